/*
 * Lists DjData rows, showing each row's zb, mb and sj values and the integer sum of mb and sj, and
 * passes taps on a row's ck view to a ListItemClickHelp callback together with the row view, the
 * parent, the position and the ck view's id.
 */
package com.rz.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.utils.ListItemClickHelp;
import com.rz.business.vo.chart.DjData;

import java.util.ArrayList;

public class DynamicAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<DjData> list;
    private ListItemClickHelp callback;

    public DynamicAdapter(Context context, ArrayList<DjData> list, ListItemClickHelp callback){
        this.mContext = context;
        // Keeps the caller's list rather than a copy, so changes to it show after
        // notifyDataSetChanged.
        this.list = list;
        this.callback = callback;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dynamic, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.mb = (TextView) convertView.findViewById(R.id.mb);
            viewHolder.sj = (TextView) convertView.findViewById(R.id.sj);
            viewHolder.mbsj = (TextView) convertView.findViewById(R.id.mbsj);
            viewHolder.ck  = (TextView) convertView.findViewById(R.id.ck);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getZb());
        viewHolder.mb.setText(list.get(position).getMb());
        viewHolder.sj.setText(list.get(position).getSj());
        // mb and sj are parsed with Integer.valueOf, so both must hold decimal integers; null or
        // other text throws NumberFormatException during binding. Example: mb "3" and sj "4" show
        // "7".
        viewHolder.mbsj.setText(String.valueOf(Integer.valueOf(list.get(position).getMb()) + Integer.valueOf(list.get(position).getSj())));
        
        // Captured in finals for the listener, which is set anew on each bind so a recycled row
        // reports the position it now shows.
        final View itemView = convertView;
        final int itemPosition = position;
        final ViewGroup itemParent = parent;
        final int ckId= viewHolder.ck.getId();
        viewHolder.ck.setOnClickListener(new View.OnClickListener() {//查看
            @Override
            public void onClick(View v) {
                callback.onClick(itemView, itemParent, itemPosition,ckId);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's five text views, filled once when the row is inflated.
     */
    class ViewHolder {
        private TextView name;
        private TextView mb;
        private TextView sj;
        private TextView mbsj;
        private TextView ck;
    }

}
