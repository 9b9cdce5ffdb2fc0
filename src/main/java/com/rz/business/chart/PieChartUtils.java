/*
 * Builds and fills MPAndroidChart pie charts for several business screens. getBartView creates a
 * styled PieChart and loads the shared typeface; the show and init methods then turn value objects
 * into one slice per item, set the centre total text and redraw. The public show methods pick a
 * private builder by an integer type code matched against the INDEX constants, and an unmatched
 * code leaves the chart's data as it was while still updating the centre text. Most builders
 * compute each item's share of a caller-supplied total, round it to a whole percent and keep only
 * items whose rounded share is above zero, so entry indexes, colours and returned names stay in
 * step. The typeface field is assigned only in getBartView, so that method must run before any
 * builder if value labels are to use the asset font.
 */
package com.rz.business.chart;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.rz.business.R;
import com.rz.business.utils.LogUtil;
import com.rz.business.vo.BidSituationVo;
import com.rz.business.vo.BidSumVo;
import com.rz.business.vo.ChartVo;
import com.rz.business.vo.CostVo;
import com.rz.business.vo.TaxaChild;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图
 * 
 */
public class PieChartUtils {
	/**
	 * Used only by showChart4 to print the centre total with two decimals, e.g. 123.4567 becomes
	 * "123.46" under DecimalFormat's half-even rounding.
	 */
	private DecimalFormat df = new DecimalFormat("#0.00");
	private Context mContext;
	private AssetManager assets;
	/**
	 * Supplies the colour resources and the display density read by every builder for the
	 * selection shift.
	 */
	private Resources rs;
	/**
	 * Shared by all charts made with this instance; it stays null until getBartView has run once.
	 */
	private Typeface tf;
	/**
	 * Type codes compared with the type argument of the show methods; being private, they are not
	 * visible to callers, which must pass matching ints.
	 */
	private final int INDEX_EDU = 0; // 学历结构
	private final int INDEX_AGE = 1; // 年龄结构
	private final int INDEX_STEATE = 2; // 政治面貌结构
	private final int INDEX_SEX = 3; // 性别结构
	private final int INDEX_KINDSTATICS = 4; // 合同统计分析
	private final int INDEX_COSTSEG = 5; // 合约规划执行
	private final int INDEX_COSTANALYS = 6; // 动态成本构成
	/**
	 * Handled by both showChart1 and showChart2, each routing to initCostCJZQ.
	 */
	private final int INDEX_CJZQ = 7;
	private final int INDEX_YEAR = 8; // 年计划分析
	/**
	 * Handled only by showChart3.
	 */
	private final int INDEX_FYZH = 9; // 数量
	/**
	 * Handled only by showChart4.
	 */
	private final int INDEX_YSZK = 10; // 金额

	/**
	 * Caches the context's asset manager and resources; the typeface is not loaded here but in
	 * getBartView.
	 */
	public PieChartUtils(Context context) {
		mContext = context;
		assets = mContext.getAssets();
		rs = mContext.getResources();
	}

	/**
	 * 获取饼状实例
	 * 
	 * @return
	 */
	public PieChart getBartView() {
		// Each call builds a new chart with no data, so the no-data text shows until one of the
		// show methods sets data on it.
		PieChart mChart = new PieChart(mContext);
		// With percent values on, the chart labels each slice with its share of the sum of the
		// kept entries, so builders that already store rounded percentages see them re-expressed
		// against that sum when small items are dropped.
		mChart.setUsePercentValues(true);// 使用百分比显示数值
		mChart.setDescription("");
		mChart.setExtraOffsets(5, 20, 5, 20);// 设置图表四周的额外边距
		mChart.setNoDataText("您所查询的数据不存在");
		mChart.setHoleRadius(40f);// 半径
		mChart.setTransparentCircleRadius(42f); // 半透明圈
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);// 初始旋转角度
		mChart.setCenterTextColor(rs.getColor(R.color.light_blue));
		mChart.setCenterTextSize(10);
		mChart.setRotationEnabled(true);// 可以手动旋转
		mChart.setDragDecelerationFrictionCoef(0.95f);// 设置惯性
		// Reloads the font from assets on every call and overwrites the shared field read by all
		// builders; a missing asset makes createFromAsset throw a RuntimeException.
		tf = Typeface.createFromAsset(assets, "OpenSans-Regular.ttf");
		mChart.setDrawHoleEnabled(true);// 实例圆

