/*
 * Draws a horizontally scrollable bar chart of two data series, one pair of bars per x value, with
 * y-axis ticks, horizontal grid lines, value text above each bar, multi-line x labels, a unit
 * caption, and centred placeholder text while no data has been set. setData stores the data,
 * computes the scroll range, splits x labels into lines, builds five y labels and reads the group
 * spacing; onDraw then renders from those fields, shifted left by the scroll offset leftMoving.
 * Finger drags change leftMoving directly, and on release a SmoothScrollThread keeps shrinking the
 * last drag step on a background thread, posting each offset change and redraw back to the UI
 * thread. A new touch cancels that fling.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.utils.Utils;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart02 extends ViewGroup {

	private Context mContext;
	private Resources rs;
	private BarData mData;
	private Paint xPaint;
	private Paint yPaint;
	private Paint barPaint;

	private Paint x_lable;
	private Paint y_lable;
	private Paint mUnitPaint;
	private Paint mDecPaint;

	private Rect barRect;
	private Rect leftWhiteRect;
	private Rect rightWhiteRect;

	private List<BarDataSet> dataSets;
	/**
	 * One array per x value, holding its label already split into lines of at most four characters
	 * by initXlableData.
	 */
	private List<String[]> xVals;

	private int BG_COLOR = android.graphics.Color.WHITE;
	private int Y_COLOR = 0xffadbfcd;
	private int X_COLOR = 0xffc1cfd9;

	private float stroke; // 描边的宽度 画笔
	private float x_startY;// X轴起点距离屏幕左边的位置
	private float y_startX;// Y轴距离屏幕左边的位置
	private float scale_startX;// 刻度起点
	private float scale_endX;// 刻度终点
	private float top;
	private float bottom;
	private float barTop; // 柱子上方数值距离柱顶的高度
	private float right;

	private float unitLeft; // 角标距离左边的距离
	private float unitTop; // 角标距离顶部的高
	private float viewW; // ViewGroup宽
	private float viewH; // ViewGroup高
	private float sumH;
	private float barWidth; // 柱形图柱子的宽度
	private float gSpace; // 不同组之间的间距
	private float barSpace; // 相邻柱子之间的间距

	private int screenW;
	private int screenH;

	private float maxWidth; // BarChart 最大宽 即 整个组的宽
	private float minWidth; // BarChart 最小宽 即 可见区域的宽

	ArrayList<String> yVals;
	/**
	 * Top value of the y scale; bar heights are scaled against it at draw time, and setData
	 * replaces it with Utils.getAxisMaxValue of the current value.
	 */
	private float maxLable = 500f;
	private float minLable = 0f;

	/**
	 * Horizontal scroll offset in pixels, subtracted from every bar's x position; drag events may
	 * push it out of range, and checkLeftMoving pulls it back to [0, maxWidth - minWidth].
	 */
	private float leftMoving;
	private float lastPointX;

	private boolean drawBarValue = true;
	private float movingLeftThisTime = 0f; // 最近一次移动事件中手指走过的距离，抬起时用作惯性滚动的初速度
	private SmoothScrollThread mScroller;
	/**
	 * Stays true until setData is called, and selects between drawing the chart and drawing only
	 * the dec text.
	 */
	private boolean isNull = true;

	private String unitText = "";
	private String dec = "";

	public BarChart02(Context context) {
		super(context);
		this.mContext = context;
		this.rs = mContext.getResources();

		init();
	}

	public BarChart02(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.rs = mContext.getResources();

		init();
	}

	private void init() {
		setWillNotDraw(false);

		viewW = this.getMeasuredWidth();
		viewH = this.getMeasuredHeight();

		screenW = Globe.screenWidth;
		screenH = Globe.screenHeight;

		stroke = Utils.dp2px(mContext, rs.getDimension(R.dimen.stroke));

		x_startY = Utils.dp2px(mContext, rs.getDimension(R.dimen.y_starty));
		y_startX = Utils.dp2px(mContext, rs.getDimension(R.dimen.y_startx));

		scale_startX = Utils.dp2px(mContext, rs.getDimension(R.dimen.scale_startx));
		scale_endX = Utils.dp2px(mContext, rs.getDimension(R.dimen.scale_endx));

		top = Utils.dp2px(mContext, rs.getDimension(R.dimen.top));
		bottom = Utils.dp2px(mContext, rs.getDimension(R.dimen.bottom));
		barTop = Utils.dp2px(mContext, rs.getDimension(R.dimen.bartop));
		right = Utils.dp2px(mContext, rs.getDimension(R.dimen.right));

		unitLeft = Utils.dp2px(mContext, rs.getDimension(R.dimen.unitleft));
		unitTop = Utils.dp2px(mContext, rs.getDimension(R.dimen.unittop));

		barWidth = Utils.dp2px(mContext, rs.getDimension(R.dimen.barwidth));
		barSpace = Utils.dp2px(mContext, rs.getDimension(R.dimen.barspace));

		initPaint();

		barRect = new Rect(0, 0, 0, 0);
		// Spans from the screen's left edge to the y axis; drawValue fills it with the background
		// colour after the bars, so bars scrolled left of the axis are hidden.
		leftWhiteRect = new Rect(0, 0, (int) y_startX, screenH);
		rightWhiteRect = new Rect(screenW - (int) right, 0, screenW, screenH);
	}

	private void initPaint() {
		barPaint = new Paint();

		xPaint = new Paint();
		xPaint.setColor(X_COLOR);
		xPaint.setStrokeWidth(stroke);

		yPaint = new Paint();
		yPaint.setColor(Y_COLOR);
		yPaint.setStrokeWidth(stroke);

		x_lable = new Paint();
		x_lable.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.lablesize)));
		x_lable.setAntiAlias(true);

		y_lable = new Paint();
		y_lable.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.lablesize)));
		y_lable.setAntiAlias(true);

		mUnitPaint = new Paint();
		mUnitPaint.setColor(Color.BLACK);
		mUnitPaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.unitsize)));
		mUnitPaint.setAntiAlias(true);

		mDecPaint = new Paint();
		mDecPaint.setColor(Color.GRAY);
		mDecPaint.setTextAlign(Paint.Align.CENTER);
		mDecPaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.decsize)));
		mDecPaint.setAntiAlias(true);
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
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Size is read here rather than relying on the values taken in init, which run before the
		// view is measured.
		viewW = this.getMeasuredWidth();
		viewH = this.getMeasuredHeight();
		sumH = viewH - top - bottom;

		canvas.drawColor(BG_COLOR);

		// Clamped before drawing because ACTION_MOVE adds to leftMoving without any bounds check.
		checkLeftMoving();

		// Order matters: grid lines go under the bars, and the left mask drawn inside drawValue is
		// covered again by the axes and y labels drawn after it.
		if (isNull == false) {
			drawGridLine(canvas);
			drawValue(canvas);
			drawXY(canvas);
			drawXUnit(canvas);
			drawYLable(canvas);
			drawNoValDec(canvas, "");
		} else {
			drawNoValDec(canvas, dec);
		}

		canvas.save();
		canvas.restore();
	}

	// 画X Y轴
	private void drawXY(Canvas c) {
		c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
		c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
	}

	// 画单位角标
	private void drawXUnit(Canvas c) {
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}

	// 当没有可用的值时要画
	private void drawNoValDec(Canvas c, String val) {
		float xValW = Utils.calcTextWidth(x_lable, val);
		float xValH = Utils.calcTextHeight(x_lable, val);

		float x_xVal = viewW / 2;
		float y_xVal = viewH / 2 - xValH / 2;

		c.drawText(val, x_xVal, y_xVal, mDecPaint);
	}

	// 画Y轴刻度表
	private void drawYLable(Canvas c) {
		// After setData yVals always holds five labels, so the plot height is split into four
		// equal gaps; labels are placed from the bottom up, so "0" sits on the x axis.
		float value = (viewH - top - bottom) / (yVals.size() - 1); // 两个刻度之间的高度
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint); // 画刻度线

			// 画刻度值
			String text = yVals.get(i);
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");
			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
			// Adding half the width of "0" lowers the baseline so the text sits roughly centred on
			// its tick. For example, with viewH 600, bottom 80 and a gap of 100, label 1 is drawn
			// at 420 plus that offset.
			float y = viewH - bottom - i * value + zeroWidth / 2;
			c.drawText(text, x, y, y_lable);
		}
	}

	// 画水平网格线
	private void drawGridLine(Canvas c) {
		float value = (viewH - top - bottom) / (yVals.size() - 1); // 两个刻度之间的高度
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
		}
	}

	// 在当前柱子下方逐行画X轴刻度值
	private void drawXLable(Canvas c, String[] data, float width) {
		for (int i = 0; i < data.length; i++) {
			String xVal = data[i];
			float xValW = Utils.calcTextWidth(x_lable, xVal);
			float xValH = Utils.calcTextHeight(x_lable, xVal);

			// Centres the text over the given width. For example, a 30px label over a 50px width
			// starts 10px right of barRect.left.
			float x_xVal = barRect.left - ((xValW - width) / 2);
			// Each further line is placed one text height plus 6px lower than the one before it.
			float y_xVal = barRect.bottom + xValH + 6 + (xValH + 6) * i;
			c.drawText(xVal, x_xVal, y_xVal, x_lable);
		}
	}

	// 画柱子上方的值
	private void drawBarText(Canvas c, String valText) {
		float xValTextW = Utils.calcTextWidth(y_lable, valText);
		float x_xValText = barRect.left - ((xValTextW - barWidth) / 2);
		c.drawText(valText, x_xValText, barRect.top - barTop, y_lable);
	}

	// 画柱形图
	private void drawValue(Canvas c) {
		// Requires at least two data sets, with the second set and xVals holding at least as many
		// entries as the first set.
		BarDataSet dataSet1 = dataSets.get(0);
		BarDataSet dataSet2 = dataSets.get(1);

		List<BarEntry> barVals1 = dataSet1.getyVals();
		List<BarEntry> barVals2 = dataSet2.getyVals();
		for (int i = 0; i < barVals1.size(); i++) {
			float barVal = barVals1.get(i).getVal();

			// Height is proportional to maxLable. For example, a value of 125 with maxLable 500
			// and sumH 400 gives 100px, measured up from the x axis.
			float barH = (int) (barVal / maxLable * sumH);

			// Each group advances by two bar widths plus one barSpace. For example, y_startX 40,
			// barSpace 10, barWidth 20 and i = 1 give left = 100 before the scroll offset is
			// subtracted.
			barRect.left = (int) ((y_startX + barSpace * (i + 1) + barWidth * i * 2) - leftMoving);
			barRect.right = (int) (barRect.left + barWidth);
			barRect.top = (int) (sumH - barH + top);
			barRect.bottom = (int) (viewH - bottom);

			barPaint.setColor(dataSet1.getColor()); // 设置柱形图的颜色
			c.drawRect(barRect, barPaint);// 画柱形图

			if (drawBarValue) { // 如果需要画柱形图上面的值
				String valText = String.valueOf((int) barVal);
				drawBarText(c, valText);
			}

			barVal = barVals2.get(i).getVal();
			barH = (int) (barVal / maxLable * sumH);

			String[] xVal = xVals.get(i);
			// Drawn while barRect still holds the first bar, so the label is centred across both
			// bars and the gap between them.
			drawXLable(c, xVal, gSpace + (barWidth * 2));// 画X轴刻度值

			// With the same numbers and gSpace 5, the second bar of group 1 starts at 125, which
			// is gSpace to the right of the first bar's right edge at 120.
			barRect.left = (int) ((y_startX + gSpace + barWidth * (i * 2 + 1) + barSpace * (i + 1)) - leftMoving);
			barRect.right = (int) (barRect.left + barWidth);
			barRect.top = (int) (sumH - barH + top);
			barRect.bottom = (int) (viewH - bottom);

			barPaint.setColor(dataSet2.getColor()); // 设置柱形图的颜色
			c.drawRect(barRect, barPaint);// 画柱形图

			if (drawBarValue) { // 如果需要画柱形图上面的值
				String valText = String.valueOf((int) barVal);
				drawBarText(c, valText);
			}

		}

		barPaint.setColor(BG_COLOR);
		c.drawRect(leftWhiteRect, barPaint); // 画左边的白色遮罩
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int type = event.getAction();
		switch (type) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used, so the distance moved is not affected by where
				// the view sits on screen.
				lastPointX = event.getRawX(); // 保存手指按下时的位置（离屏幕边缘的距离）
				movingLeftThisTime = 0f;
				if (mScroller != null)
					mScroller.cancelled = true;
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getRawX();

				// A drag to the left gives a positive value, which increases leftMoving and moves
				// the bars left.
				movingLeftThisTime = lastPointX - x;
				leftMoving += movingLeftThisTime;

				lastPointX = x;
				invalidate();

				break;
			case MotionEvent.ACTION_UP:
				// The last move delta becomes the fling speed; a tap with no movement starts a
				// fling that stops after its first step.
				mScroller = new SmoothScrollThread(movingLeftThisTime);
				new Thread(mScroller).start();
				break;
			default:
				return super.onTouchEvent(event);
		}
		return true;
	}

	private class SmoothScrollThread implements Runnable {

		boolean scrolling = true;
		volatile boolean cancelled = false;
		float lastMoving; // 这里的lastMoving由movingLeftThisTime传递而来

		private SmoothScrollThread(float lastMoving) {
			this.lastMoving = lastMoving;
			this.scrolling = true;
		}

		@Override
		public void run() {
			while (scrolling && !cancelled) {
				long start = System.currentTimeMillis();
				// Each frame keeps 90% of the step, truncated to an int. For example 50, 45, 40,
				// 36, 32, and so on.
				lastMoving = (int) (0.9f * lastMoving);
				final float step = lastMoving;

				// This runs off the UI thread, so the offset update and redraw are posted to it.
				post(new Runnable() {
					@Override
					public void run() {
						// Checked again here because steps already posted before a new touch set
						// cancelled must not move the chart.
						if (!cancelled) {
							leftMoving += step;
							checkLeftMoving();
							invalidate();
						}
					}
				});

				// The step that fell below 5px has already been posted, so it is still applied.
				if (Math.abs(lastMoving) < 5) { // 如果滚动停止了
					scrolling = false;
				}
				long end = System.currentTimeMillis();
				// 每一帧至少间隔20毫秒，不足时sleep补足，避免刷新过快
				if (end - start < 20) {
					try {
						Thread.sleep(20 - (end - start));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 检查x轴上的移动值是否超过最大值和最小值
	private void checkLeftMoving() {
		// Before setData both widths are 0, so the offset stays at 0.
		if (leftMoving < 0)
			leftMoving = 0;
		if (leftMoving > maxWidth - minWidth)
			leftMoving = maxWidth - minWidth;
	}

	public void setData(BarData data) {
		isNull = false;

		if (data == null) {
			throw new RuntimeException("查询的数据不存在");
		}

		this.mData = data;
		// The scroll range is computed before caleBasicData, and dataSets must be set before the
		// next draw reaches drawValue.
		getMaxMinWidth();
		caleBasicData();
		invalidate();
	}

	private void caleBasicData() {
		initXlableData(); // 解析X轴的刻度值
		initYlableData(); // 解析Y轴的刻度值
		gSpace = Utils.dp2px(mContext, mData.getGroupSpace());
		dataSets = mData.getDataSets();
	}

	// 解析X轴的刻度值，每4个字符一行
	private void initXlableData() {
		xVals = new ArrayList<String[]>();
		for (int i = 0; i < mData.getxVals().size(); i++) {
			String lable = (String) mData.getxVals().get(i);
			String[] lables;

			int length = lable.length();

			int s;
			// A ten-character label becomes three lines of 4, 4 and 2 characters; labels of four
			// characters or fewer, or longer than twenty, stay on one line.
			if (length > 4 && length <= 8) {
				s = 2;
				lables = new String[s];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, length);
			} else if (length > 8 && length <= 12) {
				s = 3;
				lables = new String[s];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, length);
			} else if (length > 12 && length <= 16) {
				s = 4;
				lables = new String[s];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, 12);
				lables[3] = lable.substring(12, length);
			} else if (length > 16 && length <= 20) {
				s = 5;
				lables = new String[s];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, 12);
				lables[3] = lable.substring(12, 16);
				lables[4] = lable.substring(16, length);
			} else {
				s = 1;
				lables = new String[s];
				lables[0] = lable.substring(0, length);
			}

			xVals.add(lables);
		}
	}

	// 解析Y轴的刻度值
	private void initYlableData() {
		yVals = new ArrayList<String>();
		// The y labels are built only here, so setAxisMaxValue must be called before setData for
		// the labels to use the new value.
		maxLable = Utils.getAxisMaxValue(String.valueOf(maxLable));

		// For example, maxLable 500 gives steps of 125, so the labels read 0, 125, 250, 375 and
		// 500.
		int lable = (int) (maxLable / 4);
		for (int i = 0; i < 5; i++) {
			String text = String.valueOf(lable * i);
			yVals.add(text);
		}
	}

	private void getMaxMinWidth() {
		int size = 0;
		List<BarDataSet> sets = mData.getDataSets();
		for (int i = 0; i < sets.size(); i++)
			size += sets.get(i).getyVals().size();

		// Size counts the entries in all data sets together. For example, two sets of 10 entries
		// with barSpace 10 and barWidth 20 give stroke + 100 + 400.
		maxWidth = stroke + barSpace * size / 2 + barWidth * size; // 最大宽 即 整个组的宽
		minWidth = screenW - x_startY - right; // 最小宽 即 可见区域的宽
		// When the content fits within the visible area, the scroll range maxWidth - minWidth
		// becomes 0 and dragging has no effect.
		if (maxWidth <= minWidth)
			minWidth = maxWidth;
	}

	public void setUnitText(String val) {
		unitText = val;
	}

	public void setUnitSize(float val) {
		mUnitPaint.setTextSize(Utils.dp2px(mContext, val));
	}

	public void setUnitColor(int c) {
		mUnitPaint.setColor(c);
	}

	public void setDecText(String val) {
		dec = val;
	}

	/**
	 * Bar heights read this value on the next draw, but the y labels change only at the next
	 * setData.
	 */
	public void setAxisMaxValue(float val) {
		this.maxLable = val;
	}

	public void setAxisMinValue(float val) {
		this.minLable = val;
	}

	public void setDrawBarValue(boolean val) {
		this.drawBarValue = val;
	}

}
