/*
 * Draws a horizontally scrollable bar chart whose y axis runs symmetrically from a negative
 * maximum up to a positive maximum around a centre zero line, with bar heights taken from money
 * strings divided by 10,000. setData checks the data, computes the scroll range, splits x labels
 * into lines and builds seven y labels. Each onDraw then draws the grid (which sets the zero
 * line), the axes, the bars, the title, the unit and the y labels, in that order. Dragging changes
 * leftMoving, and on release a SmoothScrollThread keeps scrolling with a decaying speed. Both
 * paths clamp leftMoving through checkLeftMoving while holding the view's lock.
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
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BarChart07 extends ViewGroup {

	private Context mContext;
	private Resources rs;

	private BarData mData;
	private List<BarDataSet> dataSets;
	private List<String[]> xVals;
	private Paint barPaint;
	private Paint xPaint;
	private Paint yPaint;
	private Paint x_lable;
	private Paint y_lable;
	private Paint mUnitPaint;
	private Paint mTitlePaint;
	private Paint mDecPaint;
	private int BG_COLOR = Color.WHITE;
	private int Y_COLOR = 0xffadbfcd;
	private int X_COLOR = 0xffc1cfd9;
	private int screenW, screenH;
	private float stroke;
	private float x_startY;
	private float y_startX;
	private float scale_startX, scale_endX;
	private float top, bottom;
	private float offset, right;
	private float barWidth;
	private float barSpace;
	private float groupSpace;

	/**
	 * Read only when setData runs, so setAxisMaxValue must be called before setData to affect the
	 * labels.
	 */
	private float maxLable = 500;
	private float minLable = 0;
	private float sumH;
	/**
	 * When true, only the first data set is drawn, in orange or green by sign, with the larger
	 * marker and the title; when false, every data set is drawn as grouped bars.
	 */
	private boolean dr = false;
	private String title = "";
	/**
	 * Value of one y-axis step: setData resets it to 5, then initYlableData replaces it with
	 * maxLable / 3, truncated.
	 */
	private int lable = 5;

	/**
	 * maxWidth is the full content width and minWidth the visible width, so leftMoving may range
	 * from 0 to maxWidth - minWidth.
	 */
	private float maxWidth, minWidth, leftMoving, lastPointX;
	private float movingLeftThisTime = 0;
	private SmoothScrollThread scrollThread;

	private boolean isNull = true;
	private String unitText = "";
	private String dec = "";
	private float viewW;
	private float viewH;
	/**
	 * Pixel y of the zero line, set by drawGridLine on each frame before the bars use it.
	 */
	private float Y_Zero = 0f;
	private float barTop;
	private float unitLeft;
	private float unitTop;

	private float dx = 0f, dy = 0f;

	private BarEntry barEntry = null;
	private MyMarkerView mv1;
	private MyMarkerView mv2;

	/**
	 * Hit rectangles of the bars from the last finished draw; drawValue fills cacheList first,
	 * then swaps the contents in, so readers never see a half-built list.
	 */
	private List<RectFVo> rectList = new ArrayList<RectFVo>();
	private List<RectFVo> cacheList = new ArrayList<RectFVo>();
	private boolean isLast = false;

	private Rect barRect;
	private Rect leftWhiteRect;
	private Rect rightWhiteRect;

	// Y轴标签值
	ArrayList<String> yVals;

	/**
	 * 设置单位
	 * 
	 * @param val
	 */
	public void setUnitText(String val) {
		this.unitText = val;
	}

	/**
	 * 无数据说明文字
	 * 
	 * @param val
	 */
	public void setDecText(String val) {
		this.dec = val;
	}

	/**
	 * 设置坐标轴值的最大值
	 * 
	 * @param val
	 */
	public void setAxisMaxValue(float val) {
		this.maxLable = val;
	}

	/**
	 * 设置坐标轴值的最小值
	 * 
	 * @param val
	 */
	public void setAxisMinValue(float val) {
		this.minLable = val;
	}

	/**
	 * 设置是否绘制标题
	 * 
	 * @param b
	 */
	public void setDrawTitle(boolean b) {
		this.dr = b;
	}

	/**
	 * 设置标题
	 * 
	 * @param val
	 */
	public void setTitle(String val) {
		this.title = val;
	}

	/**
	 * Stored in pixels; getMaxMinWidth reads it only in setData, so a change after setData leaves
	 * the scroll range out of step with the bar layout.
	 */
	public void setBarSpace(float val) {
		this.barSpace = Utils.dp2px(mContext, val);
	}

	public void setGroupSpace(float val) {
		this.groupSpace = Utils.dp2px(mContext, val);
	}

	public List<RectFVo> getRectList() {
		return rectList;
	}

	/**
	 * Positions the marker for one bar. rect.left already has leftMoving subtracted, so adding it
	 * back keeps dx in content coordinates, and drawMarkerView subtracts the current leftMoving so
	 * the marker moves with scrolling. For a positive amount the marker sits above the bar's
	 * midpoint, otherwise below it; h * 2 / 3 is integer division, so h = 90 gives 60.
	 */
	public void setXY(RectF rect, BarEntry entry) {
		this.barEntry = entry;
		int h = 0;
		int w = 0;
		if (dr) {
			h = mv2.getHeight();
			w = mv2.getWidth();
		} else {
			h = mv1.getHeight();
			w = mv1.getWidth();
		}
		dx = leftMoving + rect.left + barWidth / 2;
		if (Float.valueOf(barEntry.getMoney()) > 0) {
			dy = Y_Zero - h * 2 / 3 - (rect.bottom - rect.top) / 2;
		} else {
			dy = Y_Zero - h * 2 / 3 + (rect.bottom - rect.top) / 2;
		}
		// When the marker would run past the right edge of the view it is moved left by its own
		// width, and isLast tells the marker layout about the flip.
		if (dx - leftMoving + w > viewW) {
			isLast = true;
			dx -= w;
		} else {
			isLast = false;
		}

	}

	/**
	 * 设置单位文字大小
	 * 
	 * @param val
	 */
	public void setUnitSize(float val) {
		mUnitPaint.setTextSize(Utils.dp2px(mContext, val));
	}

	/**
	 * 设置单位文字颜色
	 * 
	 * @param c
	 */
	public void setUnitColor(int c) {
		mUnitPaint.setColor(c);
	}

	public BarChart07(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view04);
		init();
	}

	public BarChart07(Context context) {
		super(context);
		mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view04);
		init();
	}

	/**
	 * getMeasuredWidth and getMeasuredHeight are still 0 at construction; onDraw reads them again.
	 * Each dimension resource is passed through Utils.dp2px.
	 */
	private void init() {
		setWillNotDraw(false);
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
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
		// Background-coloured strip left of the y axis, painted over the bars after they are drawn
		// so bars scrolled left seem to slide under the axis.
		leftWhiteRect = new Rect(0, 0, (int) y_startX, screenH);
		rightWhiteRect = new Rect(screenW - (int) right, 0, screenW, screenH);
	}

	private void initPaint() {
		this.barPaint = new Paint();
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
		mTitlePaint = new Paint();
		mTitlePaint.setColor(Color.BLACK);
		mTitlePaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.unitsize)));
		mTitlePaint.setTextAlign(Align.CENTER);
		mTitlePaint.setAntiAlias(true);
		mDecPaint = new Paint();
		mDecPaint.setColor(Color.GRAY);
		mDecPaint.setTextAlign(Align.CENTER);
		mDecPaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.decsize)));
		mDecPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		// Plot height between the top and bottom margins; the seven y labels split it into six
		// equal steps.
		sumH = viewH - top - bottom;
		canvas.drawColor(BG_COLOR);
		// The drag handler does not clamp leftMoving, so the clamp here keeps every frame within
		// the scroll range.
		checkLeftMoving();
		if (isNull) {
			drawNoValDec(canvas, dec);
		} else {
			// Must run before drawValue, because it sets Y_Zero, which the bars and the marker
			// use.
			drawGridLine(canvas);
			drawXY(canvas);
			drawValue(canvas);
			if (dr) {
				drawTitle(canvas);
			}
			drawXUnit(canvas);
			// Drawn after the bars and the left strip, so the y labels stay visible above them.
			drawYLable(canvas);
			drawNoValDec(canvas, "");
		}
	}

	private void drawXY(Canvas c) {
		c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
		c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
	}

	private void drawXUnit(Canvas c) {
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}

	private void drawTitle(Canvas c) {
		c.drawText(title, viewW / 2, unitTop, mTitlePaint);
	}

	/**
	 * Shows the marker only when dx or dy is non-zero; setData resets both to 0, which hides it
	 * until setXY runs. The amount is divided by 10,000 and formatted with "#0", so "123456" shows
	 * as 12.
	 */
	private void drawMarkerView(Canvas c) {
		if (dr) {
			if (barEntry != null) {
				float money = (float) (Float.valueOf(barEntry.getMoney()) * 0.0001);
				String val = df.format(money);
				mv2.refreshContent06("金额:" + val + "万元", isLast);
			}
			if (dx != 0f || dy != 0f)
				mv2.draw(c, dx - leftMoving, dy);
		} else {
			if (barEntry != null) {
				float money = (float) (Float.valueOf(barEntry.getMoney()) * 0.0001);
				String val = df.format(money);
				mv1.refreshContent07(barEntry.getName(), "金额:" + val + "万元", isLast);
			}
			if (dx != 0f || dy != 0f)
				mv1.draw(c, dx - leftMoving, dy);
		}

	}

	/**
	 * 绘制无数据显示文字说明
	 * 
	 * @param c
	 * @param val
	 */
	private void drawNoValDec(Canvas c, String val) {
		c.drawText(val, viewW / 2, viewH / 2, mDecPaint);
	}

	private void drawYLable(Canvas c) {
		float scale_Y, value;
		// Spacing between the seven label positions: (height minus margins) / 6.
		value = (viewH - top - bottom) / (yVals.size() - 1);
		for (int i = 0; i < yVals.size(); i++) {
			scale_Y = top + i * value;
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
			String text = yVals.get(i);
			// Labels end 6dp left of the tick. Index 0, the most negative value, sits at the
			// bottom, and half the width of "0" roughly centres the text on the tick vertically.
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");
			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
			float y = viewH - bottom - (float) i * value + zeroWidth/2;
			c.drawText(text, x, y, y_lable);
		}
	}

	private void drawGridLine(Canvas c) {
		float scale_Y, value;
		value = (viewH - top - bottom) / (yVals.size() - 1);
		for (int i = 0; i < yVals.size(); i++) {
			scale_Y = top + i * value;
			// Index 3 is the middle of seven lines, the position of the "0" label, so it becomes
			// the zero baseline.
			if (i == 3) {
				Y_Zero = scale_Y;
			}
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
		}
	}

	/**
	 * Centres each line of a split label over the span of the given width that starts at
	 * barRect.left. Line i goes (text height + 6) * (i + 1) px below the axis.
	 */
	private void drawXLable(Canvas c, String[] data, float width) {
		float xValW, xValH, x_xVal, y_xVal;
		for (int i = 0; i < data.length; i++) {
			String xVal = data[i];
			xValW = Utils.calcTextWidth(x_lable, xVal);
			xValH = Utils.calcTextHeight(x_lable, xVal);
			x_xVal = barRect.left - (xValW - width) / 2;
			y_xVal = viewH - bottom + xValH + 6 + (xValH + 6) * i;
			c.drawText(xVal, x_xVal, y_xVal, x_lable);
		}
	}

	/**
	 * Centres the value text over the current barRect, so it must be called before barRect moves
	 * to the next bar.
	 */
	private void drawBarText(Canvas c, String valText, float y) {
		float xValTextW = Utils.calcTextWidth(y_lable, valText);
		float x = barRect.left - (xValTextW - barWidth) / 2;
		c.drawText(valText, x, y, y_lable);
	}

	/**
	 * Assumes every data set holds at least as many entries as the first one, since those entries
	 * are indexed by the first set's count.
	 */
	private void drawValue(Canvas c) {
		String valText;
		float barVal, barH;
		BarDataSet dataSet1 = dataSets.get(0);
		List<BarEntry> count = dataSet1.getyVals();
		this.cacheList.clear();
		if (dr) {
			String[] xVal;
			for (int i = 0; i < count.size(); i++) {
				BarEntry entry = count.get(i);
				String money = entry.getMoney();
				barVal = (float) (Float.parseFloat(money) * 0.0001);
				// One label step spans sumH / 6 px, so barH = sumH / 6 / lable * barVal; with sumH
				// 600 and lable 166, a value of 166 gives a 100 px bar.
				barH = (float) (sumH / 6 / lable * barVal);
				// Bar i starts after i bar widths and i + 1 gaps; with y_startX 40, barWidth 20,
				// barSpace 10 and no scroll, bar 2 starts at 110.
				barRect.left = (int) (y_startX + barWidth * i + barSpace * (i + 1) - leftMoving);
				barRect.right = (int) (barRect.left + barWidth);
				// Negative heights extend down from the zero line, so top and bottom swap and the
				// text goes below the bar.
				if (barH < 0) {
					barRect.top = (int) (Y_Zero);
					barRect.bottom = (int) (Y_Zero - barH);
					barPaint.setColor(mContext.getResources().getColor(
							R.color.light_green));
				} else {
					barRect.top = (int) (Y_Zero - barH);
					barRect.bottom = (int) (Y_Zero);
					barPaint.setColor(mContext.getResources().getColor(
							R.color.high_orange));
				}
				RectF f = new RectF();
				f.set(barRect.left, barRect.top, barRect.right, barRect.bottom);
				RectFVo rcVo = new RectFVo();
				rcVo.setRc(f);
				rcVo.setEntry(entry);
				cacheList.add(rcVo);
				c.drawRect(barRect, barPaint);
				valText = String.valueOf(df.format(barVal));
				if (barH < 0) {
					drawBarText(c, valText, barRect.bottom + offset);
				} else {
					drawBarText(c, valText, barRect.top - barTop);
				}
				xVal = xVals.get(i);
				drawXLable(c, xVal, barWidth);
			}
		} else {
			int index = 0;
			for (int i = 0; i < count.size(); i++) {
				int barNum = dataSets.size();
				// Width of one group: barNum bars with groupSpace between neighbours; each group
				// is offset by its index times this width plus index + 1 gaps.
				float suchWidth = barWidth * barNum + groupSpace * (barNum - 1);
				for (int j = 0; j < barNum; j++) {
					List<BarEntry> vals = dataSets.get(j).getyVals();
					BarEntry entry = vals.get(index);
					String money = entry.getMoney();
					barVal = (float) (Float.parseFloat(money) * 0.0001);
					barH = (float) (sumH / 6 / lable * barVal);
					barRect.left = (int) (y_startX + barSpace * (index + 1) + (barWidth + groupSpace) * j + index
							* suchWidth - leftMoving);
					barRect.right = (int) (barRect.left + barWidth);
					if (barH < 0) {
						barRect.top = (int) (Y_Zero);
						barRect.bottom = (int) (Y_Zero - barH);
					} else {
						barRect.top = (int) (Y_Zero - barH);
						barRect.bottom = (int) (Y_Zero);
					}
					RectF f = new RectF();
					f.set(barRect.left, barRect.top, barRect.right,
							barRect.bottom);
					RectFVo rcVo = new RectFVo();
					rcVo.setRc(f);
					rcVo.setEntry(entry);
					cacheList.add(rcVo);
					barPaint.setColor(Globe.chcolor[j]);
					c.drawRect(barRect, barPaint);
					valText = String.valueOf(df.format(barVal));
					if (barH < 0) {
						drawBarText(c, valText, barRect.bottom + offset);
					} else {
						drawBarText(c, valText, barRect.top - barTop);
					}
					// Only the first bar of a group draws the x label, centred across the whole
					// group width.
					if (j == 0) {
						String[] xVal = xVals.get(i);
						drawXLable(c, xVal, suchWidth);
					}
				}
				index++;
			}
		}
		rectList.clear();
		rectList.addAll(cacheList);
		drawMarkerView(c);
		barPaint.setColor(BG_COLOR);
		c.drawRect(leftWhiteRect, barPaint);
	}

	/**
	 * Empty, because the marker views are drawn straight onto the canvas, not laid out as
	 * children.
	 */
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

	/**
	 * Fling animation: the starting speed is the last drag step, and each frame of about 20ms
	 * multiplies it by 0.9 and truncates it to an int. Starting at 50 it goes 45, 40, 36, and so
	 * on down to 4, where the loop ends.
	 */
	private class SmoothScrollThread implements Runnable {
		volatile boolean scrolling = true;
		float lastMoving;

		private SmoothScrollThread(float velocityX) {
			this.lastMoving = velocityX;
			scrolling = true;
		}

		@Override
		public void run() {
			while (scrolling) {
				long start = System.currentTimeMillis();
				synchronized (BarChart07.this) {
					// ACTION_DOWN clears scrolling under the same lock, so a touch stops the fling
					// before another step is applied.
					if (!scrolling) {
						break;
					}
					lastMoving = (int) (0.9f * lastMoving);
					leftMoving = leftMoving + lastMoving;
					checkLeftMoving();
				}
				BarChart07.this.postInvalidate();
				if (Math.abs(lastMoving) < 5) {
					scrolling = false;
				}
				long end = System.currentTimeMillis();
				// 每帧约20毫秒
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

	/**
	 * Clamps leftMoving to 0 through maxWidth - minWidth; when the content fits, getMaxMinWidth
	 * sets the two equal, so the range is 0.
	 */
	private synchronized void checkLeftMoving() {
		if (leftMoving < 0) {
			leftMoving = 0;
		}
		if (leftMoving > maxWidth - minWidth) {
			leftMoving = maxWidth - minWidth;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = event.getAction();
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			lastPointX = event.getRawX();
			movingLeftThisTime = 0;
			synchronized (this) {
				if (scrollThread != null) {
					scrollThread.scrolling = false;
				}
			}
			Log.i("OFF", event.getX() + "--" + event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			// Finger moving left gives a positive delta, which increases leftMoving and shifts the
			// content left.
			movingLeftThisTime = lastPointX - x;
			this.leftMoving += movingLeftThisTime;
			lastPointX = x;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			synchronized (this) {
				if (scrollThread != null) {
					scrollThread.scrolling = false;
				}
				// A tap without movement starts with speed 0, so the thread runs one frame and
				// stops.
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
	 * Resets the marker state, then treats a null BarData or a missing or empty data set list as
	 * no data and draws only the description text.
	 */
	public void setData(BarData data) {
		// 初始化变量
		barEntry = null;
		dx = 0f;
		dy = 0f;
		lable = 5;
		mData = data;
		if (mData == null) {
			isNull = true;
			invalidate();
		} else {
			isNull = false;
			dataSets = mData.getDataSets();
			if (dataSets == null || dataSets.size() == 0) {
				isNull = true;
				invalidate();
			} else {
				isNull = false;
				getMaxMinWidth();
				initXlableData();
				initYlableData();
				invalidate();

			}
		}
	}

	/**
	 * 初始化X轴标签
	 */
	private void initXlableData() {
		// Splits each x value into lines of four characters, so "ABCDEFGHIJ" becomes "ABCD",
		// "EFGH", "IJ". Values of four or fewer characters, or more than twenty, stay on one line.
		this.xVals = new ArrayList<String[]>();
		for (int i = 0; i < mData.getxVals().size(); i++) {
			String[] lables;
			String lable = (String) mData.getxVals().get(i);
			int length = lable.length();
			if (length > 4 && length <= 8) {
				lables = new String[2];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, length);
			} else if (length > 8 && length <= 12) {
				lables = new String[3];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, length);
			} else if (length > 12 && length <= 16) {
				lables = new String[4];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, 12);
				lables[3] = lable.substring(12, length);
			} else if (length > 16 && length <= 20) {
				lables = new String[5];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, 12);
				lables[3] = lable.substring(12, 16);
				lables[4] = lable.substring(16, length);
			} else {
				lables = new String[1];
				lables[0] = lable.substring(0, length);
			}
			xVals.add(lables);
		}
	}

	/**
	 * 初始化Y轴标签
	 */
	private void initYlableData() {
		this.yVals = new ArrayList<String>();
		// With maxLable 500, lable is 166 and the list runs -498, -332, -166, 0, 166, 332, 498,
		// from bottom to top.
		lable = (int) (maxLable / 3);
		for (int i = 3; i > 0; i--) {
			String val = String.valueOf(lable * i);
			yVals.add("-" + val);
		}
		for (int i = 0; i < 4; i++) {
			String val = String.valueOf(lable * i);
			yVals.add(val);
		}
	}

	/**
	 * n1 is the number of bar groups and n2 the number of data sets; the visible width is the
	 * screen width minus the left offset and right margin.
	 */
	private void getMaxMinWidth() {
		int n1 = dataSets.get(0).getyVals().size();
		int n2 = dataSets.size();
		maxWidth = stroke + n1 * n2 * barWidth + n1 * barSpace + (n2 - 1)
				* groupSpace * n1;
		minWidth = screenW - x_startY - right;
		if (maxWidth <= minWidth) {
			minWidth = maxWidth;
		}

	}

	/**
	 * Rounds to whole numbers with no decimal places, for both bar values and marker amounts.
	 */
	DecimalFormat df = new DecimalFormat("#0");
}
