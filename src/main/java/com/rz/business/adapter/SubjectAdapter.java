/*
 * Shows a flat list of SubjectVo names with a check image visible for items whose isCheck is true,
 * and setCheck makes one position the only checked item. getTypes maps positions 0 to 3 to fixed
 * string lists, where position 0 returns the three strings that positions 1, 2 and 3 each return
 * alone.
 */
package com.rz.business.adapter;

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

public class SubjectAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setData; a null passed to setData also counts as zero
     * items.
     */
    private List<SubjectVo> mList = new ArrayList<SubjectVo>();
    private Context mContext;

    public SubjectAdapter(Context context){
        mContext = context;
    }

    public void setData(List<SubjectVo> list){
        mList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList!=null && mList.size()>0?mList.size():0;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_yearitem_layout, null);
            holder.subject_text = (TextView) convertView.findViewById(R.id.year_text);
            holder.subject_img = (ImageView) convertView.findViewById(R.id.year_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubjectVo vo = mList.get(position);

        holder.subject_text.setText(vo.getName());
        // The image follows isCheck, so it changes only after setCheck or setData triggers a
        // redraw.
        if(vo.isCheck()){
            holder.subject_img.setVisibility(View.VISIBLE);
        }else {
            holder.subject_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Checks the item at position and unchecks all others, then redraws; a position outside the
     * list unchecks every item. Example: position 2 of four items leaves only index 2 checked.
     */
    public void setCheck(int position){
        for (int i=0;i<mList.size();i++){
            SubjectVo vo= mList.get(i);
            if(i==position){
                vo.setCheck(true);
            }else {
                vo.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call; any pos other than 0 to 3 returns an empty list.
     */
    public List<String> getTypes(int pos){
        List<String> types = new ArrayList<String>();
        switch (pos){
            case 0:
                types.add("\u9080\u8bf7\u62db\u6807");
                types.add("\u76f4\u63a5\u59d4\u6258");
                types.add("\u8bae\u6807");
                break;
            case 1:
                types.add("\u9080\u8bf7\u62db\u6807");
                break;
            case 2:
                types.add("\u76f4\u63a5\u59d4\u6258");
                break;
            case 3:
                types.add("\u8bae\u6807");
                break;
        }
        return types;
    }

    private class ViewHolder{
        TextView subject_text;
        ImageView subject_img;
    }
}
