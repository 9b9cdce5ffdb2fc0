/*
 * Works like CheckBoxAdapter, but each row's amount comes from CostVo.getNum instead of getMoney.
 * Rows are checkable and coloured from Globe.colors by position; checked rows show their share of
 * num and their amount in 亿元. Checkbox and row clicks toggle the item, move num by the two-decimal
 * amount, call act.showChart() and redraw. getCheckData must run before getTotalNum, because it is
 * what fills totalNum.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckBoxAdapter1 extends BaseAdapter{
	private Context mContext;
	private List<CostVo> mList = new ArrayList<CostVo>();
	/**
	 * The running total of the checked amounts. setData starts it from the total string, and
	 * toggles change it.
	 */
	private double num = 0;
	private double totalNum = 0;
	private DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * Formats with a '.' decimal point in any locale, so Double.valueOf can read the result back.
	 */
	private DecimalFormat dfParse = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	private RzBaseActivity act;
	
	public CheckBoxAdapter1(Context context){
		mContext = context;
		// Only an RzBaseActivity context works here, because showChart is called on it.
		act = (RzBaseActivity) mContext;
	}
	
	public void setData(List<CostVo> list,String total){
		mList = list;
		// total must parse as a double, or Double.valueOf throws NumberFormatException.
		num = Double.valueOf(total) ;
		notifyDataSetChanged();
	}
 
	@Override
	public int getCount() {
		if(mList != null && mList.size() > 0){
			return mList.size();
		}else {
			return 0;
		}
	}

	@Override
	public CostVo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_checkbox_item, null);
			holder.checkbox = (CheckBox)convertView.findViewById(R.id.checkbox_item);
			holder.checkbox_bg = (TextView)convertView.findViewById(R.id.checkbox_bg);
			holder.checkbox_tv = (TextView)convertView.findViewById(R.id.checkbox_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CostVo vo = mList.get(position);
		
		if(vo.isCheck()){
			holder.checkbox.setChecked(true);
		}else{
			holder.checkbox.setChecked(false);
		}
		
		holder.checkbox_bg.setBackgroundColor(Globe.colors[position]);
		// getNum is scaled by 1e8: "120000000" gives 1.2, and with num 4 the row shows 30.00%
		// (1.20亿元).
		final double d1 = Double.parseDouble(vo.getNum())*(1/100000000.0);
		if(vo.isCheck()){
			String val = df.format(100*d1/num);
			String money = df.format(d1);
			holder.checkbox_tv.setText(vo.getName() + "  "+val + "%(" + money+"亿元" + ")");
		}else {
			holder.checkbox_tv.setText(vo.getName());
		}
		
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Rounding to two decimals keeps num in step with the amount shown in the label.
				Double val = Double.valueOf(dfParse.format(d1));
				if(vo.isCheck()){
					num = num - val;
					vo.setCheck(false);
				}else {
					 num = num + val;
					 vo.setCheck(true);
				}
				act.showChart();
				// The redraw recomputes every checked row's percentage against the new num.
				notifyDataSetChanged();
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Double val = Double.valueOf(dfParse.format(d1));
				if(vo.isCheck()){
					num = num - val;
					vo.setCheck(false);
				}else {
					 num = num + val;
					 vo.setCheck(true);
				}
				act.showChart();
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		CheckBox checkbox;
		TextView checkbox_bg;
		TextView checkbox_tv;
	}
	
	public List<CostVo> getCheckData(){
		List<CostVo> list = new ArrayList<CostVo>();
		totalNum = 0;
		for(int i=0;i<mList.size();i++){
			CostVo vo = mList.get(i);
			if(vo.isCheck()){
				// The unrounded amounts are summed here, unlike the rounded ones the click
				// handlers add to num.
				totalNum = totalNum + Double.parseDouble(vo.getNum())*(1/100000000.0);
				list.add(vo);
			}
		}
		return list;
	}
	
	public String getTotalNum(){
		// Reads the totalNum left by the most recent getCheckData call.
		return dfParse.format(totalNum);
	}
}
