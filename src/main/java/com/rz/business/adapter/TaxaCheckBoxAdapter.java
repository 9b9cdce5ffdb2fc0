/*
 * Lists items with a checkbox and a colour swatch, and shows each checked item's share of a
 * running total as a percentage and as an amount in ten-thousands. `setData` seeds the total
 * `num`. Each toggle, whether on the checkbox or on the row, adds or subtracts that item's rounded
 * amount from `num`, asks the hosting `RzBaseActivity` to redraw its chart via `showChart`, and
 * rebinds the rows. `getCheckData` collects the checked items and sums their amounts into
 * `totalNum`, which `getTotalNum` then formats.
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
import com.rz.business.vo.TaxaChild;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaxaCheckBoxAdapter extends BaseAdapter {
	private Context mContext;
	private RzBaseActivity act;
	private List<TaxaChild> mList = new ArrayList<TaxaChild>();
	/**
	 * Denominator for the displayed percentages; it starts as the total from `setData` and shifts
	 * by each toggled item's amount.
	 */
	private double num = 0;
	/**
	 * Sum of checked amounts as of the last `getCheckData` call; it stays 0 until that call runs.
	 */
	private double totalNum = 0;
	private DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * US symbols make the output always use '.' as the decimal mark, so `Double.valueOf` can parse
	 * it back whatever the device locale is; `df` uses the default locale and is only for display.
	 */
	private DecimalFormat dfParse = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

	public TaxaCheckBoxAdapter(Context context) {
		mContext = context;
		act = (RzBaseActivity) mContext;
	}

	public void setData(List<TaxaChild> list, String total) {
		mList = list;
		// A non-numeric total makes `Double.valueOf` throw `NumberFormatException`.
		num = Double.valueOf(total);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null && mList.size() > 0 ? mList.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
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
		// The colour is picked by row position, so `taxaColor` needs at least as many entries as
		// the list has rows.
		holder.checkbox_bg.setBackgroundColor(Globe.taxaColor[position]);
		// Scaled to ten-thousands to match the label, for example "25000" gives 2.5, and with
		// `num` 10 the row reads "name  25.00%(2.50万元)".
		final double d1 = Double.parseDouble(vo.getLocalDebitAmount()) * 0.0001;
		if (vo.isCheck()) {
			String val = df.format(100 * d1 / num);
			String money = df.format(d1);
			holder.checkbox_tv.setText(vo.getSubjName() + "  " + val + "%("
					+ money + "万元)");
		} else {
			holder.checkbox_tv.setText(vo.getSubjName());
		}
		holder.checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rounds to two decimals before adjusting `num`, for example 2.456 becomes 2.46,
				// so `num` moves by the amount shown.
				Double val = Double.valueOf(dfParse.format(d1));
				if (vo.isCheck()) {
					num = num - val;// 减少
					vo.setCheck(false);
				} else {
					num = num + val;
					vo.setCheck(true);
				}
				act.showChart();
				TaxaCheckBoxAdapter.this.notifyDataSetChanged();

			}
		});
		// Tapping anywhere on the row does the same toggle as tapping the checkbox.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Double val = Double.valueOf(dfParse.format(d1));
				if (vo.isCheck()) {
					num = num - val;// 减少
					vo.setCheck(false);
				} else {
					num = num + val;
					vo.setCheck(true);
				}
				act.showChart();
				TaxaCheckBoxAdapter.this.notifyDataSetChanged();

			}
		});

		return convertView;
	}

	public List<TaxaChild> getCheckData() {
		List<TaxaChild> data = new ArrayList<TaxaChild>();
		// Reset on each call, and it sums unrounded amounts, unlike the rounded values used for
		// `num`.
		totalNum = 0;
		for (int i = 0; i < mList.size(); i++) {
			TaxaChild vo = mList.get(i);
			if (vo.isCheck()) {
				totalNum = totalNum
						+ Double.parseDouble(vo.getLocalDebitAmount()) * 0.0001;
				data.add(vo);
			}
		}
		return data;
	}

	public String getTotalNum() {
		return dfParse.format(totalNum);

	}

	private class ViewHolder {
		TextView checkbox_bg;
		TextView checkbox_tv;
		CheckBox checkbox;
	}
}
