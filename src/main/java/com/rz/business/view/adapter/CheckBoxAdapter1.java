/*
 * Lists CostVo items as checkable rows with a color from Globe.colors by position and, when
 * checked, a percentage and amount based on each item's getNum value. setData supplies the items
 * and the starting total. Tapping a row or its checkbox flips the item's flag, moves the running
 * total by the item's amount, calls showChart on the hosting RzBaseActivity, then refreshes the
 * list. getCheckData gathers the checked items and sums their values for getTotalNum.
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
	 * Running denominator for the percentages, in the same units as the converted getNum values.
	 * setData sets it and each toggle moves it.
	 */
	private double num = 0;
	private double totalNum = 0;
	private DecimalFormat df = new DecimalFormat("#0.00"); 
	/**
	 * Locale.US keeps a dot as the decimal separator, so the formatted value parses back with
	 * Double.valueOf. df follows the default locale and serves only for display.
	 */
	private DecimalFormat dfParse = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	private RzBaseActivity act;
	
	public CheckBoxAdapter1(Context c){
		this.mContext = c;
		// The context must be an RzBaseActivity, or this cast throws ClassCastException.
		act = (RzBaseActivity) mContext;
	}
	
	public void setData(List<CostVo> list,String total){
		mList = list;
		// total must be a numeric string in the same units as the converted values, because every
		// percentage divides by it.
		num = Double.valueOf(total);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null && mList.size() > 0 ? mList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rz_checkbox_item, null);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_item);
			holder.checkbox_bg = (TextView) convertView.findViewById(R.id.checkbox_bg);
			holder.checkbox_tv = (TextView) convertView.findViewById(R.id.checkbox_tv);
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
		holder.checkbox_bg.setBackgroundColor(Globe.colors[position]);		//将颜色赋给textview
		final double d = Double.parseDouble(vo.getNum())*0.00000001;		//转化为亿
		if(vo.isCheck()){
			// Example: getNum 300000000 gives d = 3.0. With num 12 the row reads name
			// 25.00%(3.00亿元).
			String dim = df.format(100*d/num);		//计算百分比，保留两位小数
			String mon = df.format(d);		//计算占用钱数，保留两位小数
			holder.checkbox_tv.setText(vo.getName()+"  "+dim+"%"+"("+mon+"亿元"+")");
		}else{
			holder.checkbox_tv.setText(vo.getName());
		}
		// Set on every bind so that a recycled row toggles the item now at this position. The row
		// itself gets an identical listener.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rounded to two decimals before moving num. Example: total 4 with rows 1 and 3
				// checked; unchecking 3 leaves num at 1, so the remaining row shows 100.00%.
				Double d1 = Double.valueOf(dfParse.format(d));
				if(vo.isCheck()){
					num = num - d1;
					vo.setCheck(false);
				}else{
					num = num + d1;
					vo.setCheck(true);
				}
				act.showChart();
				notifyDataSetChanged();
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Double d1 = Double.valueOf(dfParse.format(d));
				if(vo.isCheck()){
					num = num - d1;
					vo.setCheck(false);
				}else{
					num = num + d1;
					vo.setCheck(true);
				}
				act.showChart();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	//获取选中的数据
	public List<CostVo> getCheckData(){
		List<CostVo> data = new ArrayList<CostVo>();
		// Reset first so that repeated calls do not accumulate. Values are summed unrounded,
		// unlike num.
		totalNum = 0;
		for(int i=0;i<mList.size();i++){
			CostVo vo = mList.get(i);
			if(vo.isCheck()){
				totalNum =totalNum + Double.parseDouble(vo.getNum())*0.00000001;
				data.add(vo);
			}
		}
		return data;
	}
	
	//获取计算好的数字
	public String getTotalNum(){
		// Reflects only the most recent getCheckData call, so call that first.
		return df.format(totalNum);
	}
	
	private class ViewHolder{
		private CheckBox checkbox;
		private TextView checkbox_bg;
		private TextView checkbox_tv;
	}

}
