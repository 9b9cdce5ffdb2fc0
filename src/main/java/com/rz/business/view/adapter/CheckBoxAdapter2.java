/*
 * Shows chart line data sets as checkable rows, each with that set's own color and label, and
 * reports the selection to the hosting CostSegregationScreen. setData supplies the sets. Tapping a
 * row or its checkbox flips that set's check flag, passes the indices of all checked sets to
 * initClick, then refreshes the list so every checkbox redraws from the flags.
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
import com.rz.business.view.CostSegregationScreen;
import com.rz.business.vo.chart.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表选择数据
 */
public class CheckBoxAdapter2 extends BaseAdapter{
	private Context mContext;
	private List<LineDataSet> mList;
	private CostSegregationScreen act;
	
	public CheckBoxAdapter2(Context c){
		this.mContext = c;
		// The context must be a CostSegregationScreen, or this cast throws ClassCastException.
		act = (CostSegregationScreen) mContext;
	}
	
	public void setData(List<LineDataSet> list){
		mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public LineDataSet getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.rz_checkbox_item, null);
			holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox_item);
			holder.checkbox_bg = (TextView) view.findViewById(R.id.checkbox_bg);
			holder.checkbox_tv = (TextView) view.findViewById(R.id.checkbox_tv);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		final LineDataSet dataSet = mList.get(position);
		// The checkbox is reset from the flag on every bind because a recycled row may still show
		// an earlier row's state.
		if(dataSet.isCheck()){
			holder.checkbox.setChecked(true);
		}else{
			holder.checkbox.setChecked(false);
		}
		holder.checkbox_bg.setBackgroundColor(dataSet.getColor());
		holder.checkbox_tv.setText(dataSet.getmLabel());
		
		// Set on every bind so that a recycled row toggles the set now at this position. The row
		// gets an identical listener.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dataSet.isCheck()){
					dataSet.setCheck(false);
				}else{
					dataSet.setCheck(true);
				}
				// The activity receives the new selection before the list redraws.
				act.initClick(getChecks());
				notifyDataSetChanged();
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dataSet.isCheck()){
					dataSet.setCheck(false);
				}else{
					dataSet.setCheck(true);
				}
				act.initClick(getChecks());
				notifyDataSetChanged();
			}
		});
		return view;
	}
	
	//获取选中项的下标
	private List<Integer> getChecks(){
		// Scans the list in order. With three sets where the first and third are checked it
		// returns [0, 2]; with none checked it returns an empty list.
		List<Integer> list = new ArrayList<Integer>();
		list.clear();
		for (int i = 0; i < mList.size(); i++) {
			LineDataSet dataSet = mList.get(i);
			if(dataSet.isCheck()){
				list.add(i);
			}
		}
		return list;
	}
	
	/**
	 * Holds a row's views, found once at inflation, so rebinding needs no findViewById calls.
	 */
	private class ViewHolder{
		private CheckBox checkbox;
		private TextView checkbox_bg;
		private TextView checkbox_tv;
	}

}
