/*
 * Builds a chart legend: each SubjectVo gets a row with a colour swatch and its name, the swatch
 * taken from Globe.colors at the row's position.
 */
package com.rz.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.vo.SubjectVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Legend under the change charts: one row per project series, with the series colour
 * (Globe.colors at the same position, as the chart's data sets take it) and the project name.
 */
public class TargetAdapter extends BaseAdapter {
	private Context mContext;
	private List<SubjectVo> mList = new ArrayList<SubjectVo>();

	public TargetAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<SubjectVo> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so setData(null) empties the legend.
		return mList != null && mList.size() > 0 ? mList.size() : 0;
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
		// The holder keeps the two looked-up views in the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_target_item_layout, null);
			holder.target_color = (TextView) convertView.findViewById(R.id.target_color);
			holder.target_name = (TextView) convertView.findViewById(R.id.target_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubjectVo vo = mList.get(position);
		// The colour is chosen by position, so row i matches the chart series drawn with
		// Globe.colors[i]; the list must be no longer than that array.
		holder.target_color.setBackgroundColor(Globe.colors[position]);
		holder.target_name.setText(vo.getName());
		return convertView;
	}

	private class ViewHolder {
		TextView target_color;
		TextView target_name;
	}
}
