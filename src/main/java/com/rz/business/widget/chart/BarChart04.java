/*
 * Draws a horizontally scrollable bar chart in a ViewGroup that has no child views. setData stores
 * a BarData, works out how far the chart can scroll, splits each x label into lines of four
 * characters and builds six y tick labels from maxLable. onDraw then paints the grid, axes, bars
 * and values of the first data set, the x labels, a left mask, the title, the unit and the y
 * labels, or just a centered message when there is no data. Dragging changes the shared offset
 * leftMoving, and releasing starts a decaying fling on a background thread that posts each step to
 * the UI thread. The bar rectangles from the last draw are returned by getRectList, and setXY uses
 * one of them and its index to place the marker that drawValue paints. Setters such as
 * setAxisMaxValue take effect only at the next setData, because the labels are built there.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rz.business.R;
import com.rz.business.chart.MyMarkerView;
import com.rz.business.utils.Globe;
import com.rz.business.utils.Utils;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义柱状图04
 */
public class BarChart04 extends ViewGroup {

	private Resources rs;

	/** 画布宽高 */
	private float viewW;
	private float viewH;
	/** 可用视口宽高 取决于外层设定 */
	private int screenW;
	private int screenH;
	/** 图表元素绘制空间 高度 */
	private float sumH;

	/** 画笔们 */
	private Paint barPaint;
	private Paint xPaint;
	private Paint yPaint;
	private Paint x_lable;// X轴数值文字
	private Paint y_lable;// Y轴
	private Paint mUnitPaint;// 单位文字
	private Paint mTitlePaint;// 标题文字
	private Paint mDecPaint;// 无数据时文字

	private float stroke;// 线宽
	private float x_startY;// X轴起点
	private float y_startX;// Y轴起点
	private float scale_startX;// Y轴刻度线起点
	private float scale_endX;// Y轴刻度线终点

	private float top;
	private float bottom;
	private float barTop;
	private float offset;
	private float right;
	private float unitLeft;
	private float unitTop;
	private float barWidth;
	private float barSpace;

	private List<BarDataSet> dataSets;
	private BarData mData;

	private int BG_COLOR = -1;
	private int Y_COLOR = 0xffadbfcd;
	private int X_COLOR = 0xffc1cfd9;
	private float maxLable = 500;
	private float minLable = 0;
	private boolean dr = false;
	private String title = "";
	/**
	 * Value of one grid row. setData resets it to 5 and initYlableData sets it to maxLable / 5,
	 * cut to an int.
	 */
	private int lable = 5;// y轴每格刻度值

	private Context mContext;
	private Rect barRect;

	/**
	 * Horizontal scroll offset in pixels, subtracted from every bar's x; checkLeftMoving keeps it
	 * within [0, maxWidth - minWidth].
	 */
	private float leftMoving = 0f;
	private float lastPointX;
	private float movingLeftThisTime = 0f;

