/*
 * Draws a horizontally scrollable grouped bar chart whose bar heights follow a four-band decade
 * scale, with a value label above each bar and a wrapped category label under each group. setData
 * prepares the split X labels, the fixed Y labels and the scroll bounds; onDraw then paints the
 * grid, axes, bars, unit, title and marker from that state. Drags change the shared offset
 * leftMoving directly, and on release a SmoothScrollThread keeps shifting it from a background
 * thread. Each draw records bar rectangles into rectList, which callers read through getRectList
 * and pass back to setXY to place the marker.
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

/**
 * Extends ViewGroup but lays out no children; setWillNotDraw(false) in init is what lets onDraw
 * run.
 */
public class BarChart09 extends ViewGroup {

	private Context mContext;
	private Resources rs;

	/**
	 * Series drawn side by side at each X position; the first series' entry count sets the number
	 * of positions, and every other series is read at the same indexes, so each must hold at least
	 * that many entries.
	 */
	private List<BarDataSet> dataSets;

	private BarData mData;// 数据对象
	/**
	 * 背景颜色
	 */
	private int BG_COLOR = Color.WHITE;

	/**
	 * Y轴颜色
	 */
	private int Y_COLOR = 0xFFADBFCD;

	/**
	 * X轴颜色
	 */
	private int X_COLOR = 0xFFC1CFD9;

	/**
	 * 设置最大标注
	 */
	private float maxLable = 500F;
	/**
	 * 设置最小标注
	 */
	private float minLable = 0F;
	/**
	 * 是否绘制标题
	 */

	private boolean dr = false;
	/**
	 * 标题
	 */
	private String title = "";

	/**
	 * 标注个数
	 */
	private int lable = 5;

	/**
	 * 画笔工具
	 */
	private Paint barPaint;
	private Paint xPaint;
	private Paint yPaint;
	private Paint x_lable;
	private Paint y_lable;
	private Paint mUnitPaint;
	private Paint mTitlePaint;
	private Paint mDecPaint;

	/**
	 * 画布的宽、高
	 */
	private float viewW;
	private float viewH;
	private int screenW;
	private int screenH;

	// X轴起始点
	private float x_startY;
	// Y轴起始点
	private float y_startX;
	// Y轴刻度开始绘制的位置
	private float scale_startX;
	// Y轴刻度结束绘制的位置
	private float scale_endX;
	// 边框宽度
	private float stroke;
	// 上下留白
	private float top;
	private float bottom;

	// 有效高度
	private float sumH;
    // 柱形块上部距离上部的距离
	private float barTop;
	// 柱形块宽度
	private float barWidth;
	// Y轴刻度值右侧留白区
	private float right;
	// 单位文字距离左边的距离
	private float unitLeft;
	// 单位文字距离顶部的距离
	private float unitTop;
	/**
	 * Raw screen X of the previous touch event, used to turn each move into a pixel delta.
	 */
	private float lastPointX;

	// X轴留白区域
	private float offset;
	// 矩形的坐标
	private Rect barRect;
	// 遮盖矩形的坐标
	private Rect leftWhiteRect;
	private Rect rightWhiteRect;
	// bar之间的间隙
	private float barSpace;
	// 同一位置间隔
	private float groupSpace;

	// 总共移动的距离之和
	private float leftMoving;
	// 最大有效宽度
	private float maxWidth;
	// 最小展示宽度
	private float minWidth;
	/**
	 * Pixel delta of the most recent move, positive when the finger moves left; on release it
	 * becomes the fling's starting step.
	 */
	private float movingLeftThisTime = 0F;
	/**
	 * The running fling; it is replaced and stopped only while holding this view's monitor, which
	 * it shares with the fling loop.
	 */
	private SmoothScrollThread scrollThread;

	private String unitText = "";
	// 空数据描述
	private String dec = "";

	// 浮层数据的x和y
	private float dx = 0.0f;
	private float dy = 0.0f;
	// 存放显示浮层数据的实体
	private BarEntry barEntry = null;

	// 储存柱形信息的链表
	private List<RectFVo> rectList = new ArrayList<RectFVo>();
	// 储存柱形图信息的中间链表
	private List<RectFVo> cacheList = new ArrayList<RectFVo>();

	// 浮层所需
	private MyMarkerView mv1;
	private MyMarkerView mv2;
	/**
	 * Passed to the marker when setXY has flipped it to the left of the bar.
	 */
	private boolean isLast = false;

