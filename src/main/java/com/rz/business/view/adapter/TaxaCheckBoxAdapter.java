/*
 * Shows a checkbox list of TaxaChild rows whose debit amounts are scaled by 0.0001 for display.
 * num keeps a running total of the checked amounts, starting from the total given to setData. A
 * checked row shows its share of num as a percentage next to its scaled amount. Toggling a row by
 * its box or by the whole row moves num up or down and asks the hosting RzBaseActivity to redraw
 * its chart. getCheckData collects the checked rows and recomputes totalNum, and getTotalNum only
 * formats that last computed value, so it must follow a getCheckData call.
 */
package com.rz.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.RzBaseActivity;
import com.rz.business.utils.Globe;
import com.rz.business.vo.TaxaChild;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaxaCheckBoxAdapter extends BaseAdapter {

    private Context mContext;
    private List<TaxaChild> mList = new ArrayList<TaxaChild>();
    private RzBaseActivity act;
    /**
     * num is the live denominator for the percentages, and totalNum is filled only by
     * getCheckData.
     */
    private double num = 0, totalNum = 0;
    /**
     * Uses the default locale, so its output is for display only.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Fixed to US symbols so its output always uses '.' and can be read back by Double.valueOf,
     * whatever the device locale.
     */
    private DecimalFormat dfParse = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    public TaxaCheckBoxAdapter(Context context) {
        this.mContext = context;
        // The hosting context must be an RzBaseActivity, which also provides showChart.
        act = (RzBaseActivity) mContext;
    }

    public void setData(List<TaxaChild> list, String total) {
        this.mList = list;
        // Double.valueOf throws NumberFormatException for a non-numeric total. num is later
        // adjusted by row amounts scaled by 0.0001, so the total is combined in that same unit.
        this.num = Double.valueOf(total);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mList != null && mList.size() > 0 ? mList.size() : 0);
    }

    @Override
    public TaxaChild getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.rz_checkbox_item, null);
            holder.checkbox = (CheckBox) convertView
                    .findViewById(R.id.checkbox_item);
            holder.checkbox_bg = (TextView) convertView
                    .findViewById(R.id.checkbox_bg);
            holder.checkbox_tv = (TextView) convertView
                    .findViewById(R.id.checkbox_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TaxaChild vo = mList.get(position);
        if (vo.isCheck()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        holder.checkbox_bg.setBackgroundColor(Globe.taxaColor[position]);
        // Example: a debit amount of "250000" gives 25.0.
        final double amount = Double.parseDouble(vo.getLocalDebitAmount())
                * 0.0001;

        if (vo.isCheck()) {
            // Share of the current checked total. With amount 25.0 and num 100.0 the label shows
            // "25.00%(25.00" followed by the unit.
            String val = df.format(100 * amount / num);
            String money = df.format(amount);
            holder.checkbox_tv.setText(vo.getSubjName() + "  " + val + "%(" + money + "万元)");
        } else {
            holder.checkbox_tv.setText(vo.getSubjName());
        }

        holder.checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The amount is rounded to two decimals before it changes num, so num moves by the
                // shown value; 12.34567 becomes 12.35.
                Double val = Double.valueOf(dfParse.format(amount));
                if (vo.isCheck()) {
                    num = num - val;
                    vo.setCheck(false);
                } else {
                    num = num + val;
                    vo.setCheck(true);
                }
                // The chart is redrawn before the list, then notifyDataSetChanged rebinds the box
                // from vo's flag, so the drawn state always follows vo.
                act.showChart();
                notifyDataSetChanged();
            }
        });

        // The whole row repeats the checkbox handler, so tapping either place toggles the same
        // way.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Double val = Double.valueOf(dfParse.format(amount));
                if (vo.isCheck()) {
                    num = num - val;
                    vo.setCheck(false);
                } else {
                    num = num + val;
                    vo.setCheck(true);
                }
                act.showChart();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Returns a new list of checked rows in list order and rebuilds totalNum from them without
     * rounding. An empty result leaves totalNum at 0.
     */
    public List<TaxaChild> getCheckData() {
        List<TaxaChild> list = new ArrayList<TaxaChild>();
        totalNum = 0;
        for (int i = 0; i < mList.size(); i++) {
            TaxaChild vo = mList.get(i);
            if (vo.isCheck()) {
                totalNum = totalNum
                        + Double.parseDouble(vo.getLocalDebitAmount()) * 0.0001;
                list.add(vo);
            }
        }
        return list;
    }

    // 统计金额
    public String getTotalNum() {
        // Formats the value from the last getCheckData call, for example 37.5 as "37.50".
        return df.format(totalNum);
    }

    private class ViewHolder {
        CheckBox checkbox;
        TextView checkbox_bg;
        TextView checkbox_tv;
    }
}
