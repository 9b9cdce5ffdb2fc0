/*
 * Draws a scrollable multi-series line chart on a white background. setData turns each
 * LineDataSet's entries into pixel points kept in result, and onDraw paints the grid, axes, lines,
 * circles, x labels, unit, title and seven y labels set evenly about a zero row in the middle.
 * Dragging in onTouchEvent shifts every point by leftMoving, and on release a SmoothScrollThread
 * posts decaying steps back to the UI thread; checkLeftMoving clamps the offset before each draw.
 * Each frame records the drawn circles as RectFVo hit targets in rectList, and a caller can pass
 * one back to setXY to place MyMarkerView over it.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 <b> 线性图表&nbsp;&nbsp;</b>
 可显示标题、参考单位、可左右移动
 */
public class LineChart05 extends ViewGroup{

	private Context mContext;
	private Resources rs;
	private List<LineDataSet> dataSets;
	
	private Paint barPaint;
	private Paint xPaint;
	private Paint yPaint;
	private Paint x_lable;
	private Paint y_lable;
	private Paint mPaint;
	private Paint mUnitPaint;
	private Paint mTitlePaint;
	private Paint mDecPaint;
	
	private float viewW;
	private float viewH;
	
	private int BG_COLOR = Color.WHITE;
	private int Y_COLOR = 0xffadbfcd;
	private int X_COLOR = 0xffc1cfd9;
	
	private float x_startY;
	private float y_startX;
	private float scale_startX;
	private float scale_endX;
	private float top;
	private float bottom;
	private float right;
	
	private float maxLable=500;
	private float minLable=0;
	
	private boolean dr = false;
	private String title = "";
	
	private float unitLeft;
	private float unitTop;
	/**
	 * Value of one grid row; setData resets it to 2 and initYlableData raises it when the largest
	 * absolute value exceeds 6.
	 */
	private float lable = 2;
	
	private float radius;
	private float circleSpace;
	private float sumH;
	private float stroke;
	private float movingLeftThisTime = 0f;
	/**
	 * Horizontal scroll offset in pixels, subtracted from each stored content x when drawing; kept
	 * in 0..maxWidth-minWidth by checkLeftMoving.
	 */
	private float leftMoving;
	private float lastPointX;
	private SmoothScrollThread scrollThread;
	
	/**
	 * True until setData receives data with at least one data set; while true, onDraw shows only
	 * the dec text and never reads yVals.
	 */
	private boolean isNull = true;
	private LineData mData;
	
	private String unitText = "";
	private String dec = "";
	
	private int screenW;
	private int screenH;
	private float Y_Zero = 0f;
	
	private String X_KEY="Xpos";
	private String Y_KEY="Ypos";
	private String MB_KEY="MB";
	private String DT_KEY="DT";
	/**
	 * One list per data set and one map per entry, holding the unscrolled x, the y, and the
	 * entry's mb and dt as floats; rebuilt by initValue.
	 */
	private ArrayList<List<Map<String, Float>>> result = new ArrayList<List<Map<String, Float>>>();
	private List<String[]> xVals;
	private DecimalFormat df = new DecimalFormat("#0.00");
	private DecimalFormat df1 = new DecimalFormat("#0");
	
	private MyMarkerView mv;
	
	/**
	 * Content width taken from the first data set; minWidth is the visible width, capped at
	 * maxWidth so the scroll range never goes negative.
	 */
	private float maxWidth;
	private float minWidth;
	/**
	 * Marker position; dx is in content coordinates so the marker moves with scrolling, and dx and
	 * dy both zero means no marker is drawn.
	 */
	private float dx=0;
	private float dy=0;
	private RectFVo rectFVo=null;
	/**
	 * Hit targets from the last finished frame, in screen coordinates; cacheList is filled during
	 * drawValue and copied in at its end, so readers see a whole frame's set.
	 */
	private List<RectFVo> rectList = new ArrayList<RectFVo>();
	private List<RectFVo> cacheList = new ArrayList<RectFVo>();
	private boolean isLast=false;
	/**
	 * Strip left of the y axis, painted in the background colour after the lines so that scrolled
	 * points do not show under the y labels.
	 */
	private Rect leftWhiteRect;
	ArrayList<String> yVals;