	// 存放X轴坐标值的链表
	private List<String[]> xVals;
	// 存放Y轴的标注值
	ArrayList<String> yVals;
	// 格式化数据
	DecimalFormat df = new DecimalFormat("#0");

	public BarChart09(Context context) {
		super(context);

		mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view03);

		init();
	}

	public BarChart09(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view03);

		init();
	}

	/**
	 * Turns dimension resources into pixel layout constants; viewW and viewH read here are read
	 * again in onDraw, because the view has not been measured during construction.
	 */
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
		offset = Utils.dp2px(mContext, rs.getDimension(R.dimen.offset));
		right = Utils.dp2px(mContext, rs.getDimension(R.dimen.right));
		unitLeft = Utils.dp2px(mContext, rs.getDimension(R.dimen.unitleft));
		unitTop = Utils.dp2px(mContext, rs.getDimension(R.dimen.unittop));
		barWidth = Utils.dp2px(mContext, rs.getDimension(R.dimen.barwidth));
		barSpace = Utils.dp2px(mContext, rs.getDimension(R.dimen.barspace));
		
		initPaint();

		barRect = new Rect(0, 0, 0, 0);
		// Spans from the left edge to the Y axis; drawValue paints it last, so bars scrolled past
		// the axis are hidden.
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
		x_lable.setAntiAlias(true);//防止可以影响文字的清晰度
		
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

		viewW = this.getMeasuredWidth();
		viewH = this.getMeasuredHeight();
		// Plot height between the top and bottom margins; bar heights and grid spacing are both
		// derived from it.
		sumH = viewH - top - bottom;

		canvas.drawColor(BG_COLOR);
		// Pulls an offset that dragging pushed out of range back into bounds before anything is
		// positioned.
		checkLeftMoving();

		if (isNull) {
			drawNoValDec(canvas, dec);
		} else {
			drawGridLine(canvas);
			drawXY(canvas);// 画X、Y坐标轴
			drawValue(canvas);// 画柱状图
			if (dr) {
				drawTitle(canvas);// 画标题
			}
			drawXUnit(canvas);// 画Y轴单位
			drawYLable(canvas);// 画Y轴数值
			drawNoValDec(canvas, "");
		}
	}

	/**
	 * 画X坐标轴和Y坐标轴
	 * 
	 * @param c 画布
	 */
	private void drawXY(Canvas c) {
		// 画X坐标轴
		c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);

		// 画Y坐标轴
		c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
	}

	/**
	 * Y轴单位
	 * 
	 * @param c 画布
	 */
	private void drawXUnit(Canvas c) {
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}

	/**
	 * 画标题
	 * 
	 * @param c 画布
	 */
	private void drawTitle(Canvas c) {
		c.drawText(title, (float) viewW / 2.0f, unitTop, mTitlePaint);
	}

	/**
	 * 根据触摸到的bar显示具体的数值
	 * 
	 * @param c 画布
	 */
	private void drawMarkerView(Canvas c) {
		if (barEntry != null) {
			float money = (float) (Float.valueOf(barEntry.getVal()) * 0.0001); // 将元换算成万元
			String val = df.format(money);
			mv1.refreshContent06(barEntry.getName() + ":" + val + "万元", isLast);
		}

		if (dx != 0 || dy != 0) {
			mv1.draw(c, dx - leftMoving, dy);
		}
	}

	/**
	 * 无数据描述
	 * 
	 * @param c 画布
	 * @param val 描述文字
	 */
	private void drawNoValDec(Canvas c, String val) {
		c.drawText(val, (float) viewW / 2.0f, (float) viewH / 2.0f, mDecPaint);
	}

	/**
	 * 绘制Y轴的刻度值
	 * 
	 * @param c 画布
	 */
	private void drawYLable(Canvas c) {
		// 每一个标签绘制的间隔距离
		float value = (float) (viewH - top - bottom) / (float) (yVals.size() - 1);

		// With the five fixed labels, the spacing is a quarter of the plot height, e.g. a 400 px
		// plot gives 100 px steps.
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;

			// 刻度线
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);

			String text = yVals.get(i);
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");

			// Right-aligns each label so it ends 6 dp left of its tick.
			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
			// Labels are placed from the bottom up while ticks go top down; with equal spacing
			// both sets fall on the same five heights. Half the width of "0" is added to roughly
			// centre the text on its line.
			float y = (viewH - bottom - i * value + zeroWidth / 2);

			c.drawText(text, x, y, y_lable);
		}

	}

	/**
	 * 绘制横网格线
	 * 
	 * @param c 画布
	 */
	private void drawGridLine(Canvas c) {
		// 每一个标签绘制的间隔距离  四个间隔
		float value = (float) (viewH - top - bottom) / (float) (yVals.size() - 1);

		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
		}
	}

	/**
	 * 在X轴下方画刻度值
	 * 
	 * @param c 画布
	 * @param data 标注值数组
	 * @param width 每个位置包含的bar宽度
	 */
	private void drawXLable(Canvas c, String[] data, float width) {
		// Each chunk of a split label goes on its own line, stepping down by text height plus 6
		// px, centred over the group width measured from barRect.left, which is the group's first
		// bar. E.g. a 60 px group and 40 px text start 10 px right of that bar.
		for (int i = 0; i < data.length; i++) {
			String xVal = data[i];// 从xVals中拿出一个xValue
			float xValW = Utils.calcTextWidth(x_lable, xVal);// 拿出整个xValue的宽度
			float xValH = Utils.calcTextHeight(x_lable, xVal); // 拿出整个xValue的高度
			// 距离左侧的距离
			float x_xVal = barRect.left - (xValW - width) / 2;
			// 距离上侧的距离
			float y_xVal = viewH - bottom + xValH + 6 + (xValH + 6) * i;

			c.drawText(xVal, x_xVal, y_xVal, x_lable);
		}
	}

	/**
	 * 在bar的上方画出对应的具体数值
	 * 
	 * @param c 画布
	 * @param valText bar上方对应的具体数值
	 * @param y 距离上方的位置 
	 */
	private void drawBarText(Canvas c, String valText, float y) {
		float xValTextW = Utils.calcTextWidth(y_lable, valText);
		// Centres the text over one bar: text 30 px wide over a 10 px bar starts 10 px left of the
		// bar.
		float x = barRect.left - (xValTextW - barWidth) / 2;
		c.drawText(valText, x, y, y_lable);
	}

	/**
	 * 绘制柱状图
	 * 
	 * @param c 画布
	 */
	private void drawValue(Canvas c) {
		// The first series decides how many X positions are drawn.
		BarDataSet dataSet1 = dataSets.get(0);
		List<BarEntry> count = dataSet1.getyVals(); // 第一组数据的点

		cacheList.clear();
		// 按照BarEntry再x轴的顺序
		int index = 0;
		// 每个位置展示的bar数
		int barNum = dataSets.size();
		// Y轴分成四段，每段的高度
		float such = sumH / 4;

		// Width of one group is barNum bars plus the gaps between them; groupSpace stays 0 until
		// setGroupSpace is called.
		for (int i = 0; i < count.size(); i++) {
			// 同一个x轴 所有bar的宽度
			float suchWidth = barNum * barWidth + (barNum - 1) * groupSpace;

			for (int j = 0; j < barNum; j++) {
				List<BarEntry> vals = dataSets.get(j).getyVals();// bardataset取出 每一个元素的详细信息
				BarEntry entry = vals.get(index);

				// Converts the entry value into units of ten thousand, the same unit the Y labels
				// and bar text use.
				float barVal = entry.getVal() * 0.0001f; // 将元换算成万元
				float barH = 0;

				// Each decade (0–10, 10–100, 100–1000, 1000–10000) takes one quarter of the
				// height, linear inside it. E.g. 55 gives such + such/90*45 = 1.5 quarters. Values
				// above 10000 match no branch and keep height 0.
				if (barVal <= 10) {
					barH = (such / 10 * barVal);
				} else if (10 < barVal && barVal <= 100) {
					barH = (such + (such / 90 * (barVal - 10)));
				} else if (100 < barVal && barVal <= 1000) {
					barH = (2 * such + (such / 900 * (barVal - 100)));
				} else if (1000 < barVal && barVal <= 10000) {
					barH = (3 * such + (such / 9000 * (barVal - 1000)));
				}

				// Group start plus the bar's slot in the group, minus the scroll offset. E.g.
				// y_startX 50, barSpace 20, barWidth 10, groupSpace 0, two series (group width
				// 20), index 1, j 1: 50 + 40 + 10 + 20 = 120 px before scrolling.
				barRect.left = (int) (y_startX + ((index + 1) * barSpace) + ((barWidth + groupSpace) * j) + index * suchWidth - leftMoving);
				barRect.right = (int) (barRect.left + barWidth);
				// Because sumH + top equals viewH - bottom, a zero-height bar collapses onto the X
				// axis.
				barRect.top = (int) (sumH - barH + top);
				barRect.bottom = (int) (viewH - bottom);
				// 将矩形保存起来
				RectF f = new RectF();
				f.set(barRect.left, barRect.top, barRect.right, barRect.bottom);
				RectFVo rcVo = new RectFVo();
				rcVo.setRc(f);
				rcVo.setEntry(entry);
				cacheList.add(rcVo);// 使用临时变量保存，因为有移动的拖动行为，reacList存的数据会一直改变
				// 绘画图片
				barPaint.setColor(Globe.bidcolor[j]);
				// 画bar的图形
				c.drawRect(barRect, barPaint);
				// 画bar上方的具体数值
				
				String valText = df.format(barVal);//万元
				// Value text sits barTop pixels above the top of the bar.
				drawBarText(c, valText, barRect.top - barTop);
				
				// Group labels are drawn once, while barRect still holds the group's first bar.
				if (j == 0) {
					String[] xVal =  xVals.get(i);// 从xVals中拿出一个xValue	
					drawXLable(c, xVal,suchWidth);
				}
			}
			index++;
		}

		// rectList is refilled only after every bar of this frame is computed, so it matches what
		// is on screen.
		rectList.clear();
		rectList.addAll(cacheList);
		
		// The marker is painted over the bars, and the left cover painted next also hides any part
		// of it left of the Y axis.
		drawMarkerView(c);
		// 画左遮盖区域
		barPaint.setColor(BG_COLOR);
		c.drawRect(leftWhiteRect, barPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = event.getAction();
		switch (type) {
		// A new touch stops any running fling so the finger takes over the offset.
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

			movingLeftThisTime = (float) (lastPointX - x);
			synchronized (this) {
				// Not clamped here; the next onDraw clamps it through checkLeftMoving.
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
				// Stops the previous fling and starts a new one using the last move's delta as its
				// first step.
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
	 * 平滑滚动效果
	 * 
	 */
	private class SmoothScrollThread implements Runnable {

		float lastMoving;
		volatile boolean scrolling = true;

		private SmoothScrollThread(float lastMoving) {
			this.lastMoving = lastMoving;
			scrolling = true;
		}

		@Override
		public void run() {

			while (scrolling) {

				long start = System.currentTimeMillis();

				// Each frame keeps 90% of the step and truncates it, e.g. 30, 27, 24, 21, 18; the
				// loop ends once the step is under 5 px.
				lastMoving = (int) (lastMoving * 0.9f);
				synchronized (BarChart09.this) {
					// Checked again under the lock, so a touch that cleared the flag after the
					// loop test does not get one more step applied.
					if (!scrolling) {
						break;
					}
					leftMoving = leftMoving + lastMoving;
					checkLeftMoving();
				}
				// postInvalidate is used because this runs off the UI thread.
				postInvalidate();

				if (Math.abs(lastMoving) < 5) {
					scrolling = false;
				}
				long end = System.currentTimeMillis();
				long sub = end - start;
				// Sleeps for the rest of a 20 ms frame, pacing redraws to at most about 50 per
				// second.
				if ((sub) < 20) {// 每20ms画一次
					try {
						Thread.sleep(20 - (sub));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Keeps the offset within 0 to maxWidth - minWidth; when the content fits on screen minWidth
	 * equals maxWidth and the range is only 0. Before setData both widths are 0, so the offset
	 * stays 0.
	 */
	private synchronized void checkLeftMoving() {
		if (leftMoving < 0) {
			leftMoving = 0;
		}
		// leftmoving大于最大的宽度
		if (leftMoving > maxWidth - minWidth)
			leftMoving = maxWidth - minWidth;
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	public void setData(BarData data) {
		// Clears the selected bar; dx and dy both 0 is what drawMarkerView treats as no marker.
		barEntry = null;
		dx = 0.0f;
		dy = 0.0f;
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
				// Scroll bounds and labels are rebuilt before invalidate, since onDraw reads all
				// three.
				getMaxMinWidth();
				initXlableData();
				initYlableData();
				invalidate();
			}
		}
	}
	// 是否无数据
	private boolean isNull = true;

	/**
	 * 初始化x轴数据:对特殊情况特殊处理
	 *
	 */
	private void initXlableData() {
		xVals = new ArrayList<String[]>();
		// Splits each label into 4-character lines, up to five; labels of 4 or fewer, or over 20,
		// characters stay on one line. E.g. a 10-character label becomes 4, 4 and 2.
		for (int i = 0; i < mData.getxVals().size(); i++) {
			int s;
			String[] lables;
			String lable = (String) mData.getxVals().get(i);
			int length = lable.length();
			
			if (length >4 && length <= 8) {
				s = 2;
				lables = new String[s];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4,length);
			} else if (length > 8 && length <= 12) {
				s = 3;
				lables = new String[s];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8,length);
			}else if (length > 12 && length <= 16) {
				s = 4;
				lables = new String[s];
				lables[0] = lable.substring(0, 4);
				lables[1] = lable.substring(4, 8);
				lables[2] = lable.substring(8, 12);
				lables[3] = lable.substring(12,length);
			}else if (length > 16 && length <= 20) {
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

	/**
	 * 初始化Y轴的标注值：划分等分的y轴，计算出每个等分所代表的真实的数值
	 *
	 */
	private void initYlableData() {
		// Fixed labels 0, 10, 100, 1000 and 10000, matching the decade bands in drawValue whatever
		// the data; the drawing code divides by size - 1, so it depends on these five.
		yVals = new ArrayList<String>();
		yVals.add("0");
		for (int i = 1; i < 5; i++) {
			double v = Math.pow(10, i);
			String val = df.format(v);
			yVals.add(val);
		}
	}

	/**
	 * 计算所有bar间的距离和自身的宽度 :由于有一些bar对X轴的间隔划分
	 */
	private void getMaxMinWidth() {
		int n1 = dataSets.get(0).getyVals().size();
		int n2 = dataSets.size();
		// Total content width. E.g. stroke 1, 3 positions, 2 series, barWidth 10, barSpace 20,
		// groupSpace 0: 1 + 60 + 60 = 121 px.
		maxWidth = stroke + (n1 * n2) * barWidth + (n1) * barSpace
				+ (n2 - 1) * groupSpace*(n1);
		// Visible plot width; capped to maxWidth below, which turns off scrolling when everything
		// fits.
		minWidth = screenW - x_startY - right;
		if (maxWidth <= minWidth) {
			minWidth = maxWidth;
		}
	}

	/**
	 * 设置单位文字
	 * 
	 * @param val
	 */
	public void setUnitText(String val) {
		unitText = val;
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

	/**
	 * 设置空数据描述
	 * 
	 * @param val
	 */
	public void setDecText(String val) {
		dec = val;
	}

	/**
	 * 设置Y轴最大值
	 * 
	 * @param val
	 */
	public void setAxisMaxValue(float val) {
		maxLable = val;
	}

	/**
	 * 设置Y轴最小值
	 * 
	 * @param val
	 */
	public void setAxisMinValue(float val) {
		minLable = val;
	}

	/**
	 * 设置是否显示标题
	 * 
	 * @param
	 */
	public void setDrawTitle(boolean b) {
		dr = b;
	}

	/**
	 * 设置标题
	 * 
	 * @param
	 */
	public void setTitle(String val) {
		title = val;
	}

	/**
	 * The scroll bounds use this value only when setData runs, so it should be set before setData.
	 */
	public void setBarSpace(float val) {
		barSpace = Utils.dp2px(mContext, val);
	}

	/**
	 * Like setBarSpace, it affects the scroll bounds only if set before setData.
	 */
	public void setGroupSpace(float val) {
		groupSpace = Utils.dp2px(mContext, val);
	}

	/**
	 * Returns the live list, which is cleared and refilled on every draw.
	 */
	public List<RectFVo> getRectList() {
		return rectList;
	}

	/**
	 * 用来在手势滑动是设置数据实体
	 *
	 */
	public void setXY(RectF rect, BarEntry entry) {

		barEntry = entry;

		int h;
		int w;
		// The marker size comes from the layout that matches the title setting.
		if (dr) {
			h = mv1.getHeight();
			w = mv1.getWidth();
		} else {
			h = mv2.getHeight();
			w = mv2.getWidth();
		}
		// Adding leftMoving stores the position in content coordinates; drawMarkerView subtracts
		// the current offset, so the marker stays on its bar while scrolling.
		dx = leftMoving + rect.left + barWidth / 2;
		// Places the marker h/2 above the vertical middle of the bar's rectangle.
		dy = viewH - bottom - h / 2 - (rect.bottom - rect.top) / 2;

		// If the marker would run past the right edge, it is moved one marker width to the left
		// and isLast tells the marker it was flipped.
		if (dx - leftMoving + w > viewW) {
			isLast = true;
			dx = dx - w;
		} else {
			isLast = false;
		}
	}

}
