/*
 * Backs a check box list of either CostVo amounts or LineDataSet series, and uses the series mode
 * whenever a series list has been given. In the amount mode, a checked row shows its share of the
 * running total num to two decimals and its amount in units of ten thousand. A click adjusts num,
 * flips the row's flag and asks the activity to showChart. getCheckData sums the checked amounts
 * into totalNum, which getTotalNum formats with a fixed US locale.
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
import com.rz.business.RzBaseActivity;
import com.rz.business.utils.Globe;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.chart.LineDataSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckBoxAdapter5 extends BaseAdapter {

    private Context mContext;
    private List<CostVo> mList = new ArrayList<>();
    private RzBaseActivity act;
    /**
     * Running total of checked amounts and the denominator of every displayed percentage.
     */
    private double num = 0;

    public CheckBoxAdapter5(Context mContext) {
        this.mContext = mContext;
        act = (RzBaseActivity) mContext;
    }

    private double totalNum = 0;

    public void setData(List<CostVo> list, String num) {
        this.mList = list;
        // Double.valueOf throws NumberFormatException if num is not numeric.
        this.num = Double.valueOf(num);
        notifyDataSetChanged();
    }

    /**
     * Rows of line series instead of CostVo rows (PaymentScreen): each row shows its series' colour and
     * label, and a click reports the checked positions to the screen's initClick.
     */
    private List<LineDataSet> sets;

    public void setData(List<LineDataSet> list) {
        sets = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The series mode wins whenever sets is non-null.
        if (sets != null) {
            return sets.size();
        }
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public CostVo getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Display format in the device locale, so its decimal separator may be a comma; it only feeds
     * labels.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Locale.US fixes the separator to a dot, so this output can be read back by Double.valueOf
     * and getTotalNum gives a dot-separated number in any locale.
     */
    private DecimalFormat dfParse = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckBoxAdapter5.ViewHolder holder;
        if (view == null) {
            holder = new CheckBoxAdapter5.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.rz_checkbox_item, null);
            holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox_item);
            holder.checkbox_bg = (TextView) view.findViewById(R.id.checkbox_bg);
            holder.checkbox_tv = (TextView) view.findViewById(R.id.checkbox_tv);
            view.setTag(holder);
        } else {
            holder = (CheckBoxAdapter5.ViewHolder) view.getTag();
        }
        if (sets != null) {
            return bindSet(i, view, holder);
        }
        final CostVo vo = mList.get(i);
        if (vo.isCheck()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        // Colours are chosen by position, so Globe.taxaColor must hold at least one entry per row.
        holder.checkbox_bg.setBackgroundColor(Globe.taxaColor[i]);
        final double d1 = Double.parseDouble(vo.getNum());
        if (vo.isCheck()) {
            // With an amount of 125000 and num 500000 the label shows 25.00%, then 125000/10000 =
            // 12.50 and the unit; df prints both with two decimals.
            String str = df.format(d1 * 100 / num);
            String str2 = df.format(d1 / 10000);
            holder.checkbox_tv.setText(vo.getName() + "  " + str + "%" + "(" + str2 + "万)");
        } else {
            holder.checkbox_tv.setText(vo.getName());
        }
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total moves by d1 rounded to two decimals with df's pattern, while the label shows
                // d1 scaled by 10000.
                Double dou = Double.valueOf(dfParse.format(d1));
                // Checking and then unchecking restores num, because the same rounded amount is
                // added and then subtracted.
                if (vo.isCheck()) {
                    num -= dou;
                    vo.setCheck(false);
                } else {
                    num += dou;
                    vo.setCheck(true);
                }
                act.showChart();
                notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double dou = Double.valueOf(dfParse.format(d1));
                if (vo.isCheck()) {
                    num -= dou;
                    vo.setCheck(false);
                } else {
                    num += dou;
                    vo.setCheck(true);
                }
                act.showChart();
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Series binding uses each set's own colour and label and ignores num and Globe.taxaColor.
     */
    private View bindSet(int i, View view, ViewHolder holder) {
        final LineDataSet dataSet = sets.get(i);
        holder.checkbox.setChecked(dataSet.isCheck());
        holder.checkbox_bg.setBackgroundColor(dataSet.getColor());
        holder.checkbox_tv.setText(dataSet.getmLabel());
        // The box and the row flip the same flag; initClick gets the checked positions after it.
        View.OnClickListener flip = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataSet.setCheck(!dataSet.isCheck());
                act.initClick(getChecks());
                notifyDataSetChanged();
            }
        };
        holder.checkbox.setOnClickListener(flip);
        view.setOnClickListener(flip);
        return view;
    }

    // 获取选中项的下标
    private List<Integer> getChecks() {
        List<Integer> list = new ArrayList<Integer>();
        // Indices rise in list order; if no set is checked the list is empty.
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i).isCheck()) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * totalNum is reset before summing, so each call reflects only the current flags; only the
     * CostVo list is read.
     */
    public List<CostVo> getCheckData() {
        List<CostVo> checks = new ArrayList<>();
        totalNum = 0;
        for (int i = 0; i < mList.size(); i++) {
            final CostVo vo = mList.get(i);
            if (vo.isCheck()) {
                totalNum += Double.parseDouble(vo.getNum());
                checks.add(vo);
            }
        }
        return checks;
    }

    /**
     * Valid only after getCheckData; e.g. checked amounts 1000.5 and 2000.25 give "3000.75".
     */
    public String getTotalNum() {
        return dfParse.format(totalNum);
    }

    private class ViewHolder {
        CheckBox checkbox;
        TextView checkbox_bg, checkbox_tv;
    }

}
