/*
 * Binds one checkable row per LineDataSet: the set's colour swatch, its label and a check box that
 * mirrors the set's check flag. Clicking the box or the row flips that flag, sends the positions
 * of all checked sets to the hosting CostSegregationScreen's initClick, and redraws the list. The
 * flags live on the shared LineDataSet objects, so they are the selection state.
 */
package com.rz.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.view.CostSegregationScreen;
import com.rz.business.vo.chart.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxAdapter2 extends BaseAdapter {

    private Context mContext;
    private List<LineDataSet> mList;
    /**
     * The constructor casts the context, so only a CostSegregationScreen can host this adapter;
     * any other context throws ClassCastException.
     */
    private CostSegregationScreen act;

    public CheckBoxAdapter2(Context mContext) {
        this.mContext = mContext;
        act = (CostSegregationScreen) mContext;
    }

    /**
     * The list is stored by reference, so the click handlers change the caller's LineDataSet flags
     * directly.
     */
    public void setData(List<LineDataSet> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the adapter can be attached before setData is
        // called.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public LineDataSet getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled row reuses the
        // holder kept in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.rz_checkbox_item, null);
            holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox_item);
            holder.checkbox_bg = (TextView) view.findViewById(R.id.checkbox_bg);
            holder.checkbox_tv = (TextView) view.findViewById(R.id.checkbox_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final LineDataSet dataSet = mList.get(i);
        if (dataSet.isCheck()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        holder.checkbox_bg.setBackgroundColor(dataSet.getColor());
        holder.checkbox_tv.setText(dataSet.getmLabel());
        // Both listeners are set again on every bind, replacing the ones a recycled row kept from
        // its earlier position, so they act on this row's dataSet.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataSet.isCheck()) {
                    dataSet.setCheck(false);
                } else {
                    dataSet.setCheck(true);
                }
                // The flag is flipped first so getChecks already sees the new state;
                // notifyDataSetChanged then rebinds the rows so every box matches its flag.
                act.initClick(getChecks());
                notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataSet.isCheck()) {
                    dataSet.setCheck(false);
                } else {
                    dataSet.setCheck(true);
                }
                act.initClick(getChecks());
                notifyDataSetChanged();
            }
        });


        return view;
    }

    private class ViewHolder {
        CheckBox checkbox;
        TextView checkbox_bg, checkbox_tv;
    }

    /**
     * 获取已选的
     */
    private List<Integer> getChecks() {
        List<Integer> checks = new ArrayList<>();
        checks.clear();
        // Positions come out in ascending order, e.g. [0, 2] when the first and third sets are
        // checked; none checked gives an empty list.
        for (int i = 0; i < mList.size(); i++) {
            LineDataSet data = mList.get(i);
            if (data.isCheck()) {
                checks.add(i);
            }
        }
        return checks;
    }
}
