/*
 * Feeds YearVo rows to an Android list view, showing each row's year text and showing its image
 * only for checked rows. setData swaps the backing list and setCheck marks one row; both call
 * notifyDataSetChanged so the view rebinds its rows through getView. getView reuses inflated rows
 * through a ViewHolder kept in each view's tag.
 */
package com.rz.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.vo.YearVo;

import java.util.ArrayList;
import java.util.List;

public class YearAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getCount works before setData; setData then stores the caller's
	 * list itself, not a copy.
	 */
	private List<YearVo> mList = new ArrayList<YearVo>();
	private Context mContext;

	public YearAdapter(Context context){
		mContext = context;
	}

	public void setData(List<YearVo> list){
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return (mList != null && mList.size() > 0) ? mList.size(): 0;
	}

	@Override
	public YearVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_yearitem_layout, null);
			viewHolder.year_text = (TextView)convertView.findViewById(R.id.year_text);
			viewHolder.year_img = (ImageView)convertView.findViewById(R.id.year_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		YearVo vo = mList.get(position);
		viewHolder.year_text.setText(vo.getYear());
		// Both branches are needed because a recycled row may still show the image from an earlier
		// position.
		if(vo.isChecked()){
			viewHolder.year_img.setVisibility(View.VISIBLE);
		}else{
			viewHolder.year_img.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView year_text;
		ImageView year_img;
	}

	/**
	 * Checks one row and clears the rest: with three rows, setCheck(1) leaves only row 1 checked,
	 * and a position outside the list clears all of them.
	 */
	public void setCheck(int position){
		for(int i=0;i<mList.size();i++){
			YearVo vo = mList.get(i);
			if(i == position){
				vo.setChecked(true);
			}else{
				vo.setChecked(false);
			}
		}

		notifyDataSetChanged();
	}

}
