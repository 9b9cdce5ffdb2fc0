/*
 * A horizontally scrollable bar chart view that draws single bars, pairs of bars from two data
 * sets, or two-segment stacked bars over a grid of Y-axis labels. setData stores the data,
 * computes the scroll range and builds the wrapped X labels and the Y labels; onDraw then clamps
 * the scroll offset and redraws everything from these fields. Dragging shifts leftMoving, and
 * lifting the finger starts a background runnable that decays the last drag step into a fling.
 * That runnable shares leftMoving with the UI thread under the view's monitor.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rz.business.utils.Globe;
import com.rz.business.utils.Utils;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends ViewGroup {

	private Context mContext;
	/**
	 * Selects the drawing branch in onDraw: 0 single, 1 grouped, 2 stacked; any other value draws
	 * only the grid, axes and labels.
	 */
	private int barType = 0;
	private int BG_COLOR = Color.WHITE;
	private int Y_COLOR = 0xFFADBFCD;
	private int X_COLOR = 0xFFC1CFD9;
	private BarData mData;
	private List<BarDataSet> dataSets;
	private Paint mDecPaint;
	private Paint mUnitPaint;
	private float scale_startX;
	private float scale_endX;
	private float x_startY;
	private float y_startX;
	private float right;
	private float top;
	private float bottom;
	private float barTop;
	private float stroke;
	private float barWidth;
	private float gSpace;
	private float barSpace;
	/**
	 * Top of the value scale: a bar's height is its value divided by this, times the plot height.
	 * In dynamic mode setData replaces it with the result of Utils.getAxisMaxValue.
	 */
	private float maxLable = 500;
	private float minLable = 0;
	private boolean dynamic = true;// 是否动态计算Y轴值，若为false则根据minLable，maxLable计算
	private boolean isLarge = false;// 是否为大值，是则y轴单位为万
	private List<String[]> xVals;
	private boolean drawBarValue = true;//是否绘制bar上的value
	private float viewH;
	
	ArrayList<String> yVals;
	private Paint xPaint;
	private Paint yPaint;
	private Paint x_lable;
	private Paint y_lable;
	private Paint barPaint;
	/**
	 * One rectangle reused for every bar; drawBarText and drawXLable read its current position, so
	 * they must run after it is set.
	 */
	private Rect barRect;
	/**
	 * Painted in the background colour after each bar to hide bars scrolled left past the Y axis;
	 * it spans x from 0 to y_startX over the full screen height.
	 */
	private Rect leftWhiteRect;
	private Rect rightWhiteRect;
	
	private float unitLeft;
	private float unitTop;
	private float sumH;
	private float viewW;
	private int screenW;
	private int screenH;
	private float lastPointX;
	private float movingLeftThisTime = 0;
	private SmoothScrollThread scrollThread;
	/**
	 * Scroll offset in pixels, subtracted from every bar's left edge; checkLeftMoving keeps it
	 * within 0 to maxWidth - minWidth.
	 */
	private float leftMoving;
	private float maxWidth;
	private float minWidth;
	/**
	 * Stays true until setData succeeds; while true, onDraw draws only the description text.
	 */
	private boolean isNull = true;
	private String unitText = "";
	private String dec = "";
	
	public BarChart(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init(){
		setWillNotDraw(false);
		// Measured sizes are still zero in a constructor, so onDraw reads them again on every
		// frame.
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		screenW = Globe.screenWidth;
		screenH = Globe.screenHeight;
		stroke = Utils.dp2px(mContext, 0.5f);
		x_startY = Utils.dp2px(mContext, 60f);
		y_startX = x_startY - Utils.dp2px(mContext, 5f);
		scale_startX = x_startY - Utils.dp2px(mContext, 12f);
		scale_endX = x_startY - Utils.dp2px(mContext, 4.5f);
		top = Utils.dp2px(mContext, 35f);
		bottom = Utils.dp2px(mContext, 45f);
		barTop = Utils.dp2px(mContext, 5f);
		right = Utils.dp2px(mContext, 16f);
		unitLeft = Utils.dp2px(mContext, 20f);
		unitTop = Utils.dp2px(mContext, 20f);
		barWidth = Utils.dp2px(mContext, 22f);
		barSpace = Utils.dp2px(mContext, 30f);
		initPaint();
		barRect = new Rect(0, 0, 0, 0);
		// These rectangles use the screen size from Globe rather than the view size.
		leftWhiteRect = new Rect(0, 0, (int) (y_startX), screenH);
		rightWhiteRect = new Rect(screenW - (int)(right), 0, screenW,screenH);
	}
	
	private void initPaint(){
		barPaint = new Paint();
		
		xPaint = new Paint();
		xPaint.setColor(X_COLOR);
		xPaint.setStrokeWidth(stroke);
		
		yPaint = new Paint();
		yPaint.setColor(Y_COLOR);
		yPaint.setStrokeWidth(stroke);
		
		x_lable = new Paint();
		x_lable.setTextSize(Utils.dp2px(mContext, 10f));
		x_lable.setAntiAlias(true);
		
		y_lable = new Paint();
		y_lable.setTextSize(Utils.dp2px(mContext, 10f));
		y_lable.setAntiAlias(true);
		
		mUnitPaint = new Paint();
		mUnitPaint.setColor(Color.BLACK);
		mUnitPaint.setTextSize(Utils.dp2px(mContext, 13f));
		mUnitPaint.setAntiAlias(true);
		
		mDecPaint = new Paint();
		mDecPaint.setColor(Color.GRAY);
		mDecPaint.setTextSize(Utils.dp2px(mContext, 15f));
		mDecPaint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		// Plot height between the top and bottom margins, shared by the bar and label drawing.
		sumH = viewH - top - bottom;
		canvas.drawColor(BG_COLOR);
		checkLeftMoving();
		if(!isNull){
			// Grid and axes come first so bars paint over them; the Y labels and unit text come
			// after the bars so the left whitewash does not cover them.
			drawGridLine(canvas);
			drawXY(canvas);
			switch (barType) {
			case 0:
				drawSingleValue(canvas);
				break;
			case 1:
				drawGroupValue(canvas);
				break;
			case 2:
				drawStackedValue(canvas);
				break;
			default:
				break;
			}
			drawXUnit(canvas);
			drawYLable(canvas);
			drawNoValDec(canvas,"");
		}
		else{
			drawNoValDec(canvas,dec);
		}
		canvas.save();
		canvas.restore();
		
	}
	
	/**
	 * 绘制XY轴
	 */
	private void drawXY(Canvas c){
		c.drawLine(x_startY, viewH-bottom, screenW, viewH-bottom, xPaint);
		c.drawLine(y_startX, viewH-bottom, y_startX, top, yPaint);
	}
	
	/**
	 * 绘制X轴单位
	 */
	private void drawXUnit(Canvas c){
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}
	
	/**
	 * 绘制无数据时的文字说明
	 */
	private void drawNoValDec(Canvas c,String val){
		float xValW = Utils.calcTextWidth(mDecPaint, val);
		float xValH = Utils.calcTextHeight(mDecPaint, val);
		float x_xVal = (viewW/2) - xValW / 2f;
		float y_xVal = (viewH/2) - xValH / 2f;
		c.drawText(val, x_xVal, y_xVal, mDecPaint);
	}
	
	/**
	 * 绘制Y轴的坐标的数值
	 */
	private void drawYLable(Canvas c){
		// Spacing between ticks: for example, a 400 px plot with 5 labels gives 100 px. Ticks are
		// placed from the top down, while label i is placed from the bottom up, so label 0 sits at
		// the baseline. Adding half a "0" width to the baseline roughly centres the text on its
		// tick.
		float value =(viewH - top - bottom)/(yVals.size() - 1);
		for (int i =0; i < yVals.size(); i++) {
			float scale_Y = top + i*value;
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
			String text = yVals.get(i);
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");
			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6f);
			float y = viewH - bottom - i*value + zeroWidth/2;
			c.drawText(text, x, y, y_lable);
		}
	}
	
	/**
	 * 绘制横向的网格线
	 */
	private void drawGridLine(Canvas c){
		// One grid line per Y label, at the same heights as the ticks, running to the screen's
		// right edge.
		float value = (viewH - top - bottom)/(yVals.size() - 1);
		for (int i =0; i < yVals.size(); i++) {
			float scale_Y = top + i*value;
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
		}
	}
	
	/**
	 * 绘制X轴坐标的Lable
	 * @param data
	 */
	private void drawXLable(Canvas c,String[] data,float width){
		for (int i = 0; i < data.length; i++) {
			String xVal = data[i];
			float xValW = Utils.calcTextWidth(x_lable, xVal);
			float xValH = Utils.calcTextHeight(x_lable, xVal);
			// Centres each piece over a span of the given width that starts at barRect.left; for
			// example, 40 px of text over a 30 px span starts 5 px left of the bar. Piece i goes
			// on row i + 1 below the bar bottom, with rows (text height + 6) px apart.
			float x_xVal = barRect.left - (xValW - width) / 2f;
			float y_xVal = barRect.bottom + xValH + 6 + (xValH + 6)*i;
			c.drawText(xVal, x_xVal, y_xVal, x_lable);
		}
	}
	
	private void drawBarText(Canvas c,String valText){
		float xValTextW = Utils.calcTextWidth(y_lable, valText);
		// Centres the value over the bar and sets its baseline barTop above the bar's top.
		float x_xValText = barRect.left - (xValTextW - barWidth) / 2f;
		c.drawText(valText, x_xValText, barRect.top - barTop, y_lable);
	}
	
	/**
	 * 单条直方图
	 * @param c
	 */
	private void drawSingleValue(Canvas c){
		// Draws only the first data set. Here the value text is drawn whatever drawBarValue says,
		// and isLarge is not applied.
		BarDataSet dataSet1 = dataSets.get(0);
		List<BarEntry> barVals1 = dataSet1.getyVals();
		for (int i = 0; i < barVals1.size(); i++) {
			float barVal = barVals1.get(i).getVal();
			// The height is truncated to whole pixels: with maxLable 500 and sumH 400, a value of
			// 125 gives 100 px.
			float barH = (int) (barVal / maxLable * sumH);
			// Bar i starts after i + 1 gaps and i bar widths from the Y axis, shifted left by the
			// scroll offset.
			barRect.left = (int) (y_startX + barWidth*i + barSpace*(i+1) - leftMoving);
			barRect.right = (int) (barRect.left + barWidth);
			barRect.top = (int) (sumH - barH + top);
			barRect.bottom = (int) (viewH - bottom);
			barPaint.setColor(dataSet1.getColor());
			c.drawRect(barRect, barPaint);
			
			String valText = String.valueOf((int)barVal);
			drawBarText(c, valText);
			String[] xVal = xVals.get(i);
			drawXLable(c,xVal, barWidth);
			barPaint.setColor(BG_COLOR);
			c.drawRect(leftWhiteRect, barPaint);
		}
	}
	
	/**
	 * 组合直方图
	 * @param c
	 */
	private void drawGroupValue(Canvas c){
		// Needs two data sets, and the second must have at least as many entries as the first.
		BarDataSet dataSet1 = dataSets.get(0);
		BarDataSet dataSet2 = dataSets.get(1);
		List<BarEntry> barVals1 = dataSet1.getyVals();
		List<BarEntry> barVals2 = dataSet2.getyVals();
		List<Integer> colors1 = dataSet1.getColors();
		List<Integer> colors2 = dataSet2.getColors();
		for (int i = 0; i < barVals1.size(); i++) {
			float barVal =  barVals1.get(i).getVal();
			float barH;
			// When isLarge is set, values are scaled against maxLable * 10000: with maxLable 50, a
			// value of 250000 fills half the plot.
			if(isLarge){
				barH = (int) (barVal / (maxLable * 10000) * sumH);
			}
			else{
				barH = (int) (barVal / maxLable * sumH);
			}
			// Group i starts after i + 1 gaps and 2i bar widths; its second bar sits gSpace +
			// barWidth further right.
			barRect.left = (int) (y_startX + barSpace*(i+1) + barWidth*i*2 - leftMoving);
			barRect.right = (int) (barRect.left + barWidth);
			barRect.top = (int) (sumH - barH + top);
			barRect.bottom = (int) (viewH - bottom);
			// A non-empty colour list is indexed per entry, so it needs an entry for each bar;
			// otherwise the set's single colour is used.
			if(colors1.size() > 0){
				barPaint.setColor(colors1.get(i));
			}
			else{
				barPaint.setColor(dataSet1.getColor());
			}
			c.drawRect(barRect, barPaint);
			if(drawBarValue){
				String valText = String.valueOf((int)barVal);
				drawBarText(c, valText);
			}
			
			barVal = barVals2.get(i).getVal();
			if(isLarge){
				barH = (int) (barVal / (maxLable * 10000) * sumH);
			}
			else{
				barH = (int) (barVal / maxLable * sumH);
			}
			String[] xVal = xVals.get(i);
			// Drawn while barRect still holds the first bar, so the label is centred over the
			// whole group width.
			drawXLable(c,xVal, gSpace + barWidth*2);
			barRect.left = (int) (y_startX + gSpace + barWidth*(2*i+1) + barSpace*(i+1) - leftMoving);
			barRect.right = (int) (barRect.left + barWidth);
			barRect.top = (int) (sumH - barH + top);
			barRect.bottom = (int) (viewH - bottom);
			if(colors2.size() > 0){
				barPaint.setColor(colors2.get(i));
			}
			else{
				barPaint.setColor(dataSet2.getColor());
			}
			c.drawRect(barRect, barPaint);
			if(drawBarValue){
				String valText = String.valueOf((int)barVal);
				drawBarText(c, valText);
			}

			barPaint.setColor(BG_COLOR);
			c.drawRect(leftWhiteRect, barPaint);
		}
		
	}
	
	/**
	 * 堆积直方图
	 * @param c
	 */
	private void drawStackedValue(Canvas c){
		BarDataSet dataSet1 = dataSets.get(0);
		List<BarEntry> barVals1 = dataSet1.getyVals();
		
		List<Integer> colors = dataSet1.getColors();
		
		for (int i = 0; i < barVals1.size(); i++) {
			barVals1.get(i).getVal();
			// Each entry needs at least two values, and the colour list needs at least two
			// colours.
			float[] vals = barVals1.get(i).getVals();
			float val0 = vals[0];
			float val1 = vals[1];
			
			float val0H =  (int) (val0 / maxLable * sumH);
			float val1H =  (int) (val1 / maxLable * sumH);
			
			barRect.left = (int) (y_startX + barWidth * i + barSpace * (i+1) - leftMoving);
			barRect.right = (int) (barRect.left + barWidth);
			barRect.top = (int) (sumH - val0H + top);
			barRect.bottom = (int) (viewH - bottom);
			barPaint.setColor(colors.get(0));
			c.drawRect(barRect, barPaint);
			
			String[] xVal = xVals.get(i);
			drawXLable(c,xVal, barWidth);
			
			
			// The second segment sits on top of the first. With maxLable 500 and sumH 400, values
			// 100 and 200 give 80 px and 160 px segments, so the bar reaches 240 px above the
			// baseline.
			barRect.bottom = barRect.top;
			barRect.top = (int) (sumH - val0H - val1H + top);
			barPaint.setColor(colors.get(1));
			c.drawRect(barRect, barPaint);

			barPaint.setColor(BG_COLOR);
			c.drawRect(leftWhiteRect, barPaint);
		}
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = event.getAction();
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen X is used so the drag distance does not depend on the view's own
			// scrolling.
			lastPointX = event.getRawX();
			movingLeftThisTime = 0;
			// A new touch stops any running fling at its next step.
			synchronized (this) {
				if (scrollThread != null) {
					scrollThread.scrolling = false;
				}
			}
			Log.i("OFF", event.getX() + "--" + event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			// A finger moving left gives a positive step, which raises leftMoving and moves the
			// bars left.
			movingLeftThisTime = lastPointX - x;
			synchronized (this) {
				leftMoving += movingLeftThisTime;
			}
			lastPointX = x;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			synchronized (this) {
				if (scrollThread != null) {
					scrollThread.scrolling = false;
				}
				// The fling starts from the last drag step; a tap with no move starts one with 0,
				// which stops after a single pass.
				scrollThread = new SmoothScrollThread(movingLeftThisTime);
			}
			new Thread(scrollThread).start();
			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * 限制左右滑动的范围
	 */
	private synchronized void checkLeftMoving(){
		// If the content fits the screen, getMaxMinWidth made minWidth equal to maxWidth, so the
		// offset is pinned to 0.
		if(leftMoving < 0)
			leftMoving = 0;
		if(leftMoving > maxWidth - minWidth)
			leftMoving = maxWidth - minWidth;
	}

	/**
	 * About every 20 ms it multiplies the step by 0.9, truncates it to an int, and applies it
	 * under the view's lock. It stops once a step below 5 has been applied; a start of 40 runs 36,
	 * 32, 28, 25, 22, 19, 17, 15, 13, 11, 9, 8, 7, 6, 5, 4.
	 */
	private class SmoothScrollThread implements Runnable{

		/**
		 * Volatile so that a cancel written by the UI thread is seen by the loop.
		 */
		volatile boolean scrolling = true;

		float lastMoving;

		private SmoothScrollThread(float lastMoving) {
			this.lastMoving = lastMoving;
			scrolling = true;
		}

		@Override
		public void run() {
			while (scrolling) {
				long start = System.currentTimeMillis();

				lastMoving =(int)(0.9f * lastMoving);
				synchronized (BarChart.this) {
					// Checked again inside the lock, so a cancel made by a touch-down applies no
					// further step.
					if (!scrolling) {
						break;
					}
					leftMoving += lastMoving;
					checkLeftMoving();
				}
				postInvalidate();
				if(Math.abs(lastMoving) < 5)
					scrolling = false;


				long end = System.currentTimeMillis();

				// Pads each pass to at least 20 ms.
				if(end - start < 20){
					try {
						Thread.sleep(20 - (end - start));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	public void setData(BarData data){
		// isNull is cleared only after the null check, so a failed call leaves the chart as it
		// was.
		if(data == null){
			throw new RuntimeException("查询的数据不存在");
		}
		isNull = false;
		this.mData = data;
		// mData must be set before these calls, since both read it.
		getMaxMinWidth();
		caleBasicData();
		invalidate();
	}
	
	private void caleBasicData(){
		initXlableData();
		initYlableData();
		// The group space comes from the data in dp and is converted to pixels.
		gSpace = Utils.dp2px(mContext, mData.getGroupSpace());
		dataSets = mData.getDataSets();
	}
	
	/**
	 * 初始化X轴数据
	 */
	private void initXlableData(){
		xVals = new ArrayList<String[]>();
		for (int i = 0; i < mData.getxVals().size(); i++) {
			String lable = (String) mData.getxVals().get(i);
			// Labels of 5 to 20 characters are cut into 4-character rows, for example "ABCDEFGHIJ"
			// into "ABCD", "EFGH", "IJ"; shorter or longer labels stay whole.
			int length = lable.length();
			String[] lables;
			if(length > 4 && length <= 8){
				lables = new String[2];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, length);
			}
			else if(length > 8 && length <= 12){
				lables = new String[3];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, length);
			}
			else if(length > 12 && length <= 16){
				lables = new String[4];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, 12);
				lables[3] = lable.substring(12, length);
			}
			else if(length > 16 && length <= 20){
				lables = new String[5];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, 12);
				lables[3] = lable.substring(12, 16);
				lables[4] = lable.substring(16, length);
			}
			else{
				lables = new String[1];
				lables[0] = lable.substring(0, length);
			}
			xVals.add(lables);
		}
	}
	
	/**
	 * 初始化Y轴数据
	 */
	private void initYlableData(){
		yVals = new ArrayList<String>();
		// Fixed mode starts from a base chosen by minLable, and a minLable of exactly 10 takes the
		// base of 10. Each step multiplies it by 10 and adds a label, up to and including the
		// first value above maxLable, with at most 8 labels. For example, min 0 and max 500 give
		// "1", "10", "100", "1K", spaced evenly.
		if(!dynamic){
			float min;
			if(minLable < 10){
				min = 0.1f;
			}
			else if(minLable > 10 && minLable < 100){
				min = 1;
			}
			else{
				min = 10;
			}
			for (int i = 0; i < 8; i++) {
				min = 10f*min;
				if(min <= maxLable){
					// Steps 0 to 1 and values under 1000 are plain, steps 2 to 4 and values under
					// 1000000 are divided by 1000 with "K", and the rest are divided by 1000000
					// with "M". All use integer division.
					if(i < 2 || min < 1000){
						yVals.add("" + (int) min);
					}
					else if((i >= 2 && i < 5) || min < 1000000){
						yVals.add((int) min/1000+"K");
					}
					else{
						yVals.add((int) min/1000000+"M");
					}
				}
				else{
					if(i < 2 || min < 1000){
						yVals.add("" + (int) min);
					}
					else if((i >= 2 && i < 5) || min < 1000000){
						yVals.add((int) min/1000+"K");
					}
					else{
						yVals.add((int) min/1000000+"M");
					}
					break;
				}
			}
		}
		else{
			// Five labels at integer quarters of the new maximum: 500 gives 0, 125, 250, 375, 500.
			// A maximum of 10 gives a quarter of 2, so the top label reads 8.
			maxLable = Utils.getAxisMaxValue(String.valueOf(maxLable));
			float f = (viewH - top - bottom)/4;
			int lable = (int) (maxLable/4);
			for (int i =0; i < 5; i++) {
				String text = String.valueOf(lable*i);
				yVals.add(text);
			}
		}
	}
	
	/**
	 * 计算最大宽度支持左右滑动,以及初始化的可见宽度
	 */
	private void getMaxMinWidth(){
		int size = 0;
		List<BarDataSet> sets = mData.getDataSets();
		for (int i = 0; i < sets.size(); i++) {
			size += sets.get(i).getyVals().size();
		}
		// Content width is the stroke, plus one gap per entry averaged over the sets, plus one bar
		// width per entry. Ten entries in one set and ten in each of two sets both get ten gaps.
		maxWidth = stroke + (barSpace*size)/Math.max(sets.size(), 1)+(barWidth*size);
		// Visible width is the screen width minus the left axis margin and the right margin.
		minWidth = screenW - x_startY - right;
		if(maxWidth <= minWidth){
			minWidth = maxWidth;
		}
	}
	
	/**
	 * 设置单位显示的文字
	 * @param val
	 */
	public void setUnitText(String val){
		// Read on the next draw; this setter does not invalidate.
		this.unitText = val;
	}

	/**
	 * 设置文字显示大小
	 * @param val
	 */
	public void setUnitSize(float val) { mUnitPaint.setTextSize(Utils.dp2px(mContext, val));}
	/**
	 * 设置文字显示颜色
	 * @param c
	 */
	public void setUnitColor(int c) { mUnitPaint.setColor(c); }

	/**
	 * 设置描述文字
	 * @param val
	 */
	public void setDecText(String val){
		this.dec = val;
	}
	
	/**
	 * 设置轴的最大值
	 */
	public void setAxisMaxValue(float val){
		// Scales the bars on the next draw; in dynamic mode setData replaces it.
		this.maxLable = val;
	}
	/**
	 * 设置轴的最小值
	 */
	public void setAxisMinValue(float val){
		this.minLable = val;
	}
	
	/**
	 * 设置直方图种类
	 */
	public void setBarType(int type){
		// Read on every draw: 0 single, 1 grouped, 2 stacked.
		this.barType = type; 
	}
	
	/**
	 * 设置是否动态计算Y轴值
	 */
	public void setYLableDynamic(boolean val){
		this.dynamic = val;
	}
	
	/**
	 * 设置是否大值
	 */
	public void setLarge(boolean val){
		// Only the grouped chart reads this.
		this.isLarge = val;
	}
	
	/**
	 * 设置是否绘制Bar上的value值
	 */
	public void setDrawBarValue(boolean val){
		// Only the grouped chart reads this.
		this.drawBarValue = val;
	}
}
