/*
 * Shows one check box row per LineDataSet on a ProfitRateScreen, with the set's colour swatch and
 * label. Each LineDataSet keeps its own check flag, so state is not lost when rows are recycled.
 * Clicking the box or the row toggles that flag. The indices of every checked entry go to the
 * screen's initClick, and then the adapter redraws.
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
import com.rz.business.view.ProfitRateScreen;
import com.rz.business.vo.chart.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxAdapter6 extends BaseAdapter {

	private ProfitRateScreen act;
	private Context context;
	private List<LineDataSet> list;

	/**
	 * 设置数据源
	 *
	 * @param list
	 */
	public void setData(List<LineDataSet> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	
	public CheckBoxAdapter6(Context context) {
		this.context = context;
		// Construction fails with ClassCastException unless the context is a ProfitRateScreen,
		// since clicks report back to it.
		act = (ProfitRateScreen) context;
	}

	@Override
	public int getCount() {
		// Treats a null list as empty so nothing is drawn before setData supplies data.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public LineDataSet getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(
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
		final LineDataSet dataSet = list.get(position);
		// The box is set from the model each time, because a reused row may carry an earlier row's
		// check state.
		if (dataSet.isCheck()) {
			holder.checkbox.setChecked(true);
		} else {
			holder.checkbox.setChecked(false);
		}
		holder.checkbox_bg.setBackgroundColor(dataSet.getColor());
		holder.checkbox_tv.setText(dataSet.getmLabel());
		// Rebinding here ties a recycled row's clicks to the data set at its current position.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dataSet.isCheck()) {
					dataSet.setCheck(false);
				} else {
					dataSet.setCheck(true);
				}
				act.initClick(getChecks());
				notifyDataSetChanged();
			}
		});
		/**
		 * 点击整条item,切换复选框
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dataSet.isCheck()) {
					dataSet.setCheck(false);
				} else {
					dataSet.setCheck(true);
				}
				act.initClick(getChecks());
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	private List<Integer> getChecks() {
		List<Integer> list_c = new ArrayList<Integer>();
		list_c.clear();
		// Example: if only entry 1 of four is checked the result is [1]; an all-unchecked list
		// yields an empty list.
		for (int i = 0; i < list.size(); i++) {
			LineDataSet dataSet = list.get(i);
			if (dataSet.isCheck()) {
				list_c.add(i);
			}
		}
		return list_c;
	}

	private class ViewHolder {
		CheckBox checkbox;
		TextView checkbox_bg;
		TextView checkbox_tv;
	}

}