	public LineChart05(Context context) {
		super(context);
		mContext = context;
		rs = mContext.getResources();
		
		mv = new MyMarkerView(mContext, R.layout.rz_marker_view03);
		init();
	}
	public LineChart05(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		rs = mContext.getResources();
		
		mv = new MyMarkerView(mContext, R.layout.rz_marker_view03);
		init();
	}
	private void init(){
		// A ViewGroup skips onDraw by default; without this call nothing would be drawn.
		setWillNotDraw(false);
		viewW = this.getMeasuredWidth();//不起作用
		viewH = this.getMeasuredHeight();//不起作用
		screenW = Globe.screenWidth;
		screenH = Globe.screenHeight;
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
		
		//左边白板
		leftWhiteRect = new Rect(0, 0, (int)y_startX, screenH);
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
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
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
		// Positions in result depend on the plot height, so they are rebuilt when it changes,
		// which also covers the first draw after setData, when sumH was still 0.
		float h = viewH-top-bottom;
		if(h!=sumH){
			sumH = h;
			// After refresh() clears result, this guard keeps it empty, so no lines are drawn
			// until setData runs again.
			if(!isNull&&!result.isEmpty())initValue();
		}
		canvas.drawColor(BG_COLOR);
		
		// Clamps the offset that ACTION_MOVE leaves unclamped, before anything is positioned.
		checkLeftMoving();
		
		if(isNull){
			drawNoValDec(canvas, dec);
		}else{
			// Order matters: drawValue paints the left white strip over the grid and lines, so the
			// title, unit and y labels drawn after it stay visible.
			drawGridLine(canvas);
			
			drawXY(canvas);
			
			drawValue(canvas);
			
			if(dr)drawTitle(canvas);
			drawXUnit(canvas);
			drawYLable(canvas);
			drawNoValDec(canvas, "");
		}
		
		canvas.save();
		canvas.restore();
	}
	/**画XY**/
	private void drawXY(Canvas c){
		c.drawLine(x_startY, viewH-bottom,screenW, viewH-bottom, xPaint);
		c.drawLine(y_startX, viewH-bottom, y_startX, top, yPaint);
	}
	/**画单位**/
	private void drawXUnit(Canvas c){
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}
	/**画Title**/
	private void drawTitle(Canvas c){
		c.drawText(title, viewW/2, unitTop, mTitlePaint);
	}
	private void drawMarkerView(Canvas c){
		if(rectFVo!=null){
			// Marker text is the data set label, then the mb value truncated to an int, followed
			// by 年: and dt.
			mv.refreshContent07(rectFVo.getbName(), (int)rectFVo.getMb()+"年:"+rectFVo.getDt(),isLast);
		}
		// Subtracting the current offset from the content x keeps the marker on its point as the
		// chart scrolls.
		if(dx!=0||dy!=0)mv.draw(c,dx-leftMoving, dy);
	}
	/**画没有值的描述文字**/
	private void drawNoValDec(Canvas c, String val){
		c.drawText(val, viewW/2, viewH/2, mDecPaint);
	}
	/**画Y的刻度和横向直线**/
	private void drawYLable(Canvas c){
		// Seven labels give six rows, so value is one sixth of the plot height; yVals[0], the most
		// negative, lands at the bottom because the label y counts up from viewH-bottom.
		float value = (viewH-top-bottom)/(yVals.size()-1);
		for(int i=0; i<yVals.size(); i++){
			float scale_Y = top+i*value;
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
			String text = yVals.get(i);
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");
			// Right-aligns the label 6dp left of the tick; adding half the width of "0" to the
			// baseline roughly centres the text on its row.
			float x = scale_startX-textWidth-Utils.dp2px(mContext, 6);
			float y = viewH-bottom-i*value+zeroWidth/2;
			c.drawText(text, x, y, y_lable);
		}
	}
	/**画横向直线**/
	private void drawGridLine(Canvas c){

		float value = (viewH-top-bottom)/(yVals.size()-1);
		for(int i=0; i<yVals.size(); i++){
			float scale_Y = top+i*value;
			c.drawLine(x_startY, scale_Y,screenW, scale_Y, xPaint);
		}


	}
	/** 画X刻度标签**/
	private void drawXLable(Canvas c,String xVal, float width){
		// Minus signs are dropped before measuring, so the centring uses the text that is actually
		// drawn.
		xVal = xVal.replace("-","");
		float xValW = Utils.calcTextWidth(x_lable, xVal);
		float xValH = Utils.calcTextHeight(x_lable, xVal);
		// This reduces to width minus half the text width, centring the label under the point; it
		// sits the text height plus 10px below the x axis.
		float x_xVal = width-radius-(xValW-radius*2)/2;
		float y_xVal = viewH-bottom+xValH+10;
		c.drawText(xVal, x_xVal, y_xVal, x_lable);
	}

