/*
 * Backs a plain single-choice list of SubjectVo rows, each showing a name and a check image that
 * is visible when the row's check flag is set. The owner calls setCheck with a tapped position to
 * move the check and redraw. getTypes separately maps a position to a fixed list of strings and
 * reads no adapter state.
 */
package com.rz.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.vo.SubjectVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目
 *
 */
public class SubjectAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount and setCheck work before setData, though setData may replace it
     * with null.
     */
    private List<SubjectVo> mList = new ArrayList<SubjectVo>();
    private Context mContext;

    public SubjectAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SubjectVo> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getItem and getView are never called with an
        // index.
        return (mList != null && mList.size() > 0 ? mList.size() : 0);
    }

    @Override
    public SubjectVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: inflate once, cache the text and image views in the tag, and reuse
        // them for recycled rows.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.rz_yearitem_layout, null);
            holder.subject_text = (TextView) convertView
                    .findViewById(R.id.year_text);
            holder.subject_img = (ImageView) convertView
                    .findViewById(R.id.year_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectVo vo = mList.get(position);
        holder.subject_text.setText(vo.getName());
        // Row state is drawn purely from the item's check flag, so setCheck only needs to change
        // flags and notify.
        if (vo.isCheck()) {
            holder.subject_img.setVisibility(View.VISIBLE);
        } else {
            holder.subject_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Checks only the item at position and unchecks all others. A position outside the list
     * unchecks every item. Calling it on the already-checked row keeps it checked.
     */
    public void setCheck(int position) {
        for (int i = 0; i < mList.size(); i++) {
            SubjectVo vo = mList.get(i);
            if (i == position) {
                vo.setCheck(true);
            } else {
                vo.setCheck(false);
            }
        }
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView subject_text;
        ImageView subject_img;
    }

    /**
     * Position 0 returns all three strings that positions 1, 2 and 3 each return alone, in that
     * order. Any other position returns an empty list, and each call builds a new list.
     */
    public List<String> getTypes(int pos) {
        List<String> list = new ArrayList<String>();
        switch (pos) {
            case 0:
                list.add("邀请招标");
                list.add("直接委托");
                list.add("议标");
                break;
            case 1:
                list.add("邀请招标");

                break;
            case 2:
                list.add("直接委托");

                break;
            case 3:
                list.add("议标");

                break;

            default:
                break;
        }
        return list;
    }
}
