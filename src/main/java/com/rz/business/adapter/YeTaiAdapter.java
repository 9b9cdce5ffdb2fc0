/*
 * Shows a list of named entries, each with a check mark when checked. `setCheck` keeps exactly one
 * row checked: it checks the given row and clears all others, and rows are redrawn afterward. Rows
 * reuse the year item layout and its view ids. `setData` replaces the backing list and redraws.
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
import com.rz.business.vo.YeTaiVo;

import java.util.ArrayList;
import java.util.List;

public class YeTaiAdapter extends BaseAdapter {
	private Context mContext;
	private List<YeTaiVo> mList = new ArrayList<YeTaiVo>();

	public YeTaiAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<YeTaiVo> list) {
		mList = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null or empty list both yield zero rows.
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public YeTaiVo getItem(int position) {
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
					R.layout.rz_yearitem_layout, null);
			holder.year_text = (TextView) convertView
					.findViewById(R.id.year_text);
			holder.year_img = (ImageView) convertView
					.findViewById(R.id.year_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YeTaiVo vo = mList.get(position);
		holder.year_text.setText(vo.getName());
		if (vo.isChecked()) {
			holder.year_img.setVisibility(View.VISIBLE);
		} else {
			holder.year_img.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Checking is not a toggle: calling this again on the checked row leaves it checked. A
	 * position outside the list, for example -1, unchecks every row.
	 */
	public void setCheck(int position) {
		for (int i = 0; i < mList.size(); i++) {
			YeTaiVo vo = mList.get(i);
			if (i == position) {
				vo.setChecked(true);
			} else {
				vo.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView year_text;
		ImageView year_img;
	}
}
