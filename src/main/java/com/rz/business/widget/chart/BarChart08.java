/*
 * A horizontally scrollable grouped bar chart view. setData takes the data sets, computes the
 * scroll bounds, splits each X label into four-character lines and builds five Y labels from
 * maxLable. onDraw then clamps the scroll offset and paints either the no-data text or the grid,
 * axes, bars with value text and X labels, marker, title, unit and Y labels. Drags change
 * leftMoving directly, and on release a SmoothScrollThread keeps adding a decaying step from a
 * background thread, with leftMoving guarded by the view's monitor. Each draw rebuilds rectList,
 * pairing bar rectangles with their entries, so callers can hit-test a touch and pass the hit to
 * setXY, which places the marker for the next frame.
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
 * Extends ViewGroup but onLayout places no children; all content is painted in onDraw, which runs
 * because init calls setWillNotDraw(false).
 */
public class BarChart08 extends ViewGroup {

	private int BG_COLOR = Color.WHITE;// 背景色
	private int Y_COLOR = 0xffadbfcd;// Y轴颜色 
	private int X_COLOR = 0xffc1cfd9;// X轴颜色

	private Paint barPaint;// 柱状画笔
	private Paint x_lable;// X轴刻度画笔
	private Paint y_lable;// Y轴刻度画笔
	private float x_startY;// X轴起始X坐标
	private float y_startX;// Y轴起始位置（就是Y轴X坐标默认从View左侧算起）
	private Paint xPaint;//X轴画笔
	private Paint yPaint;//Y轴画笔
	private float scale_startX;// Y轴刻度起始X坐标
	private float scale_endX;// Y轴刻度结束X坐标

	private float maxLable = 500;// Y轴最大刻度
	private float minLable = 0;// Y轴最小刻度
	private boolean dr = false;// 是否绘制标题
	private String title = "";// 标题

	private Paint mTitlePaint, mDecPaint, mUnitPaint;// 标题、详情、单位画笔
	private int lable = 5;// Y轴刻度间隔值

	private float stroke;// 线宽
	private float top, bottom, barTop, offset, right, unitLeft, unitTop, barWidth, barSpace, groupSpace;// dp=轴上下左右边距, 单位左边距...宽、间隔
	private float viewW, viewH, sumH;// View宽、高、总高度
	private int screenW, screenH;// 屏幕宽、高

	/**
	 * Delta of the most recent ACTION_MOVE, used as the starting step of the fling on ACTION_UP.
	 */
	private float movingLeftThisTime=0;//One Touch Move
	private SmoothScrollThread scrollThread;
	/**
	 * Horizontal scroll offset in pixels, subtracted from every bar's x; checkLeftMoving keeps it
	 * within 0..maxWidth-minWidth.
	 */
	private float leftMoving;// 左侧移动距离
	/**
	 * Total content width from getMaxMinWidth; minWidth is the visible width, and is lowered to
	 * maxWidth when everything fits, making the scroll range zero.
	 */
	private float maxWidth;//Maximum Width can Move
	private float minWidth;//Minimum Width not Move
	private float lastPointX;// 上一次触摸点X坐标
	
	private boolean isNull = true;//No data
	private String unitText = "";// 单位
	private String dec = "";// Text shown when there is no data
	/**
	 * Marker anchor in content coordinates set by setXY; both zero means no marker is drawn.
	 */
	private float dx=0,dy=0;
	private BarEntry barEntry=null;
	@SuppressWarnings("unused")
	private Rect barRect, leftWhiteRect, rightWhiteRect;//barRect显示，leftWhiteRect左侧覆盖,rightWhiteRect右侧覆盖
	/**
	 * cacheList is filled while bars are drawn and then copied here, so rectList holds one
	 * complete frame of bar areas.
	 */
	private List<RectFVo> rectList=new ArrayList<RectFVo>();//柱体区域缓存
	private List<RectFVo> cacheList=new ArrayList<RectFVo>();
	private List<BarDataSet> dataSets;// DataSets
	private List<String[]> xVals;// X值
	ArrayList<String> yVals;// Y值
	DecimalFormat df = new DecimalFormat("#0");// 数字格式化
	/**
	 * True when setXY flipped the marker to the left of the bar because it would cross the right
	 * edge.
	 */
	private boolean isLast=false;
	private Context mContext;//上下文
	private Resources rs;//资源

	private BarData mData;// 数据
	private MyMarkerView mv1,mv2;

