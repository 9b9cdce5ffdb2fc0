/*
 * Draws a horizontally scrollable line chart on a Canvas, with a value axis, grid lines, x labels
 * and a marker bubble for a chosen point. setData sets the scroll range, builds the y labels and
 * the per-step value lable, then turns every entry into a pixel point stored in result.
 * onSizeChanged rebuilds those points once the height is known, and onDraw paints from them. Touch
 * moves add to leftMoving, which each draw clamps and subtracts from the stored x positions, and a
 * fling thread keeps adding shrinking steps after release. Each draw records the on-screen points
 * in rectList so a caller can pick one and pass it to setXY for the marker.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rz.business.R;
import com.rz.business.chart.MyMarkerView;
import com.rz.business.utils.Globe;
import com.rz.business.utils.Utils;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LineChart04 extends ViewGroup {
	private Context mContext;
	private LineData mData;
	//整个布局的背景色
	private int BG_COLOR = Color.WHITE;
	private int Y_COLOR = 0xFFADBFCD;
	private int X_COLOR = 0xFFC1CFD9;
	/**
	 * Top of the value range, set through setAxisMaxValue; initYlableData derives the label step
	 * from it, so it has to be set before setData.
	 */
	private float maxLable = 500;
	private float minLable = 0;
	/**
	 * Chooses between two layouts: when true, six labels rise from zero at the bottom and a title
	 * is drawn; when false, seven labels run from minus to plus three steps with zero in the
	 * middle.
	 */
	private boolean dr = false;
	private String title = "";
	/**
	 * Value covered by one grid step: a point whose value equals lable sits exactly one grid line
	 * above the zero line.
	 */
	private float lable = 2;
	/**
	 * Strip left of the y axis, repainted with the background after the points so anything
	 * scrolled past the axis is hidden.
	 */
	private Rect leftWhiteRect;
	private float movingLeftThisTime = 0;
	/**
	 * Raw screen x of the last touch event; raw coordinates keep the drag delta independent of the
	 * view's own scrolling.
	 */
	private float lastPointX;
	
	private boolean isNull = true;
	private String unitText = "";
	private String dec = "";
	private List<LineDataSet> dataSets;
	private List<String> xVals;

	/**
	 * Pixel y of the zero line in the centred layout: with seven labels the step is sumH / 6, so
	 * top + 3 steps is the vertical middle.
	 */
	private float Y_Zero = 0;
	private String X_KEY = "Xpos";
	private String Y_KEY = "Ypos";
	private String MB_KEY = "MB";
	private int curIndex = 0;
	/**
	 * One list per data set, one map per entry holding its unscrolled pixel x, pixel y and raw
	 * value under X_KEY, Y_KEY and MB_KEY.
	 */
	private ArrayList<List<Map<String, Float>>> result = new ArrayList<>();
	private DecimalFormat df = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
	private DecimalFormat df1 = new DecimalFormat("#0");
	/**
	 * Marker position in content coordinates, so drawMarkerView subtracts the current leftMoving
	 * and the marker follows the scroll; both zero means no marker.
	 */
	private float dx = 0, dy = 0;
	private RectFVo rectFVo = null;
	/**
	 * rectList holds the on-screen points of the last finished draw; cacheList is filled during
	 * drawValue and then copied over, so rectList is never seen half built.
	 */
	private List<RectFVo> rectList = new ArrayList<>();
	private List<RectFVo> cacheList = new ArrayList<>();
	private boolean isLast = false;
	/**
	 * leftMoving is the scroll offset in pixels; maxWidth is the width of all points and minWidth
	 * the visible width, so the offset stays within 0 to maxWidth - minWidth.
	 */
	private float stroke, x_startY, y_startX, scale_startX, scale_endX,
			top, bottom, right, circleSpace,
			unitLeft, unitTop, radius, sumH, leftMoving, viewW, viewH,
			maxWidth, minWidth;

	private Paint mUnitPaint,
			mTitlePaint,mDecPaint,
			xPaint,x_lable,
			yPaint,y_lable,
			barPaint,mPaint;
	private Resources rs;
	private int screenW,screenH;
	ArrayList<String> yVals;
	private MyMarkerView mv1,mv2;

	public LineChart04(Context context) {
		super(context);
		mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view01);
		init();
	}

	public LineChart04(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view01);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		// Measured sizes are usually zero before layout; onDraw reads them again each time.
		viewW = this.getMeasuredWidth();
		viewH = this.getMeasuredHeight();
		screenW = Globe.screenWidth;
		screenH = Globe.screenHeight;
		// Every spacing comes from a dimension resource passed through Utils.dp2px, so the
		// geometry changes only through resources.
		radius = Utils.dp2px(mContext, rs.getDimension(R.dimen.radius));
		stroke = Utils.dp2px(mContext, rs.getDimension(R.dimen.stroke));
		x_startY = Utils.dp2px(mContext, rs.getDimension(R.dimen.y_starty));
		y_startX = Utils.dp2px(mContext, rs.getDimension(R.dimen.y_startx));
		scale_startX = Utils.dp2px(mContext, rs.getDimension(R.dimen.scale_startx));
		scale_endX = Utils.dp2px(mContext, rs.getDimension(R.dimen.scale_endx));
		top = Utils.dp2px(mContext, rs.getDimension(R.dimen.top));
		bottom = Utils.dp2px(mContext, rs.getDimension(R.dimen.bottom));
		right = Utils.dp2px(mContext, rs.getDimension(R.dimen.right));
		unitLeft = Utils.dp2px(mContext, rs.getDimension(R.dimen.unitleft));
		unitTop = Utils.dp2px(mContext, rs.getDimension(R.dimen.unittop));
		circleSpace = Utils.dp2px(mContext, rs.getDimension(R.dimen.bottom));
		initPaint();
		// Covers x from 0 to y_startX over the full screen height.
		leftWhiteRect = new Rect(0, 0, (int)y_startX, screenH);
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
		x_lable.setTextSize(Utils.dp2px(mContext, 10));
		x_lable.setAntiAlias(true);

		y_lable = new Paint();
		y_lable.setTextSize(Utils.dp2px(mContext, 10));
		y_lable.setAntiAlias(true);

		mUnitPaint = new Paint();
		mUnitPaint.setColor(Color.BLACK);
		mUnitPaint.setTextSize(Utils.dp2px(mContext, 13));
		mUnitPaint.setAntiAlias(true);

		mTitlePaint = new Paint();
		mTitlePaint.setColor(Color.BLACK);
		mTitlePaint.setTextSize(Utils.dp2px(mContext, 13));
		mTitlePaint.setTextAlign(Paint.Align.CENTER);
		mTitlePaint.setAntiAlias(true);

		mDecPaint = new Paint();
		mDecPaint.setColor(Color.GRAY);
		mDecPaint.setTextAlign(Paint.Align.CENTER);
		mDecPaint.setTextSize(Utils.dp2px(mContext, 15));
		mDecPaint.setAntiAlias(true);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewW = this.getMeasuredWidth();
		viewH = this.getMeasuredHeight();
		// Plot height between the top and bottom margins, shared by the grid, the labels and
		// initValue.
		sumH = viewH - top - bottom;
		canvas.drawColor(BG_COLOR);
		// Clamping here also catches offsets added by onTouchEvent, which adds deltas without
		// checking bounds.
		checkLeftMoving();
		if (isNull) {
			drawNoValDec(canvas, dec);
		} else {
			// Order matters: drawValue ends by painting leftWhiteRect, and the axis labels drawn
			// after it stay visible on top of that strip.
			drawGridLine(canvas);
			drawXY(canvas);
			drawValue(canvas);
			if (dr) {
				drawTitle(canvas);
			}
			drawXUnit(canvas);
			drawYLable(canvas);
			drawNoValDec(canvas, "");
		}
		canvas.save();
		canvas.restore();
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

	private void drawMarkerView(Canvas c) {
		if (rectFVo != null) {
			float mb = rectFVo.getMb();
			// The marker reads "xVal : value" for the index given to setXY; isLast tells it the
			// bubble was flipped to the left of the point.
			mv1.refreshContent09(xVals.get(curIndex)+" : "+mb, isLast);
		}
		// setData zeroes dx and dy, so no marker shows until setXY is called.
		if (dx != 0 || dy != 0)
			mv1.draw(c, dx - leftMoving, dy);
	}

	private void drawNoValDec(Canvas c, String val) {
		c.drawText(val, viewW / 2, viewH / 2, mDecPaint);
	}
	
	private void drawYLable(Canvas c) {
		// Labels and ticks are spaced evenly, (labels - 1) steps over the plot height; with six
		// labels and a 500 px plot each step is 100 px.
		float value = (viewH - top - bottom) / (yVals.size() - 1);
		for (int i = 0; i < yVals.size(); i++) {
			// Ticks are counted from the top while label text is counted from the bottom, so yVals
			// index 0 sits on the bottom line.
			float scale_Y = top + i * value;
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
			String text = yVals.get(i);
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");
			// Right-aligns the text so it ends 6 dp left of the tick.
			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
			// Adding half the width of "0" to the baseline roughly centres the text on the line.
			float y = viewH - bottom - i * value + zeroWidth / 2;
			c.drawText(text, x, y, y_lable);
		}
	};

	private void drawGridLine(Canvas c) {
		float value = (viewH - top - bottom) / (yVals.size() - 1);
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
		}
	}

	private void drawXLable(Canvas c, String xVal, float width) {
		String s = xVal.replace("-", "");
		float xValW = Utils.calcTextWidth(x_lable, s);
		float xValH = Utils.calcTextHeight(x_lable, s);
		// Simplifies to width - xValW / 2, so the label is centred under the point; a 30 px label
		// at x = 100 starts at 85.
		float x_xVal = width - radius - (xValW - radius * 2) / 2;
		// Baseline sits one text height plus 10 px below the x axis.
		float y_xVal = viewH - bottom + xValH + 10;
		c.drawText(s, x_xVal, y_xVal, x_lable);
	}

	private void drawValue(Canvas c) {
		cacheList.clear();
		// Both branches join each point to the one before it, draw a circle at each segment's
		// start and one at the final point, and record each drawn point in cacheList; a set with a
		// single point draws no circle.
		if (dr) {
			for (int i = 0; i < result.size(); i++) {
				List<Map<String, Float>> list = result.get(i);
				LineDataSet dataSet = dataSets.get(i);

				int color = dataSet.getColor();
				mPaint.setColor(color);

				for (int j = 0; j < list.size(); j++) {
					if (j > 0) {
						Map<String, Float> startMap = list.get(j - 1);
						Map<String, Float> stopMap = list.get(j);

						Float startX = startMap.get(X_KEY) - leftMoving;
						Float startY = startMap.get(Y_KEY);
						Float stopX = stopMap.get(X_KEY) - leftMoving;
						Float stopY = stopMap.get(Y_KEY);
						
						c.drawLine(startX, startY, stopX, stopY, mPaint);
						
						c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						c.drawCircle(startX, startY, radius, mPaint);
						
						RectFVo rc = new RectFVo();
						rc.setX(startX);
						rc.setY(startY);
						rc.setMb(startMap.get(MB_KEY));
						cacheList.add(rc);
						if (j == list.size() - 1) {
							c.drawCircle(stopX, stopY, radius, mPaint);
							RectFVo rc1 = new RectFVo();
							rc1.setX(stopX);
							rc1.setY(stopY);
							rc1.setMb(stopMap.get(MB_KEY));
							cacheList.add(rc1);
						}
					}
					if (i == 0) {
						// X labels come from the first data set only, one per index, and are drawn
						// even where a line is skipped.
						drawXLable(c, xVals.get(j), list.get(j).get(X_KEY) - leftMoving);
					}
				}
			}

		} else {
			for (int i = 0; i < result.size(); i++) {
				List<Map<String, Float>> list = result.get(i);
				LineDataSet dataSet = dataSets.get(i);
				List<LineEntry> vals = dataSet.getyVals();
				int color = dataSet.getColor();
				mPaint.setColor(color);
				 for (int j = 0; j < list.size(); j++) {
					 LineEntry entry = vals.get(j);
						// In the centred layout a segment is drawn only when both of its entries
						// are non-null, leaving gaps in the line.
						if (j > 0 && !entry.isNull()) {
							LineEntry entry2 = vals.get(j-1);
							if (!entry2.isNull()) {
								Map<String, Float> startMap = list.get(j - 1);
								Map<String, Float> stopMap = list.get(j);
								
								Float startX = startMap.get(X_KEY) - leftMoving;
								Float startY = startMap.get(Y_KEY);
								Float stopX = stopMap.get(X_KEY) - leftMoving;
								Float stopY = stopMap.get(Y_KEY);
								
								c.drawLine(startX, startY, stopX, stopY, mPaint);
								
								c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
								c.drawCircle(startX, startY, radius, mPaint);
								
								RectFVo rc = new RectFVo();
								rc.setX(startX);
								rc.setY(startY);
								rc.setMb(startMap.get(MB_KEY));
								cacheList.add(rc);
								if (j == list.size() - 1) {
									c.drawCircle(stopX, stopY, radius, mPaint);
									RectFVo rc1 = new RectFVo();
									rc1.setX(stopX);
									rc1.setY(stopY);
									rc1.setMb(stopMap.get(MB_KEY));
									cacheList.add(rc1);
								}
							}
						}
						if (i == 0) {
							drawXLable(c, xVals.get(j), list.get(j).get(X_KEY) - leftMoving);
						}
				}
			}
		}
		// Positions are recorded after the scroll offset is subtracted, so rectList matches what
		// is on screen now.
		rectList.clear();
		rectList.addAll(cacheList);
		drawMarkerView(c);
		barPaint.setColor(BG_COLOR);
		// Painted after the marker as well, so a marker near the left edge is also clipped by the
		// strip.
		c.drawRect(leftWhiteRect, barPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = event.getAction();
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			lastPointX = event.getRawX();
			movingLeftThisTime = 0;
			Log.i("OFF",event.getX()+"--"+event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			// Positive when the finger moves left, which increases leftMoving and shifts the
			// content left.
			movingLeftThisTime = lastPointX - x;
			leftMoving += movingLeftThisTime;
			lastPointX = x;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Starts a fling from the delta of the last move only; a slow final move gives a short
			// fling.
			new Thread(new SmoothScrollThread(movingLeftThisTime)).start();
			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}

	private void checkLeftMoving() {
		if (leftMoving < 0) {
			leftMoving = 0;
		}
		if (leftMoving > (maxWidth - minWidth)) {
			leftMoving = (maxWidth - minWidth);
		}
	}

	// Keeps scrolling after the finger is lifted, slowing down each frame
	private class SmoothScrollThread implements Runnable {
		boolean scrolling = true;
		float temMoving;

		SmoothScrollThread(float lastMoving) {
			temMoving = lastMoving;
			scrolling = true;
		}

		public void run() {
			while (scrolling) {
				long start = System.currentTimeMillis();
				// Each frame keeps 90% of the step and drops the fraction, and the loop ends once
				// the step falls below 5 px; a 30 px release steps 27, 24, 21, 18, 16, 14, 12, 10,
				// 9, 8, 7, 6, 5 and ends after 4.
				temMoving = (int) (0.9f * temMoving);
				leftMoving += temMoving;
				checkLeftMoving();
				postInvalidate();
				if (Math.abs(temMoving) < 5) {
					scrolling = false;
				}
				long end = System.currentTimeMillis();
				// Sleeps the rest of a 20 ms frame, giving about 50 redraws a second.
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

	public void setData(LineData data) {
		// Any marker from earlier data is dropped.
		rectFVo = null;
		dx = 0;
		dy = 0;
		lable = 2;
		mData = data;
		// With null data or no data sets, isNull makes onDraw show only the dec text.
		if (mData == null) {
			isNull = true;
		} else {
			xVals = mData.getxVals();
			isNull = false;
			dataSets = mData.getDataSets();
			if (dataSets == null || dataSets.size() == 0) {
				isNull = true;
			} else {
				isNull = false;
				// Order matters: the y labels set lable, which initValue divides by to place
				// points.
				getMaxMinWidth();
				initYlableData();
				initValue();
				invalidate();
			}

		}
		invalidate();
	}


	private void initValue() {
		result.clear();
		// sumH is zero until a size is known; onSizeChanged calls initValue again with the real
		// height.
		float value =sumH / (yVals.size() - 1);
		Y_Zero = top + 3* value;
		for (int i = 0; i < dataSets.size(); i++) {
			LineDataSet set = dataSets.get(i);
			List<LineEntry> vals = set.getyVals();
			if (dr) {
				List<Map<String, Float>> pointList = new ArrayList<>();
				for (int j = 0; j < vals.size(); j++) {
					Map<String, Float> mp = new HashMap<>();
					LineEntry entry = vals.get(j);
					float barVal = entry.getVal();
					// A value equal to lable is one step (sumH / 5) up from the bottom; with sumH
					// = 500 and lable = 100, a value of 250 sits 250 px above the bottom.
					float barH = (sumH / 5 * barVal) / lable;
					// Points are spaced circleSpace + 2 * radius apart; with y_startX = 40,
					// circleSpace = 20 and radius = 5, the first two points land at x = 60 and x =
					// 90.
					float cX = y_startX + circleSpace * (j + 1) + radius * j * 2;
					float cY = sumH - barH + top;
					mp.put(X_KEY, cX);
					mp.put(Y_KEY, cY);
					mp.put(MB_KEY, barVal);
					pointList.add(mp);
				}
				result.add(pointList);
			}else {
				List<Map<String, Float>> pointList = new ArrayList<>();
				for (int j = 0; j < vals.size(); j++) {
					Map<String, Float> mp = new HashMap<>();
					LineEntry entry = vals.get(j);
					float barVal = entry.getVal();
					float barH = (sumH / 6 * barVal) / lable;
					float cX = y_startX + circleSpace * (j + 1) + radius * j * 2;
					// Values are measured from the middle zero line, so negative values fall below
					// it.
					float cY = Y_Zero - barH;
					mp.put(X_KEY, cX);
					mp.put(Y_KEY, cY);
					mp.put(MB_KEY, barVal);
					pointList.add(mp);
				}
				result.add(pointList);
			}
		}
	}

	private void initYlableData() {
		yVals = new ArrayList<>();
		double max = maxLable;
		if (dr) {
			if (max > 10000){
				// Above 10000 the labels are written in thousands; with a step of 3000 they read
				// 0K, 3K, 6K up to 15K.
				lable = (float) (Utils.getAxisMaxValue(df1.format(max),6,15000f)/5);
				for (int i = 0; i < 6; i++) {
					String val = df1.format(0.001 * lable * i);
					yVals.add(val+"K");
				}
			}else {
				// Adding 0.5 before splitting into five steps keeps the top label above max; max =
				// 500 gives a step of 100.1 and labels 0.0 to 500.5.
				lable = (float) ((max+0.5)/5);
				double axisMaxValue = Utils.getAxisMaxValue(df.format(max),6,0.1f);
				for (int i = 0; i < 6; i++) {
					String val = df.format(lable * i);
					yVals.add(val);
				}
			}
			
		}else {
			// Adds 0.3 and splits into three steps each side of zero; max = 500 gives a step of
			// about 166.77 and labels -500.3, -333.5, -166.8, 0.0, 166.8, 333.5, 500.3 from bottom
			// to top.
			lable = (float) ((max+0.3)/3);
			for (int i = 3; i > 0; i--) {
				String text = String.valueOf(lable*i);
				yVals.add("-"+df.format(Float.valueOf(text)));
			}
			for (int i = 0; i < 4; i++) {
				String text = String.valueOf(lable*i);
				yVals.add(df.format(Float.valueOf(text)));
			}
		}

	}
	private void getMaxMinWidth() {
		int size = dataSets.get(0).getyVals().size();
		// The content width uses the first data set's entry count only.
		maxWidth = stroke + radius * 2 * size + circleSpace * size;
		minWidth = screenW - x_startY - right;
		// When every point fits, minWidth equals maxWidth and the scroll range becomes zero.
		if (maxWidth <= minWidth) {
			minWidth = maxWidth;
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
		sumH = h - top - bottom;
		if (!isNull) {
			// Rebuilds the stored points because their y positions depend on sumH.
			initValue();
		}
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
	
	public void setAxisMaxValue(float val) {
		this.maxLable = val;
		
	}
	
	public void setAxisMinValue(float val) {
		this.minLable = val;
		
	}
	
	public void setDrawTitle(boolean b) {
		dr = b;
	}
	
	public void setTitle(String val) {
		title = val;
	}
	
	public void refresh() {
		// Clearing the points leaves drawValue with nothing to draw until setData or a size change
		// runs initValue again.
		this.result.clear();
		invalidate();
	}

	public float getRadius() {
		return unitTop;
	}

	public List<RectFVo> getRectList() {
		return rectList;
	}

	public void setXY(RectFVo rect, int index) {
		rectFVo = rect;
		curIndex = index;
		int h,w;
		if (dr) {
			h = mv1.getHeight();
			w = mv1.getWidth();
			
		}else {
			h = mv1.getHeight();
			w = mv1.getWidth();
		}
		// The point's x is already scrolled, so adding leftMoving turns it back into content
		// coordinates.
		dx = leftMoving + rect.getX();
		dy = rect.getY() - h/2;
		// If the bubble would run past the view's right edge, it is moved one bubble width to the
		// left of the point.
		if ((dx - leftMoving+w) > viewW) {
			isLast = true;
			dx = dx - w;
		}else {
			isLast = false;
		}
	}
}
