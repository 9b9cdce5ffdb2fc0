/*
 * Fills a marker popup's text views for several kinds of chart, with each refresh method taking
 * its own values. Every method looks up its views by id in the inflated layout, sets the
 * background drawable to marker2 when b is true and to marker1 otherwise, then writes the labels,
 * showing money in 亿元 or 万元. The layout passed to the constructor must contain each id that a
 * called method uses; otherwise findViewById returns null and setting the text fails.
 */
package com.rz.business.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.vo.chart.Entry;
import com.rz.business.widget.MarkerView;

import java.text.DecimalFormat;

public class MyMarkerView extends MarkerView {
	private Context mContext;
	/**
	 * Two-decimal and whole-number patterns. Neither has a grouping separator, so Integer.parseInt
	 * can read df1 output back.
	 */
	private DecimalFormat df = new DecimalFormat("#0.00");
	private DecimalFormat df1 = new DecimalFormat("#0");

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public void refreshContent(float prcent, double use, boolean b) {
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		LinearLayout mark = (LinearLayout) findViewById(R.id.mark_layout);
		if (b) {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker2));
		} else {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker1));
		}
		tv1.setText("已使用:" + (int) prcent + "%");
		tv2.setText("使用金额:" + df.format(use * 0.0001) + "亿元");
	}

	@SuppressLint("SetTextI18n")
	/**
	 * 结余情况
	 */
	public void refreshContent01(BarEntry e, boolean dr, boolean b) {

		TextView tv1 = (TextView) findViewById(R.id.tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		TextView tv3 = (TextView) findViewById(R.id.tv3);
		TextView tv4 = (TextView) findViewById(R.id.tv4);
		LinearLayout mark = (LinearLayout) findViewById(R.id.mark_layout);

		if (b) {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker2));
		} else {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker1));
		}
		// mb is the target cost and dt the dynamic cost, both in 万元; jy is their difference and is
		// positive when spending is under target. With mb 10000 and dt 12000 and dr true, the rate
		// is 20.00% and jy is -2000, so the text reads 超支金额:2000万元 and the costs show as 1.00 and
		// 1.20 亿元.
		double mb = e.getMb();
		double dt = e.getDt();
		double jy = mb - dt;
		// dr chooses between computing the rate here from mb and dt and showing the value already
		// stored on the entry.
		if (dr) {
			double val = (dt - mb) * 100 / mb;
			String pcl = df.format(val);
			tv1.setText("偏差率:" + pcl + "%");
		} else {
			tv1.setText("偏差率:" + e.getVal() + "%");
		}

		//格式化
		String sjy = df1.format(jy);
		// 结余金额
		int money = Math.abs(Integer.parseInt(sjy));
		if (jy > 0) {// 结余
			tv2.setText("结余金额:" + money + "万元");
		} else {
			tv2.setText("超支金额:" + money + "万元");
		}
		tv3.setText("目标成本:" + df.format(mb * 0.0001) + "亿元");
		tv4.setText("动态成本:" + df.format(dt * 0.0001) + "亿元");
	}

	@SuppressWarnings("deprecation")
	public void refreshContent04(float val, boolean b) {
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		LinearLayout mark = (LinearLayout) findViewById(R.id.mark_layout);
		if (b) {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker2));
		} else {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker1));
		}
		// val is shown with two decimals, e.g. 3.456 becomes 共计:3.46亿元.
		tv1.setText("共计:" + df.format(val) + "亿元");
	}

	@SuppressWarnings("deprecation")
	public void refreshContent06(String val, boolean b) {
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		LinearLayout mark = (LinearLayout) findViewById(R.id.mark_layout);

		if (b) {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker2));
		} else {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker1));
		}
		// The caller formats the whole line, and it is shown unchanged.
		tv1.setText(val);
	}

	@SuppressWarnings("deprecation")
	public void refreshContent07(String xval, String y2, boolean b) {
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		LinearLayout mark = (LinearLayout) findViewById(R.id.mark_layout);
		if (b) {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker2));
		} else {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker1));
		}
		// Both strings come from the caller already formatted and are shown as given.
		tv1.setText(xval);
		tv2.setText(y2);
	}


	@SuppressWarnings("deprecation")
	public void refreshContent08(RectFVo e, boolean b) {
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		TextView tv2 = (TextView) findViewById(R.id.tv2);
		TextView tv3 = (TextView) findViewById(R.id.tv3);
		TextView tv4 = (TextView) findViewById(R.id.tv4);
		LinearLayout mark = (LinearLayout) findViewById(R.id.mark_layout);

		if (b) {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker2));
		} else {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker1));
		}

		// Unlike refreshContent01, the rate is always computed here, and the amount is rounded
		// with Math.round instead of a DecimalFormat.
		float dys = e.getDt();
		float mbs = e.getMb();

		float pcl = (dys - mbs) * 100 / mbs;
		tv1.setText("偏差率:" + df.format(pcl) + "%");
		// The inputs here are in 亿元, and multiplying by 10000 converts to 万元. With mbs 1.5 and dys
		// 1.8, the rate is 20.00% and the overrun is 3000, rounded to whole 万元.
		float jy = (mbs - dys) * 10000;
		// 结余金额
		int money = Math.abs(Math.round(jy));
		if (jy > 0) {// 结余
			tv2.setText("结余金额:" + money + "万元");
		} else {
			tv2.setText("超支金额:" + money + "万元");
		}
		tv3.setText("目标成本:" + df.format(mbs) + "亿元");
		tv4.setText("动态成本:" + df.format(dys) + "亿元");
	}

	@SuppressWarnings("deprecation")
	public void refreshContent09(String yval, boolean b) {
		TextView tv1 = (TextView) findViewById(R.id.tv1);
		LinearLayout mark = (LinearLayout) findViewById(R.id.mark_layout);
		if (b) {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker2));
		} else {
			mark.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.marker1));
		}
		tv1.setText(yval);
	}

	@Override
	public int getXOffset(float xpos) {
		return 0;
	}

	@Override
	public int getYOffset(float ypos) {
		return 0;
	}

	@Override
	public void refreshContent(Entry e) {
	}
}