	/**画值**/
	private void drawValue(Canvas c){
		cacheList.clear();
		for(int i=0; i<result.size(); i++){
			List<Map<String, Float>> list = result.get(i);
			
			LineDataSet dataSet = dataSets.get(i);
			int color = dataSet.getColor();
			mPaint.setColor(color);
			String labl = dataSet.getmLabel();
			// A segment is drawn only when entries j and j-1 are both non-null, and only then is
			// its start circle drawn and recorded, so a non-null point whose neighbours are both
			// null gets neither a circle nor a hit target.
			for(int j=0; j<list.size(); j++){
				List<LineEntry> vals = dataSet.getyVals();
				LineEntry entry = vals.get(j);
				if(j>0){//不满第一个
					if(!entry.isNull()){
						LineEntry entry2 = vals.get(j-1);
						if(!entry2.isNull()){
							Map<String, Float> startMap = list.get(j-1);
							Map<String, Float> stopMap = list.get(j);
							
							// Stored x values are unscrolled; subtracting leftMoving gives the
							// screen x, which is also what the recorded hit targets hold.
							Float startX = startMap.get(X_KEY)-leftMoving;
							Float startY = startMap.get(Y_KEY);
							Float stopX = stopMap.get(X_KEY)-leftMoving;
							Float stopY = stopMap.get(Y_KEY);
							
							c.drawLine(startX, startY, stopX, stopY, mPaint);
							c.setDrawFilter(new PaintFlagsDrawFilter(0,  
					                Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));  
							c.drawCircle(startX, startY, radius, mPaint);
							RectFVo rc = new RectFVo();
							rc.setbName(labl);
							rc.setX(startX);
							rc.setY(startY);
							rc.setMb(startMap.get(MB_KEY));
							rc.setDt(startMap.get(DT_KEY));
							cacheList.add(rc);
							
							// The end circle of a run is added only where the run ends, so it is
							// not drawn twice.
							if(j==list.size()-1||vals.get(j+1).isNull()){
								c.drawCircle(stopX, stopY, radius, mPaint);
								
								RectFVo rc1 = new RectFVo();
								rc1.setbName(labl);
								rc1.setX(stopX);
								rc1.setY(stopY);
								rc1.setMb(stopMap.get(MB_KEY));
								rc1.setDt(stopMap.get(DT_KEY));
								cacheList.add(rc1);
							}
						}
					}
				}
				// X labels come only from the first data set's points, so mData.getxVals() needs
				// at least as many values as that set has entries.
				if(i==0){
					List<String> xVals = mData.getxVals();
					drawXLable(c, xVals.get(j), list.get(j).get(X_KEY)-leftMoving);
				}
			}
		}
		rectList.clear();
		rectList.addAll(cacheList);

		drawMarkerView(c);
		barPaint.setColor(BG_COLOR);
		// The strip also hides a marker, or any part of one, that lies left of the y axis.
		c.drawRect(leftWhiteRect, barPaint);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = event.getAction();
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			lastPointX = event.getRawX();//相对于最外层的坐标
			movingLeftThisTime = 0f;
			// Stops any running fling; steps it has already posted are ignored because they check
			// that scrollThread is still their own thread.
			if(scrollThread!=null){
				scrollThread.scrolling = false;
				scrollThread = null;
			}
			Log.i("OFF", event.getX()+"--"+event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			// A finger moving left gives a positive delta, which raises leftMoving and shifts the
			// content left; clamping happens later, in onDraw.
			movingLeftThisTime =  lastPointX - x;
			leftMoving += movingLeftThisTime;
			lastPointX = x;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			//惯性滚动并检查弹回位置
			scrollThread = new SmoothScrollThread(movingLeftThisTime);
			// The fling starts from the last single move delta, not from a measured velocity.
			new Thread(scrollThread).start();
			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}
	/**检查弹回位置**/
	private void checkLeftMoving(){
		// Called before each draw and after each fling step.
		if(leftMoving < 0){
			leftMoving = 0;
		}
		if(leftMoving > maxWidth-minWidth ){
			leftMoving = maxWidth-minWidth;
		}
	}
	private class SmoothScrollThread implements Runnable{

		/**
		 * Cleared by ACTION_DOWN or once the step falls below 5; volatile because the UI thread
		 * writes it while this thread reads it.
		 */
		volatile boolean scrolling = true;
		float lastMoving;
		
		private SmoothScrollThread(float lastMoving){
			this.lastMoving = lastMoving;
			scrolling = true;
		}
		
		@Override
		public void run() {
			while(scrolling){
				long start = System.currentTimeMillis();
				// Each tick keeps 90% of the step, truncated to whole pixels. Example: 30 gives
				// 27, 24, 21, 18, 16, 14, 12, 10, 9, 8, 7, 6, 5, 4, about 181px over 14 ticks, and
				// the loop ends once the step is under 5.
				lastMoving = (int)(0.9f*lastMoving);
				final float step = lastMoving;
				// This runs off the UI thread, so it must post the scroll update and redraw
				// rather than apply them here.
				post(new Runnable() {
					@Override
					public void run() {
						// Only the current fling may move the chart, so steps posted by a
						// cancelled thread are dropped.
						if(scrollThread==SmoothScrollThread.this){
							leftMoving = leftMoving + step;
							checkLeftMoving();
							invalidate();
						}
					}
				});
				
				if(Math.abs(lastMoving)<5){
					scrolling = false;
				}
				
				long end = System.currentTimeMillis();
				// Sleeps out the rest of a 20ms tick, giving about 50 steps per second.
				if((end-start) < 20){
					try {
						Thread.sleep(20-(end-start));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	public void setData(LineData data){
		// Any marker from earlier data is cleared and the y step is reset before the new range is
		// computed.
		rectFVo=null;
		dx=0;dy=0;
		lable=2;
		this.mData = data;
		if(mData==null){
			isNull = true;
			invalidate();
		}else{
			isNull = false;
			dataSets = mData.getDataSets();
			if(dataSets==null||dataSets.size()==0){
				isNull=true;
				invalidate();
			}else{
				isNull=false;
				// Order matters: initValue needs yVals and lable from initYlableData, and uses the
				// sumH of the last draw.
				getMaxMinWidth();
				
				initYlableData();
				
				initValue();
				invalidate();
			}
		}
	}
	private void initValue(){
		result.clear();
		
		// Y_Zero is the fourth of seven rows, the 0 label. Example: sumH 600, lable 2, value 3: a
		// row is 100px, barH is 150, so the point sits 150px above Y_Zero; negative values go
		// below it.
		float value = sumH/(yVals.size()-1);
		Y_Zero = top+3*value;
		for(int i=0; i<this.dataSets.size(); i++){
			LineDataSet set = dataSets.get(i);
			List<LineEntry> vals = set.getyVals();
			List<Map<String, Float>> pointList = new ArrayList<Map<String, Float>>();
			for(int j=0; j<vals.size(); j++){
				Map<String, Float> mp = new HashMap<String, Float>();
				LineEntry entry = vals.get(j);
				double mb = entry.getMb();
				double dt = entry.getDt();
				
				float barVal = entry.getVal();
				float barH = sumH/6/lable*barVal;
				// Points are spaced circleSpace plus one diameter apart, the first one circleSpace
				// right of the y axis.
				float cX  = y_startX+circleSpace*(j+1)+radius*j*2;
				float cY = Y_Zero-barH;
				
				mp.put(X_KEY, cX);
				mp.put(Y_KEY, cY);
				mp.put(MB_KEY, (float)mb);
				mp.put(DT_KEY, (float)dt);
				pointList.add(mp);
			}
			result.add(pointList);
		}
	}
	private void initYlableData(){
		yVals = new ArrayList<String>();
		// Shadows the result field and holds the largest absolute value over all sets.
		float result = 0f;
		String prcent="";
		for(int i=0; i<this.dataSets.size(); i++){
			LineDataSet dataSet = dataSets.get(i);
			List<LineEntry> barVals = dataSet.getyVals();
			for(int j=0; j<barVals.size(); j++){
				LineEntry entry = barVals.get(j);
				float val = Math.abs(entry.getVal());
				if(val>result)result = val;
			}
		}
		// At 6 or below the step stays at 2, giving labels from -6 to 6; above that it is one
		// third of Utils.getAxisMaxValue's result, truncated to an int.
		if(result>6){
			lable = (int)(Utils.getAxisMaxValue(String.valueOf(result),3, 10)/3);
		}
		
		// The percent suffix depends on unitText, so setUnitText has to run before setData to take
		// effect.
		if(unitText.equals("(百分比)")){
			prcent="%";
		}
		// Labels are built bottom to top: -3, -2 and -1 steps, then 0 to 3 steps, seven in all;
		// with lable 2 this gives -6, -4, -2, 0, 2, 4, 6.
		for(int i=3; i>0; i--){
			String text = String.valueOf(lable*i);
			yVals.add("-"+df1.format(Float.valueOf(text))+prcent);
		}
		for(int i=0; i<4; i++){
			String text = String.valueOf(lable*i);
			yVals.add(df1.format(Float.valueOf(text))+prcent);
		}
	}
	private void getMaxMinWidth(){
		int i = dataSets.get(0).getyVals().size();
		// Example: 20 points, radius 5, circleSpace 20 and stroke 2 give maxWidth 2+200+400=602;
		// on a 1080px screen with x_startY 40 and right 20, minWidth 1020 is capped to 602, so the
		// range is 0 and the chart cannot scroll.
		this.maxWidth = stroke+radius*2*i+circleSpace*i;
		this.minWidth = screenW-x_startY-right;
		if(this.maxWidth<=this.minWidth){
			this.minWidth=this.maxWidth;
		}
	}
    /**设置单位**/
    public void setUnitText(String val){
    	this.unitText = val;
    }
    /**设置单位大小**/
    public void setUnitSize(float val){
    	mUnitPaint.setTextSize(Utils.dp2px(mContext, val));
    }
    /**设置单位颜色**/
    public void setUnitColor(int c){
    	mUnitPaint.setColor(c);
    }
    /**没有值的描述**/
    public void setDecText(String val){
    	dec = val;
    }
    /**设置Y轴最大值**/
    public void setAxisMaxValue(float val){
    	this.maxLable = val;
    }
    /**设置Y轴最小值**/
    public void setAxisMinValue(float val){
    	this.minLable = val;
    }
    /**设置是否画Title**/
    public void setDrawTitle(boolean b){
    	this.dr = b;
    }
    /**设置Title**/
    public void setTitle(String val){
    	this.title = val;
    }
    /**
     * Clears the computed points without rebuilding them, so the next draw shows the grid and
     * labels but no lines until setData.
     */
    public void refresh(){
    	result.clear();
    	invalidate();
    }
	public float getRadius() {//实际返回unitTop
		return unitTop;
	}
	/**
	 * Returns the live list, which drawValue clears and refills each frame.
	 */
	public List<RectFVo> getRectList() {
		return rectList;
	}
	/**
	 * Expects a target from getRectList, whose x is already scrolled; adding leftMoving turns it
	 * back into a content x. Marker size is used only when no title is drawn, otherwise both h and
	 * w stay 0.
	 */
	public void setXY(RectFVo rect) {
		this.rectFVo = rect;
		int h=0,w=0;
		if(!dr){
			h=mv.getHeight();
			w=mv.getWidth();
		}
		dx=leftMoving+rect.getX();
		dy=rect.getY()-h/2;
		// If the marker would run past the right edge, it is moved one marker width left and
		// isLast is set, which is passed on to refreshContent07.
		if(dx-leftMoving+w>viewW){
			isLast=true;
			dx-=w;
		}else{
			isLast=false;
		}
	}
}
