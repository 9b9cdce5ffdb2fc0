/*
 * Backs a list of TimeVo type rows where at most one row is checked and the checked row can be
 * unchecked again. The owner passes a tapped position to setCheck, which rewrites every flag and
 * redraws. getView draws each row purely from its flag.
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
import com.rz.business.vo.TimeVo;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends BaseAdapter {

    /**
     * Starts empty so setCheck works before setData is called.
     */
    private List<TimeVo> mList = new ArrayList<TimeVo>();
    private Context mContext;

    public TypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<TimeVo> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so no row is ever bound.
        return (mList != null && mList.size() > 0 ? mList.size() : 0);
    }

    @Override
    public TimeVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: inflate once, then reuse the cached text and image views on
        // recycled rows.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.rz_yearitem_layout, null);
            holder.type_text = (TextView) convertView
                    .findViewById(R.id.year_text);
            holder.type_img = (ImageView) convertView
                    .findViewById(R.id.year_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TimeVo vo = mList.get(position);
        holder.type_text.setText(vo.getType());
        if (vo.isChecked()) {
            holder.type_img.setVisibility(View.VISIBLE);
        } else {
            holder.type_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Toggles the row at position and unchecks every other row. Example: with row 1 checked,
     * setCheck(2) leaves only row 2 checked, and setCheck(2) again leaves none checked. A position
     * outside the list clears all rows.
     */
    public void setCheck(int position) {
        for (int i = 0; i < mList.size(); i++) {
            TimeVo vo = mList.get(i);
            if (i == position) {
                if (vo.isChecked()) {
                    vo.setChecked(false);
                } else {
                    vo.setChecked(true);
                }

            } else {
                vo.setChecked(false);
            }
        }
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView type_text;
        ImageView type_img;
    }

}