		mChart.setHoleColorTransparent(true);// 实例圆颜色

		mChart.setTransparentCircleColor(Color.WHITE);// 半透明圈颜色
		mChart.setTransparentCircleAlpha(110);// 半透明圈透明度

		mChart.setHighlightPerTapEnabled(true);// 点击扇块的时候添加动画和放大的效果

		Legend l = mChart.getLegend();
		// The legend is hidden and every x label the builders add is an empty string, so the chart
		// itself shows no category names; the builders that return name lists hand those names
		// back in slice order.
		l.setEnabled(false);// 设置是否显示图例
		return mChart;
	}

	/**
	 * 人力资源者界面数据
	 * 
	 * @param mChart
	 * @param num
	 * @param dataList
	 * @param type
	 */
	public void showChart(PieChart mChart, int num, List<ChartVo> dataList,
			int type, boolean anim) {
		// Codes other than 0 to 3 match no case and set no data, so the chart keeps its previous
		// data, or none, while the centre text and redraw below still run.
		switch (type) {
		case INDEX_EDU:
			initEduStructure(mChart, dataList);
			break;
		case INDEX_AGE:
			initAgeStructure(mChart, dataList);
			break;
		case INDEX_STEATE:
			initSteateStructure(mChart, dataList);
			break;
		case INDEX_SEX:
			initSexStructure(mChart, dataList);
			break;
		}
		// num is the caller's total and is not checked against the list; e.g. 42 shows 总计, 42 and
		// 人 on three lines.
		mChart.setCenterText("总计\n" + num + "\n人");
		// Recomputes the chart from its current data before invalidate requests the redraw.
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		// With anim false the chart is redrawn at once, without the 1400 ms easing on the Y axis.
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
	}

	/**
	 * 学历结构
	 * 
	 * @param mChart
	 * @param dataList
	 */
	private void initEduStructure(PieChart mChart, List<ChartVo> dataList) {
		// Each ChartVo becomes one entry whose value is its raw count and whose x index is its
		// list position; getNum must parse as an int, otherwise NumberFormatException escapes
		// through showChart.
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < dataList.size(); i++) {
			ChartVo vo = dataList.get(i);
			xVals.add(i, "");
			// Counts 30 and 10 become slices labelled 75 and 25 percent, because getBartView
			// turned on percent values.
			yVals.add(new Entry(Integer.parseInt(vo.getNum()), i));
			colors.add(vo.getColor());
		}
		PieDataSet dataSet = new PieDataSet(yVals, "性别结构"); // 创建数据集
		dataSet.setSliceSpace(0f);// 设置相邻的图形的间隔距离
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);// 设置颜色
		// Scales the selected-slice offset with screen density: densityDpi 480 gives 2 × 480 / 180
		// ≈ 5.33 and densityDpi 360 gives 4. This value replaces the 5f set just above.
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);// 选中状态下扇块的偏移距离
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		// Whole-number percent labels, with the percent sign added by PercentFormatter.
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));// 设置显示的字符格式
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		// Replaces any earlier data on the chart; showChart then sets the centre text and
		// refreshes it.
		mChart.setData(pieData);
	}

	/**
	 * 年龄结构
	 * 
	 * @param mChart
	 * @param dataList
	 */
	private void initAgeStructure(PieChart mChart, List<ChartVo> dataList) {
		// Same construction as initEduStructure: one raw-count entry and the item's own colour for
		// each list position.
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < dataList.size(); i++) {
			ChartVo vo = dataList.get(i);
			xVals.add(i, "");
			yVals.add(new Entry(Integer.parseInt(vo.getNum()), i));
			colors.add(vo.getColor());
		}
		PieDataSet dataSet = new PieDataSet(yVals, "性别结构");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 政治面貌结构
	 * 
	 * @param mChart
	 * @param dataList
	 */
	private void initSteateStructure(PieChart mChart, List<ChartVo> dataList) {
		// Same construction as initEduStructure; an empty list gives a data set with no entries.
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < dataList.size(); i++) {
			ChartVo vo = dataList.get(i);
			xVals.add(i, "");
			yVals.add(new Entry(Integer.parseInt(vo.getNum()), i));
			colors.add(vo.getColor());
		}
		PieDataSet dataSet = new PieDataSet(yVals, "性别结构");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 性别结构
	 * 
	 * @param mChart
	 * @param dataList
	 */
	private void initSexStructure(PieChart mChart, List<ChartVo> dataList) {
		// Unlike the other staff builders, colours come from resources rather than from the items:
		// the first slice is orange and the second light blue.
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < dataList.size(); i++) {
			ChartVo vo = dataList.get(i);
			xVals.add(i, "");
			yVals.add(new Entry(Integer.parseInt(vo.getNum()), i));
		}
		PieDataSet dataSet = new PieDataSet(yVals, "性别结构");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(rs.getColor(R.color.orange));
		colors.add(rs.getColor(R.color.light_blue));
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 合同统计分析、合约规划执行、动态成本构成、年计划分析等（单位：亿元）
	 * 
	 * @param mChart
	 * @param num
	 * @param dataList
	 * @param type
	 */
	public void showChart1(PieChart mChart, String num,
			List<CostVo> dataList, int type, boolean anim) {
		// Codes 4 to 8 select a builder. Code 7 uses plain counts through initCostCJZQ, codes 4
		// and 6 scale amounts against num, and codes 5 and 8 ignore num and compare two fields of
		// the first item.
		switch (type) {
		case INDEX_KINDSTATICS:
			initKindStatics(mChart, dataList, num);
			break;
		case INDEX_COSTSEG:
			initCostSegRegation(mChart, dataList);
			break;
		case INDEX_COSTANALYS:
			initCostAnalys(mChart, dataList, num);
			break;
		case INDEX_CJZQ:
			initCostCJZQ(mChart, dataList, num);
			break;
		case INDEX_YEAR:
			initYearRegation(mChart, dataList);
			break;
		}
		// num is printed as passed, e.g. "12.5" gives 总计, 12.5 and 亿元 on three lines.
		mChart.setCenterText("总计\n" + num + "\n亿元");
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
	}

	/**
	 * 人员统计分析
	 * 
	 * @param mChart
	 * @param num
	 * @param dataList
	 * @param type
	 */
	public void showChart2(PieChart mChart, String num,
			List<CostVo> dataList, int type, boolean anim) {
		// Only code 7 sets data; any other code leaves the chart's previous data in place.
		switch (type) {
		case INDEX_CJZQ:
			initCostCJZQ(mChart, dataList, num);
			break;
		}
		mChart.setCenterText("总计\n" + num + "\n人");
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
	}

	/**
	 * 数量统计（单位：套）
	 * 
	 * @param mChart
	 * @param num
	 * @param dataList
	 * @param type
	 */
	public void showChart3(PieChart mChart, String num,
			List<CostVo> dataList, int type, boolean anim) {
		// Only code 9 sets data, again through initCostCJZQ with unscaled counts.
		switch (type) {
		case INDEX_FYZH:
			initCostCJZQ(mChart, dataList, num);
			break;
		}
		mChart.setCenterText("总计\n" + num + "\n套");
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
	}

	/**
	 * 应收账款
	 * 
	 * @param mChart
	 * @param num
	 * @param dataList
	 * @param type
	 */
	public void showChart4(PieChart mChart, String num,
			List<CostVo> dataList, int type, boolean anim) {
		// Only code 10 sets data; the slices use num unscaled, while the centre text below divides
		// it by 10000.
		switch (type) {
		case INDEX_YSZK:
			initCostCJZQ(mChart, dataList, num);
			break;
		}
		// Example: num "1234567" gives 123.4567, shown as 123.46 万元.
		mChart.setCenterText("总计\n" + df.format(Double.valueOf(num) / 10000)
				+ "\n万元");
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
	}

	/**
	 * 合同分类统计
	 * 
	 * @param mChart
	 * @param dataList
	 * @param num
	 */
	private void initKindStatics(PieChart mChart, List<CostVo> dataList,
			String num) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		DecimalFormat decimalFormat1 = new DecimalFormat("#0");

		// A zero total makes each quotient infinite or NaN, which DecimalFormat does not render as
		// digits, so Integer.parseInt throws.
		double pNum = Double.valueOf(num);
		// k counts only kept items, so entry x indexes, empty x labels and colours stay contiguous
		// and aligned, while i walks the whole list.
		for (int k = 0, i = 0; i < dataList.size(); i++) {
			CostVo vo = dataList.get(i);
			// Amounts are multiplied by 1e-8 before the division, so num must already be in that
			// scaled unit. Example: 250000000 becomes 2.5, which against a total of 10 is 25.0,
			// formatted as "25".
			double costNum = (Double.parseDouble(vo.getNum())) * 0.00000001;
			// DecimalFormat rounds half-even, so 0.5 becomes "0" and 2.5 becomes "2"; shares of
			// 0.5 percent or less and any negative amount fail the check below and are dropped.
			String val = decimalFormat1.format(costNum * 100 / pNum);
			int num1 = Integer.parseInt(val);
			if (num1 > 0) {
				xVals.add(k, "");
				yVals.add(new Entry(num1, k));
				colors.add(vo.getColor());
				k++;
			}
		}
		PieDataSet dataSet = new PieDataSet(yVals, "合同统计分析"); // 创建数据集
		dataSet.setSliceSpace(0f);// 设置相邻的图形的间隔距离
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);// 设置颜色
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);// 选中状态下扇块的偏移距离
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));// 设置显示的字符格式
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 合约规划执行
	 * 
	 * @param mChart
	 * @param dataList
	 */
	private void initCostSegRegation(PieChart mChart, List<CostVo> dataList) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		DecimalFormat decimalFormat1 = new DecimalFormat("#0");
		// Only the first element is read, so an empty list throws IndexOutOfBoundsException. The
		// 1e-8 scaling cancels in the ratio. Example: ysy 1.5e8 and wsy 2.5e8 give 37.5 and 62.5,
		// which format half-even to "38" and "62". If both are zero both shares are 0.
		CostVo vo = dataList.get(0);
		double orangeNum = (Double.parseDouble(vo.getYsy())) * 0.00000001;
		double blueNum = (Double.parseDouble(vo.getWsy())) * 0.00000001;
		double totalNum = orangeNum + blueNum;
		String ysy = totalNum == 0 ? "0" : decimalFormat1.format(orangeNum * 100 / totalNum);
		String wsy = totalNum == 0 ? "0" : decimalFormat1.format(blueNum * 100 / totalNum);
		xVals.add(0, "");
		xVals.add(1, "");
		// Both entries are built even when a share is 0, so this chart always has two slices: the
		// ysy share first in light green and the wsy share second in light blue.
		yVals.add(new Entry(Integer.parseInt(ysy), 0));
		yVals.add(new Entry(Integer.parseInt(wsy), 1));
		PieDataSet dataSet = new PieDataSet(yVals, "合约规划执行");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(rs.getColor(R.color.light_green));
		colors.add(rs.getColor(R.color.light_blue));
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 年计划分析
	 * 
	 * @param mChart
	 * @param dataList
	 */
	private void initYearRegation(PieChart mChart, List<CostVo> dataList) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		DecimalFormat decimalFormat1 = new DecimalFormat("#0");

		// As in initCostSegRegation, only the first list item is read and an empty list throws; sj
		// becomes the first, light-green slice and jh the second, light-blue one.
		CostVo vo = dataList.get(0);
		double orangeNum = (Double.parseDouble(vo.getSj())) * 0.00000001;
		double blueNum = (Double.parseDouble(vo.getJh())) * 0.00000001;
		double totalNum = orangeNum + blueNum;
		// Shares are of sj plus jh, not of any caller total, and the 1e-8 factor cancels; e.g. sj
		// 3e8 and jh 1e8 give "75" and "25".
		String ysy = totalNum == 0 ? "0" : decimalFormat1.format(orangeNum * 100 / totalNum);
		String wsy = totalNum == 0 ? "0" : decimalFormat1.format(blueNum * 100 / totalNum);
		xVals.add(0, "");
		xVals.add(1, "");
		yVals.add(new Entry(Integer.parseInt(ysy), 0));
		yVals.add(new Entry(Integer.parseInt(wsy), 1));
		PieDataSet dataSet = new PieDataSet(yVals, "年计划分析");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(rs.getColor(R.color.light_green));
		colors.add(rs.getColor(R.color.light_blue));
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 动态成本构成分析
	 * 
	 * @param mChart
	 * @param dataList
	 * @param num
	 */
	private void initCostAnalys(PieChart mChart, List<CostVo> dataList,
			String num) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		DecimalFormat decimalFormat1 = new DecimalFormat("#0");

		// Same share-and-filter logic as initKindStatics, but the value read is getMoney instead
		// of getNum.
		double pNum = Double.valueOf(num);
		for (int k = 0, i = 0; i < dataList.size(); i++) {
			CostVo vo = dataList.get(i);
			// getMoney is scaled by 1e-8 as well; a null or non-numeric value makes parseDouble
			// throw.
			double costNum = Double.parseDouble(vo.getMoney()) * 0.00000001;
			String val = decimalFormat1.format(costNum * 100 / pNum);
			int num1 = Integer.parseInt(val);
			if (num1 > 0) {
				xVals.add(k, "");
				yVals.add(new Entry(num1, k));
				colors.add(vo.getColor());
				k++;
			}
		}
		PieDataSet dataSet = new PieDataSet(yVals, "动态成本构成");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 税费缴纳情况
	 * 
	 * @param mChart
	 * @param dataList
	 * @param num
	 */
	public ArrayList<String> initTaxaTion(PieChart mChart,
			List<TaxaChild> dataList, String num, boolean anim) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		DecimalFormat decimalFormat1 = new DecimalFormat("#0");

		// The total must be in the unit reached after the 1e-4 scaling below: an amount of 3000000
		// becomes 300, which against num "1200" is 25 percent.
		double pNum = Double.valueOf(num);
		for (int k = 0, i = 0; i < dataList.size(); i++) {
			TaxaChild vo = dataList.get(i);
			double costNum = Double.parseDouble(vo.getLocalDebitAmount())
					* 0.0001;
			String val = decimalFormat1.format(costNum * 100 / pNum);
			int num1 = Integer.parseInt(val);
			if (num1 > 0) {
				xVals.add(k, "");
				// names grows only with kept slices, so position n of the returned list names
				// slice n.
				names.add(vo.getSubjName());
				yVals.add(new Entry(num1, k));
				colors.add(vo.getColor());
				k++;
			}
		}
		PieDataSet dataSet = new PieDataSet(yVals, "税费缴纳情况");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setDrawValues(true);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
		// pNum is a double, so a total of 1200 prints as "1200.0" rather than as the caller's
		// string.
		mChart.setCenterText("总计\n" + pNum + "\n万元");
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
		return names;
	}

	/**
	 * 按数量占比生成饼图数据
	 * 
	 * @param mChart
	 * @param dataList
	 * @param num
	 */
	private void initCostCJZQ(PieChart mChart, List<CostVo> dataList,
			String num) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		DecimalFormat decimalFormat1 = new DecimalFormat("#0");

		// Called from showChart1, showChart2, showChart3 and showChart4; values are used unscaled,
		// so num must be in the same unit as getNum.
		double pNum = Double.valueOf(num);
		for (int k = 0, i = 0; i < dataList.size(); i++) {
			CostVo vo = dataList.get(i);
			double costNum = Double.parseDouble(vo.getNum());
			// Logs the parsed value and then the rounded percentage for every item, whether it is
			// kept or not.
			LogUtil.i(costNum + "");
			String val = decimalFormat1.format(costNum * 100 / pNum);
			LogUtil.i(val);
			int num1 = Integer.parseInt(val);
			// Counts 1, 2 and 397 against 400 give 0.25, 0.5 and 99.25, formatted "0", "0" and
			// "99"; only the last becomes a slice, which then fills the whole chart.
			if (num1 > 0) {
				xVals.add(k, "");
				yVals.add(new Entry(num1, k));
				colors.add(vo.getColor());
				k++;
			}
		}
		PieDataSet dataSet = new PieDataSet(yVals, "人");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
	}

	/**
	 * 招标数量统计
	 * 
	 * @param mChart
	 * @param dataList
	 * @param unit
	 * @param anim
	 */
	public ArrayList<String> showBiddingQuantity(PieChart mChart, String num,
			List<BidSumVo> dataList, String unit, boolean anim) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		DecimalFormat decimalFormat = new DecimalFormat("#0");

		// num is the total that the counts are measured against; slices at or under 0.5 percent
		// are skipped, and their names are left out of the returned list.
		double pNum = Double.valueOf(num);
		for (int k = 0, i = 0; i < dataList.size(); i++) {
			BidSumVo vo = dataList.get(i);
			// getCount is used unscaled; e.g. 6 of a total of 24 gives 25.0, formatted "25".
			String val = decimalFormat.format(vo.getCount() * 100 / pNum);
			int num1 = Integer.parseInt(val);
			if (num1 > 0) {
				xVals.add(k, "");
				names.add(vo.getType());
				yVals.add(new Entry(num1, k));
				colors.add(vo.getColor());
				k++;
			}
		}
		PieDataSet dataSet = new PieDataSet(yVals, "招标数量");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setDrawValues(true);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
		// Same double formatting as in initTaxaTion: num "35" prints as 35.0, followed by unit as
		// given.
		mChart.setCenterText("总计\n" + pNum + "\n" + unit);
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
		return names;
	}

	/**
	 * 招标进行情况
	 * 
	 * @param mChart
	 * @param num
	 * @param vo
	 * @param unit
	 * @param anim
	 */
	public ArrayList<String> showBiddingSituation(PieChart mChart, String num,
			BidSituationVo vo, String unit, boolean anim) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		DecimalFormat decimalFormat = new DecimalFormat("#0");

		double pNum = Double.valueOf(num);
		// 只为占比大于 0 的分类添加扇块，下标依次递增
		int k = 0;
		// The five categories are read in the fixed order aswc, yswc, yswwc, wgzsx and wdwc, each
		// with its own label and colour from vo. Integer.parseInt(...) * 100 is int arithmetic
		// done before the division by the double total, so a count above Integer.MAX_VALUE / 100
		// wraps, and a non-integer string throws NumberFormatException. Example: aswc 3 of a total
		// of 12 gives 300 / 12.0 = 25.0, formatted "25".
		String val1 = decimalFormat.format(Integer.parseInt(vo.getAswc()) * 100
				/ pNum);
		int num1 = Integer.parseInt(val1);
		if (num1 > 0) {
			xVals.add(k, "");
			names.add(vo.getAswc_tv());
			yVals.add(new Entry(num1, k));
			colors.add(vo.getAswc_color());
			k++;
		}
		String val2 = decimalFormat.format(Integer.parseInt(vo.getYswc()) * 100
				/ pNum);
		int num2 = Integer.parseInt(val2);
		if (num2 > 0) {
			xVals.add(k, "");
			names.add(vo.getYswc_tv());
			yVals.add(new Entry(num2, k));
			colors.add(vo.getYswc_color());
			k++;
		}
		String val3 = decimalFormat.format(Integer.parseInt(vo.getYswwc())
				* 100 / pNum);
		int num3 = Integer.parseInt(val3);
		if (num3 > 0) {
			xVals.add(k, "");
			names.add(vo.getYswwc_tv());
			yVals.add(new Entry(num3, k));
			colors.add(vo.getYswwc_color());
			k++;
		}
		String val4 = decimalFormat.format(Integer.parseInt(vo.getWgzsx())
				* 100 / pNum);
		int num4 = Integer.parseInt(val4);
		if (num4 > 0) {
			xVals.add(k, "");
			names.add(vo.getWgzsx_tv());
			yVals.add(new Entry(num4, k));
			colors.add(vo.getWgzsx_color());
			k++;
		}
		String val5 = decimalFormat.format(Integer.parseInt(vo.getWdwc())
				* 100 / pNum);
		int num5 = Integer.parseInt(val5);
		if (num5 > 0) {
			xVals.add(k, "");
			names.add(vo.getWdwc_tv());
			yVals.add(new Entry(num5, k));
			colors.add(vo.getWdwc_color());
			k++;
		}
		PieDataSet dataSet = new PieDataSet(yVals, "招标数量");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		DisplayMetrics dm = rs.getDisplayMetrics();
		float px = 2 * (dm.densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setDrawValues(true);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
		mChart.setCenterText("总计\n" + pNum + "\n" + unit);
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
		return names;
	}
	
	/**
	 * 招标金额统计
	 * 
	 * @param mChart
	 * @param num
	 * @param dataList
	 * @param unit
	 * @param anim
	 */
	public ArrayList<String> showBiddingSum(PieChart mChart, String num,
			List<BidSumVo> dataList, String unit, boolean anim) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		DecimalFormat decimalFormat = new DecimalFormat("#0");

		// The total must be in the unit reached after the 1e-4 scaling of yg_amount.
		double pNum = Double.valueOf(num);
		for (int k = 0, i = 0; i < dataList.size(); i++) {
			BidSumVo vo = dataList.get(i);
			// Example: 500000 becomes 50, which against a total of 200 is 25 percent.
			double costNum = vo.getYg_amount() * 0.0001;
			String val = decimalFormat.format(costNum * 100 / pNum);
			int num1 = Integer.parseInt(val);
			if (num1 > 0) {
				xVals.add(k, "");
				names.add(vo.getType());
				yVals.add(new Entry(num1, k));
				colors.add(vo.getColor());
				k++;
			}
		}
		PieDataSet dataSet = new PieDataSet(yVals, "招标金额");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colors);
		float px = 2 * (rs.getDisplayMetrics().densityDpi / 180f);
		dataSet.setSelectionShift(px);
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueFormatter(new PercentFormatter(
				new DecimalFormat("#0")));
		pieData.setValueTextSize(10f);
		pieData.setDrawValues(true);
		pieData.setValueTextColor(Color.WHITE);
		pieData.setValueTypeface(tf);
		mChart.setData(pieData);
		// unit is printed as given after the double total, e.g. num "80" shows 80.0.
		mChart.setCenterText("总计\n" + pNum + "\n" + unit);
		mChart.notifyDataSetChanged();
		mChart.invalidate();
		if (anim) {
			mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		}
		return names;
	}
}
