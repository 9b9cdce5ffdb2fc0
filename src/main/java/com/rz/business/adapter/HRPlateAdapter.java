/*
 * Feeds a list view with the menu entries of one plate: setData swaps in the list and redraws, and
 * getView fills a stock one-line row with each entry's name.
 */
package com.rz.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rz.business.vo.PreChildVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu entries of one plate, one row each with the entry's name.
 */
public class HRPlateAdapter extends BaseAdapter {

	private Context mContext;
	private List<PreChildVo> mList = new ArrayList<PreChildVo>();

	public HRPlateAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<PreChildVo> list) {
		// A null list becomes an empty one, so getCount and getItem never see null.
		mList = list == null ? new ArrayList<PreChildVo>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PreChildVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is no recycled view to reuse; a reused row just
			// gets its text replaced.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
		return convertView;
	}
}