	private float maxWidth;// 赋值的条数叠加宽度
	private float minWidth;// 屏幕X轴宽度
	private List<String[]> xVals;// X轴每条柱子对应x轴上标签转换成的字符串数组
	ArrayList<String> yVals;// y轴上显示的值
	/**
	 * Stays true until setData receives at least one data set; onDraw then shows only the dec
	 * message.
	 */
	private boolean isNull = true;
	private String unitText = "";
	private MyMarkerView mv;// 提示框
	private String dec = "";// 无数据时提示语
	private Rect leftWhiteRect;
	private Rect rightWhiteRect;
	/**
	 * The US symbols make the output use '.' as decimal separator, so Float.valueOf in drawValue
	 * can parse it.
	 */
	private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));// 格式化小数,不足的补0
	private SmoothScrollThread scrollThread;

	/** 标记 */
	private float dx = 0f;
	private float dy = 0f;
	private BarEntry barEntry = null;

	/**
	 * drawValue fills cacheList and then copies it here, so this list always holds the rectangles
	 * of the last finished draw.
	 */
	private List<RectF> rectList = new ArrayList<RectF>();
	private List<RectF> cacheList = new ArrayList<RectF>();

	private boolean isLast = false;// 标记最后一个值的的情况 宽度超出屏幕了 让提示框呈现在左侧

	public BarChart04(Context context) {
		super(context);
		this.mContext = context;
		rs = mContext.getResources();
		mv = new MyMarkerView(mContext,
				R.layout.rz_marker_view04);
		init();
	}

	public BarChart04(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		rs = mContext.getResources();
		mv = new MyMarkerView(mContext,
				R.layout.rz_marker_view04);
		init();
	}

	private void init() {
		// ViewGroup skips onDraw by default; without this the chart would never be painted.
		setWillNotDraw(false);
		/** 视图的宽高 */
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		/** 可用视口宽高 取决于外层设定 */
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
		offset = Utils.dp2px(mContext, rs.getDimension(R.dimen.offset));
		right = Utils.dp2px(mContext, rs.getDimension(R.dimen.right));

		unitLeft = Utils.dp2px(mContext, rs.getDimension(R.dimen.unitleft));
		unitTop = Utils.dp2px(mContext, rs.getDimension(R.dimen.unittop));
		barWidth = Utils.dp2px(mContext, rs.getDimension(R.dimen.barwidth));
		barSpace = Utils.dp2px(mContext, rs.getDimension(R.dimen.barspace));
		initPaint();
		barRect = new Rect(0, 0, 0, 0);
		// The masks span the full screen height given by Globe, not the view height.
		leftWhiteRect = new Rect(0, 0, (int) y_startX, screenH);
		rightWhiteRect = new Rect(screenW - (int) right, 0, screenW, screenH);
	}

	/**
	 * 创建画笔
	 */
	private void initPaint() {
		barPaint = new Paint();
		xPaint = new Paint();
		xPaint.setColor(X_COLOR);
		xPaint.setStrokeWidth(stroke); // 设置画笔宽度
		yPaint = new Paint();
		yPaint.setColor(Y_COLOR);
		yPaint.setStrokeWidth(stroke); // 设置画笔宽度
		x_lable = new Paint();
		x_lable.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.lablesize)));
		x_lable.setAntiAlias(true);// 抗锯齿
		y_lable = new Paint();
		y_lable.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.lablesize)));
		y_lable.setAntiAlias(true);// 抗锯齿
		mUnitPaint = new Paint();
		mUnitPaint.setColor(Color.BLACK);
		mUnitPaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.unitsize)));
		mUnitPaint.setAntiAlias(true);// 抗锯齿
		mTitlePaint = new Paint();
		mTitlePaint.setColor(Color.BLACK);
		mTitlePaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.unitsize)));
		mTitlePaint.setTextAlign(Align.CENTER);
		mTitlePaint.setAntiAlias(true);// 抗锯齿
		mDecPaint = new Paint();
		mDecPaint.setColor(Color.GRAY);
		mDecPaint.setTextAlign(Align.CENTER);
		mDecPaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.decsize)));
		mDecPaint.setAntiAlias(true);// 抗锯齿
	}

	/**
	 * Empty because the chart has no children to place.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		sumH = viewH - top - bottom;

		canvas.drawColor(BG_COLOR); // 设置整个View的背景颜色
		// Clamping here corrects any offset a drag pushed out of range before bars are positioned
		// with it.
		checkLeftMoving();
		if (isNull) { // 无数据
			drawNoValDec(canvas, dec);
		} else {
			drawGridLine(canvas);
			drawXY(canvas);
			drawValue(canvas);

			if (dr)
				drawTitle(canvas);
			drawXUnit(canvas);
			drawYLable(canvas);
			drawNoValDec(canvas, "");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 画横轴 纵轴
	 * 
	 * @param c
	 */
	private void drawXY(Canvas c) {
		c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
		c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
	}

	/**
	 * 画x轴上单位标识
	 */
	private void drawXUnit(Canvas c) {
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}

	private void drawTitle(Canvas c) {
		c.drawText(title, viewW / 2f, unitTop, mTitlePaint);
	}

	/**
	 * 绘制提示框
	 */
	private void drawMarkerView(Canvas c) {
		// The marker content is refreshed on every draw with the selected entry's value and
		// whether it was flipped left.
		if (barEntry != null) {
			mv.refreshContent04(barEntry.getVal(), isLast);
		}
		if (dx != 0f || dy != 0f) {
			mv.draw(c, dx - ((float) leftMoving), dy);
		}
	}

	/**
	 * 画无数据提示
	 */
	private void drawNoValDec(Canvas c, String val) {
		c.drawText(val, viewW / 2f, viewH / 2f, mDecPaint);
	}

	/**
	 * 绘制y柱坐标值
	 */
	private void drawYLable(Canvas c) {
		// initYlableData always creates six labels, so the spacing is sumH / 5; with sumH 500 the
		// ticks are 100 px apart.
		float value = (viewH - top - bottom) / ((yVals.size() - 1));
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
			String text = yVals.get(i);
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");
			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
			// Labels are placed from the baseline upward while ticks go from the top down, so "0"
			// sits on the x axis; half the width of "0" serves as the vertical centering offset.
			float y = viewH - bottom - i * value + zeroWidth / 2;
			c.drawText(text, x, y, y_lable);
		}
	}

	/**
	 * 画网格线
	 */
	private void drawGridLine(Canvas c) {
		float value = (viewH - top - bottom) / ((yVals.size() - 1));
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
		}
	}

	/**
	 * 画X轴坐标
	 * 
	 * @param c
	 * @param data
	 */
	private void drawXLable(Canvas c, String[] data, float width) {
		for (int i = 0; i < data.length; i++) {
			String xVal = data[i];
			float xValW = Utils.calcTextWidth(x_lable, xVal);
			float xValH = Utils.calcTextHeight(x_lable, xVal);
			// Centers the text on the bar: text 30 wide on a bar 20 wide starts 5 px left of the
			// bar.
			float x_xVal = barRect.left - (xValW - width) / 2f;
			// Each line sits one text height plus 6 px below the previous one, starting below the
			// x axis.
			float y_xVal = viewH - bottom + xValH + 6f + (xValH + 6f) * i;
			c.drawText(xVal, x_xVal, y_xVal, x_lable);
		}
	}

	/**
	 * 绘制值
	 */
	private void drawBarText(Canvas c, String valText) {
		float xValTextW = Utils.calcTextWidth(y_lable, valText);
		float x = barRect.left - (xValTextW - barWidth) / 2f;
		// The value text's baseline is barTop above the bar's top edge.
		c.drawText(valText, x, barRect.top - barTop, y_lable);
	}

	/**
	 * 画柱状区域
	 */
	private void drawValue(Canvas c) {
		// Only the first data set is drawn; any other sets are ignored.
		BarDataSet dataSet1 = dataSets.get(0);
		List<BarEntry> barVals1 = dataSet1.getyVals();
		String f;
		float barH;
		float barVal;
		cacheList.clear();
		for (int i = 0; i < barVals1.size(); i++) {
			f = df.format(barVals1.get(i).getVal());
			// Rounds the value to two decimals; the text is Float's own form, so 12.5 is shown as
			// "12.5", not "12.50".
			barVal = Float.valueOf(f);
			// With maxLable 500, lable is 100, so a value of 250 gives sumH / 5 / 100 * 250 = half
			// the plot height.
			barH = sumH / 5 / lable * barVal;
			// Example: y_startX 40, barWidth 20, barSpace 10, bar 2, no scroll gives 40 + 40 + 30
			// = 110.
			barRect.left = (int) (y_startX + barWidth * i + barSpace * (i + 1) - ((float) leftMoving));
			barRect.right = (int) (barRect.left + barWidth);
			barRect.top = (int) (sumH - barH + top);
			barRect.bottom = (int) (viewH - bottom);

			/** 加入到RectF**/
			RectF rc = new RectF();
			rc.set(barRect.left, barRect.top, barRect.right,
					barRect.bottom);
			cacheList.add(rc);

			barPaint.setColor(0xff51cf44);
			c.drawRect(barRect, barPaint);
			drawBarText(c, barVal + "");

			// Needs as many x labels as bar entries, since the index comes from the bar list.
			String[] xVal = xVals.get(i);
			drawXLable(c, xVal, barWidth);
		}

		rectList.clear();
		rectList.addAll(cacheList);

		/** 绘制提示框 */
		drawMarkerView(c);

		// Paints over bars scrolled left of the y axis; the y labels are drawn after this so they
		// stay visible.
		barPaint.setColor(BG_COLOR);
		c.drawRect(leftWhiteRect, barPaint);// 左侧白色遮挡区域
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = event.getAction();
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the drag delta steady while the content moves.
			lastPointX = event.getRawX();
			// A new touch stops any running fling; nulling scrollThread also makes its pending
			// posts ignore themselves.
			if (scrollThread != null)
				scrollThread.scrolling = false;
			scrollThread = null;
			movingLeftThisTime = 0f;
			Log.i("OFF", event.getX() + "--" + event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (scrollThread != null)
				scrollThread.scrolling = false;
			// The fling starts from the last move's delta, so a slow final move gives almost no
			// fling.
			scrollThread = new SmoothScrollThread(movingLeftThisTime);
			new Thread(scrollThread).start();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			// A finger moving left gives a positive delta, which scrolls the bars left.
			movingLeftThisTime = lastPointX - x;
			leftMoving += movingLeftThisTime;
			lastPointX = x;
			invalidate();
			break;

		default:
			// Other actions, such as cancel, go to the default handling; the three handled ones
			// are consumed.
			return super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * 缓慢滑动
	 */
	private class SmoothScrollThread implements Runnable {
		float lastMoving;
		volatile boolean scrolling = true;

		private SmoothScrollThread(float lastMove) {
			this.lastMoving = lastMove;
			scrolling = true;
		}

		@Override
		public void run() {
			while (scrolling) {
				long begin = System.currentTimeMillis();
				// Each frame keeps 90% cut to an int: 40 becomes 36, 32, 28, 25 and so on until it
				// drops below 5.
				lastMoving = (int) (0.9f * lastMoving);
				final float step = lastMoving;
				// This runs off the UI thread, so the offset change and the redraw are posted to
				// it.
				post(new Runnable() {// 非UI线程
					@Override
					public void run() {
						// Only the thread that is still current may move the chart; steps posted
						// by a stopped fling are dropped.
						if (scrollThread == SmoothScrollThread.this) {
							leftMoving += step;
							checkLeftMoving();
							invalidate();
						}
					}
				});
				if (Math.abs(lastMoving) < 5) {
					scrolling = false;
				}
				long end = System.currentTimeMillis();
				// Sleeps the rest of a 20 ms frame, so steps arrive about fifty times a second.
				if (end - begin < 20) {
					try {
						Thread.sleep(20 - (end - begin));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 检查左边的滑动距离
	 */
	private void checkLeftMoving() {
		if (leftMoving < 0)
			leftMoving = 0;
		// When all bars fit, minWidth equals maxWidth and the offset stays at 0.
		if (leftMoving > (maxWidth - minWidth)) {
			leftMoving = maxWidth - minWidth;
		}
	}

	/**
	 * 赋值
	 */
	public void setData(BarData data) {
		// Clears the selected marker so it is not drawn against new data.
		barEntry = null;
		dx = 0f;
		dy = 0f;
		lable = 5;
		this.mData = data;
		if (mData == null) {
			isNull = true;
		} else {
			isNull = false;
			dataSets = mData.getDataSets();
			if (dataSets == null || dataSets.size() == 0) {
				isNull = true;
			} else {
				isNull = false;
				// getMaxMinWidth needs dataSets and initXlableData needs mData, both assigned just
				// above.
				getMaxMinWidth();
				initXlableData();
				initYlableData();
				invalidate();
			}
		}
	}

	/**
	 * 初始化x轴标签
	 */
	private void initXlableData() {
		xVals = new ArrayList<String[]>();
		for (int i = 0; i < mData.getxVals().size(); i++) {
			String lable = mData.getxVals().get(i);
			String[] lables;
			// Labels are cut into four-character lines: "ABCDEFGHIJ" becomes "ABCD", "EFGH", "IJ".
			int length = lable.length();
			int s = 1;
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
				// Reached for labels of up to four characters and for labels longer than twenty,
				// which both stay on one line.
				lables = new String[s];
				lables[0] = lable.substring(0, length);
			}
			xVals.add(lables);
		}
	}

	/**
	 * 初始化y轴标签
	 */
	private void initYlableData() {
		yVals = new ArrayList<String>();
		// maxLable 500 gives a step of 100 and the labels "0", "100", ... "500".
		lable = (int) (maxLable / 5f);
		for (int i = 0; i < 6; i++) {
			String text = String.valueOf(lable * i);
			yVals.add(text);
		}
	}

	/**
	 * 获取设定值的最大宽度
	 */
	private void getMaxMinWidth() {
		int size = dataSets.get(0).getyVals().size();
		// Total scrollable width counts every entry of the drawn first data set. Example: 10 entries with bar
		// 20 and gap 10 give 300 plus stroke.
		maxWidth = stroke + barSpace * size + barWidth * size;
		// Visible plot width between the x axis start and the right margin.
		minWidth = screenW - x_startY - right;
		// If the content fits on screen, both widths are equal so no scrolling is possible.
		if (maxWidth <= minWidth) {
			minWidth = maxWidth;
		}
	}

	/**
	 * 设置单位标识
	 */
	public void setUnitText(String val) {
		this.unitText = val;
	}

	/**
	 * 设置单位字体大小
	 */
	public void setUnitSize(float val) {
		mUnitPaint.setTextSize(Utils.px2dp(mContext, val));
	}

	/**
	 * 设置单位字体颜色
	 */
	public void setUnitColor(int c) {
		mUnitPaint.setColor(c);
	}

	/**
	 * 设置无数据提示
	 */
	public void setDecText(String val) {
		this.dec = val;
	}

	/**
	 * 设置Y轴最大值
	 */
	public void setAxisMaxValue(float val) {
		this.maxLable = val;
	}

	/**
	 * 设置Y轴最小值
	 */
	public void setAxisMinValue(float val) {
		this.minLable = val;
	}

	/**
	 * 设置是否绘制标题
	 */
	public void setDrawTitle(boolean b) {
		this.dr = b;
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String val) {
		this.title = val;
	}

	/**
	 * Returns the live list, which is replaced in place on every draw; indexes match bar entry
	 * indexes.
	 */
	public List<RectF> getRectList() {
		return rectList;
	}

	/** 设置提示框位置信息 **/
	public void setXY(RectF rect, int pos) {
		List<BarEntry> barVals1 = dataSets.get(0).getyVals();
		barEntry = barVals1.get(pos);
		int h = mv.getHeight();
		int w = mv.getWidth();
		// rect is in screen coordinates, so leftMoving is added back to store the anchor in
		// content coordinates.
		dx = leftMoving + rect.left + (barWidth / 2f);
		// Places the marker's center at mid-height of the bar.
		dy = viewH - bottom - (h / 2) - ((rect.bottom - rect.top) / 2f);
		// If the marker would pass the right edge it is moved left by its own width and isLast is
		// set.
		if (dx - leftMoving + w > viewW) {
			isLast = true;
			dx -= w;
		} else {
			isLast = false;
		}
	}
}