	public BarChart08(Context context) {
		super(context);
		mContext = context;
		rs = mContext.getResources();
		// mv2 is the marker that gets drawn; mv1 is only measured in setXY when a title is drawn.
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
		init();
	}
	public BarChart08(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
		mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
		init();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	/**
	 * Reads dimension resources through Utils.dp2px; the cover rectangles are sized from the
	 * screen size in Globe, not from the view size.
	 */
	private void init() {
		setWillNotDraw(false);
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		screenW = Globe.screenWidth;// the width of Screen 
		screenH = Globe.screenHeight;// the height of Screen  
		stroke = Utils.dp2px(mContext, rs.getDimension(R.dimen.stroke));
		x_startY = Utils.dp2px(mContext,rs.getDimension(R.dimen.y_starty));// the start x of XAxis
		y_startX = Utils.dp2px(mContext,rs.getDimension(R.dimen.y_startx));// the startX of YAxis
		scale_startX = Utils.dp2px(mContext,rs.getDimension(R.dimen.scale_startx));// the start x of scale  
		scale_endX = Utils.dp2px(mContext,rs.getDimension(R.dimen.scale_endx));// the end x of scale 
		top = Utils.dp2px(mContext, rs.getDimension(R.dimen.top));//the top blank of chart
		bottom = Utils.dp2px(mContext, rs.getDimension(R.dimen.bottom));//the bottom blank of chart
		barTop = Utils.dp2px(mContext, rs.getDimension(R.dimen.bartop));//the gap between bar and its value text
		offset = Utils.dp2px(mContext, rs.getDimension(R.dimen.offset));
		right = Utils.dp2px(mContext, rs.getDimension(R.dimen.right));//the right blank of chart
		unitLeft = Utils.dp2px(mContext, rs.getDimension(R.dimen.unitleft));//the left blank of unit
		unitTop = Utils.dp2px(mContext, rs.getDimension(R.dimen.unittop));//the top blank of unit  
		barWidth = Utils.dp2px(mContext,rs.getDimension(R.dimen.barwidth));
		barSpace = Utils.dp2px(mContext,rs.getDimension(R.dimen.barspace));
		initPaint();
		barRect = new Rect(0, 0, 0, 0);
		// Covers from x=0 to the Y axis so bars scrolled left past the axis are hidden.
		leftWhiteRect = new Rect(0, 0, (int) y_startX, screenH);
	    rightWhiteRect = new Rect(screenW - (int) right, 0, screenW,
				screenH);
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
		x_lable.setAntiAlias(true);// 消除锯齿
		y_lable = new Paint();
		y_lable.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.lablesize)));
		y_lable.setAntiAlias(true);// 消除锯齿
		mUnitPaint = new Paint();
		mUnitPaint.setColor(Color.BLACK);
		mUnitPaint.setTextSize(Utils.dp2px(mContext,rs.getDimension(R.dimen.unitsize)));
		mUnitPaint.setAntiAlias(true);// 消除锯齿
		mTitlePaint = new Paint();
		mTitlePaint.setColor(Color.BLACK);
		mTitlePaint.setTextSize(Utils.dp2px(mContext,rs.getDimension(R.dimen.unitsize)));
		mTitlePaint.setTextAlign(Align.CENTER);
		mTitlePaint.setAntiAlias(true);// 消除锯齿
		mDecPaint = new Paint();
		mDecPaint.setColor(Color.GRAY);
		mDecPaint.setTextAlign(Align.CENTER);
		mDecPaint.setTextSize(Utils.dp2px(mContext,rs.getDimension(R.dimen.decsize)));
		mDecPaint.setAntiAlias(true);// 消除锯齿
	}
	// 绘制视图
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Size is re-read on every draw; sumH is the plot height between the top and bottom
		// margins.
		viewW = this.getMeasuredWidth();
		viewH = this.getMeasuredHeight();
		sumH=viewH-top-bottom;
		canvas.drawColor(BG_COLOR);
		// Clamping before drawing means a drag or fling past either end never shows empty space.
		checkLeftMoving();
		if (isNull) {
			drawNoValDec(canvas,dec);
		} else {
			drawGridLine(canvas);
			drawXY(canvas);
			drawValue(canvas);
			if(dr)drawTitle(canvas);
			drawXUnit(canvas);
			// Y labels are drawn after drawValue so the white cover painted at its end does not
			// hide them.
			drawYLable(canvas);
			drawNoValDec(canvas,"");
		}
	}
	// 绘制XY轴
	private void drawXY(Canvas c) {
		// The X axis and grid lines run to the screen width rather than the view width.
		c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);// 绘制X轴
		c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);// 绘制Y轴
	}
	private void drawXUnit(Canvas c) {// 绘制单位
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}
	private void drawTitle(Canvas c) {// 绘制标题
		c.drawText(title, viewW / 2, unitTop, mTitlePaint);
	}
	private void drawMarkerView(Canvas c){
		if(barEntry!=null)mv2.refreshContent06(barEntry.getName() + ":" + (int)barEntry.getVal() + "个",isLast);
		// Subtracting leftMoving converts the stored content x to view x, so the marker scrolls
		// with its bar.
		if(!(dx==0&&dy==0))mv2.draw(c, dx-leftMoving, dy);
	}
	private void drawNoValDec(Canvas c,String val) {// 绘制详情,无数据状态
		c.drawText(val, viewW / 2, viewH / 2, mDecPaint);
	}
	// 绘制Y轴刻度
	private void drawYLable(Canvas c) {
		// Label spacing: five labels give four gaps, e.g. viewH 600, top 40, bottom 60 gives 500/4
		// = 125 px.
		float value = (viewH - top - bottom) / (yVals.size() - 1);// 刻度间隔
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + value * i;// 刻度Y坐标
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);// 绘制刻度
			String text = yVals.get(i);// 取出刻度文字
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");
			// Right-aligns the text 6dp left of the tick start.
			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
			// Text rows are counted up from the X axis, so "0" sits at the bottom; half the width
			// of "0" roughly centres the text on the tick.
			float y = viewH - bottom - value * i + zeroWidth / 2;
			c.drawText(text, x, y, y_lable);
		}
	}
	// 绘制网格线
	private void drawGridLine(Canvas c) {
		float value = (viewH - top - bottom) / (yVals.size() - 1);// 刻度间隔
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + value * i;// 刻度Y坐标
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);// 绘制刻度
		}
	}
	// 绘制X值
	private void drawXLable(Canvas c, String[] data,float width) {
		for (int i = 0; i < data.length; i++) {
			String xVal = data[i];
			float xValW = Utils.calcTextWidth(x_lable, xVal);
			float xValH = Utils.calcTextHeight(x_lable, xVal);
			// Called with the first bar's left and the whole group width, so the label is centred
			// under the group.
			float x_xVal = (barRect.left - (xValW - width) / 2);
			// Each extra line of a wrapped label sits one text height plus 6 px lower.
			float y_xVal = viewH - bottom + xValH + 6 + (xValH + 6) * i;
			c.drawText(xVal, x_xVal, y_xVal, x_lable);
		}
	}
	// 绘制柱体上的数字
	private void drawBarText(Canvas c, String valText,float y) {
		float xValTextW = Utils.calcTextWidth(y_lable, valText);
		float x = barRect.left - (xValTextW - barWidth) / 2;
		c.drawText(valText, x, y, y_lable);
	}
	// 绘制柱体
	private void drawValue(Canvas c) {
		// The first data set sets the number of X positions; every other set is read at the same
		// index, so it needs at least as many entries.
		BarDataSet dataSet1 = dataSets.get(0);
        List<BarEntry> count = dataSet1.getyVals();
        cacheList.clear();
        int index=0;
        int barNum=dataSets.size();
        for (int i = 0; i < count.size(); i++) {//循环X轴
        	// Group width, e.g. two sets, barWidth 20 and groupSpace 4 give 2*20+1*4 = 44.
        	float suchWidth=barNum*barWidth+(barNum-1)*groupSpace;
 		    for(int j=0;j<barNum;j++){//循环Bar
 		    	List<BarEntry> vals = dataSets.get(j).getyVals();
 		    	BarEntry entry=vals.get(index);
				float barVal = entry.getVal();
				// sumH/4 is one label gap worth lable units, e.g. maxLable 500 gives lable 125;
				// with sumH 500 a value of 250 gives 500/4/125*250 = 250 px, half the plot.
				float barH = sumH/4 / lable * barVal;
				// 确定Rect区域
				barRect.left = (int) (y_startX + (index + 1) * barSpace + (barWidth + groupSpace) * j +  index * suchWidth - leftMoving);
				barRect.right = (int) (barRect.left + barWidth);
				barRect.top = (int) (sumH - barH + top);
				barRect.bottom = (int) (viewH - bottom);
				RectF rectTemp = new RectF();
				rectTemp.set(barRect.left, barRect.top, barRect.right,barRect.bottom);
				RectFVo rcVo = new RectFVo();
				rcVo.setRc(rectTemp);
				rcVo.setEntry(entry);
                cacheList.add(rcVo);
                
				// Colour is picked by data set index, so there must be no more sets than entries
				// in Globe.bidcolor.
				barPaint.setColor(Globe.bidcolor[j]);
				c.drawRect(barRect, barPaint);// 绘制柱体
				String valText = String.valueOf((int) barVal);
				drawBarText(c, valText, barRect.top-barTop);// 绘制柱体值
 		    	if(j==0){
 		    		String[] xVal=xVals.get(i);
 					drawXLable(c, xVal,suchWidth);// 绘制X值
 		    	}
 		    }
 		    index++;
        }
        // Swapping in the finished list only after the loop keeps rectList from showing a
        // half-built frame.
        rectList.clear();
        rectList.addAll(cacheList);
        drawMarkerView(c);
        // Paints over bars that scrolled left of the Y axis.
        barPaint.setColor(BG_COLOR);
        c.drawRect(leftWhiteRect, barPaint);// 覆盖左空白部份
	}
	// 控制触摸拖动
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type=event.getAction();
		switch(type) {
		case MotionEvent.ACTION_DOWN:// 按下
			// Raw screen X keeps deltas independent of the view's own position.
			lastPointX = event.getRawX();
			movingLeftThisTime = 0;
			// A new touch stops any running fling; the thread rechecks the flag under the same
			// lock.
			synchronized (this) {
				if (scrollThread != null) {
					scrollThread.scrolling = false;
				}
			}
			Log.i("OFF", event.getX()+"--"+event.getY());
			break;
		case MotionEvent.ACTION_MOVE:// 移动
			float movingX = event.getRawX();// 本次移动点X
			// Moving the finger left gives a positive delta, raising leftMoving and shifting the
			// bars left; clamping happens in onDraw.
			float deltaMovingX = lastPointX - movingX;// 本次移动距离
			movingLeftThisTime = deltaMovingX;// 记录移动距离，为滑动做准备
			synchronized (this) {
				leftMoving += deltaMovingX;// 重新计算左侧校准距离
			}
			lastPointX = movingX;// 记录上一次点X坐标
			invalidate();// 重绘
			break;
		case MotionEvent.ACTION_UP:// 弹起
			// 以下是为平滑滑动增加的
			synchronized (this) {
				if (scrollThread != null) {
					scrollThread.scrolling = false;
				}
				// The last move delta becomes the fling's first step; a tap without movement gives
				// 0, which ends after one pass.
				scrollThread = new SmoothScrollThread(movingLeftThisTime);
			}
			new Thread(scrollThread).start();
			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}
	// 检测校准距离
	private synchronized void checkLeftMoving() {
		if (leftMoving < 0) {
			leftMoving = 0;
		}
		if (leftMoving > maxWidth - minWidth) {
			leftMoving = maxWidth - minWidth;
		}
	}
	// 设置数据
	public void setData(BarData data) {
		// Clears the marker and resets the label step before new data is applied.
		barEntry=null;
		dx=0;
		dy=0;
		lable=5;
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
				// Bounds and labels must be ready before invalidate, because drawValue uses lable
				// and xVals.
				getMaxMinWidth();
				initXlableData();
				initYlableData();
				invalidate();
			}
		}
	}
	
	//计算X值的换行坐标
	private void initXlableData() {
		// Splits each label into chunks of four characters, up to five lines, e.g. "ABCDEFGHIJ"
		// becomes "ABCD", "EFGH", "IJ"; labels of four or fewer, or more than twenty, characters
		// stay on one line.
		xVals=new ArrayList<String[]>();
		for(int i=0;i<mData.getxVals().size();i++){
			String lable=(String)mData.getxVals().get(i);
			String[] lables;
			int length=lable.length();
			int s;
			if(length>4&&length<=8){
				s=2;lables=new String[s];
				lables[0]=lable.substring(0, 4);
				lables[1]=lable.substring(4, length);
			}else if(length>8&&length<=12){
				s=3;lables=new String[s];
				lables[0]=lable.substring(0, 4);
				lables[1]=lable.substring(4, 8);
				lables[2]=lable.substring(8, length);
			}else if(length>12&&length<=16){
				s=4;lables=new String[s];
				lables[0]=lable.substring(0, 4);
				lables[1]=lable.substring(4, 8);
				lables[2]=lable.substring(8, 12);
				lables[3]=lable.substring(12, length);
			}else if(length>16&&length<=20){
				s=5;lables=new String[s];
				lables[0]=lable.substring(0, 4);
				lables[1]=lable.substring(4, 8);
				lables[2]=lable.substring(8, 12);
				lables[3]=lable.substring(12, 16);
				lables[4]=lable.substring(16, length);
			}else{
				s=1;lables=new String[s];
				lables[0]=lable.substring(0, length);
			}
			xVals.add(lables);
		}
	}
	// 初始化刻度值
	private void initYlableData() {
		yVals = new ArrayList<String>();
		// Integer step of maxLable/4, giving labels 0 to 4*step, e.g. 500 gives 0, 125, 250, 375,
		// 500, while 10 gives step 2 and a top label of 8.
		lable= (int) (maxLable/4);
		int val = lable;
		for (int i = 0; i < 5; i++) {
			String y_lable = String.valueOf(val * i);
			yVals.add(y_lable);
		}
	}
	// 确定最大最小移动距离
	private void getMaxMinWidth() {
		int n1=dataSets.get(0).getyVals().size();//X轴个数
		int n2=dataSets.size();//Set个数
		// For n1 X positions and n2 sets: every bar width, one barSpace per position, and the gaps
		// inside each group.
		maxWidth = stroke + n1 * n2 * barWidth + n1 * barSpace+(n2-1)*groupSpace*n1;// 最大移动距离
		// Visible plot width from the X axis start to the right margin.
		minWidth = screenW - x_startY - right;// 最小移动距离
		if (maxWidth <= minWidth) {
			minWidth = maxWidth;
		}
	}
	public void setUnitText(String val) {//单位只能是文本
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
		maxLable = val;
	}
	public void setAxisMinValue(float val) {
		minLable = val;
	}
	public void setDrawTitle(boolean b) {
		dr = b;
	}
	public void setTitle(String val) {
		title = val;
	}
	/**
	 * Converted from dp; setData uses barSpace and groupSpace to compute the scroll bounds, so set
	 * them before it.
	 */
	public void setBarSpace(float val) {
		barSpace = Utils.dp2px(mContext,val);
	}
	public void setGroupSpace(float val) {
		groupSpace = Utils.dp2px(mContext,val);
	}
	/**
	 * Returns the live list, which is cleared and refilled on every draw.
	 */
	public List<RectFVo> getRectList() {
		return rectList;
	}
	/**
	 * Stores the marker anchor without redrawing; dx adds leftMoving back so it stays in content
	 * coordinates at the bar's centre, and dy puts the marker's centre at half the bar's height.
	 */
	public void setXY(RectF rect,BarEntry entry){
		barEntry=entry;
		int h;int w;
		if(dr){
			h=mv1.getHeight();
			w = mv1.getWidth();
		}else{
			h=mv2.getHeight();
			w = mv2.getWidth();
		}
		dx=leftMoving+rect.left+barWidth/2;
		dy=viewH - bottom - h/2 - (rect.bottom - rect.top)/2;
		if(dx-leftMoving+w>viewW){
			isLast=true;
			dx-=w;
		}else{
			isLast=false;
		}
	}
	// 平滑滚动的线程
	private class SmoothScrollThread implements Runnable {
		float lastMoving;// 上一次移动时的距离
		volatile boolean scrolling = true;// 正在滑动的控制
		private SmoothScrollThread(float lastMoving) {
			this.lastMoving = lastMoving;
			scrolling = true;
		}
		@Override
		public void run() {
			while (scrolling) {
				long startTime = System.currentTimeMillis();
				// Each pass of about 20 ms keeps 90% of the step, truncated, e.g. 40, 36, 32, 28.
				lastMoving = (int) (lastMoving * 0.9F);// 逐渐减少移动距离
				synchronized (BarChart08.this) {
					// Rechecked under the lock so that a touch which stopped the fling prevents
					// any further offset change.
					if (!scrolling) {
						break;
					}
					leftMoving += lastMoving;// 重新计算左侧校准距离
					checkLeftMoving();
				}
				postInvalidate();// 重绘
				// Stops once the step falls below 5 px.
				if (Math.abs(lastMoving) < 5) {
					scrolling = false;// 当移动距离低于5像素停止滑动
				}
				// Sleeps the rest of a 20 ms frame if the work took less.
				long waitTime = System.currentTimeMillis() - startTime;
				if (waitTime < 20) {
					try {
						Thread.sleep(20 - waitTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
