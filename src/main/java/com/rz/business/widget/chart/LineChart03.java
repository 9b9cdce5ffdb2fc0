/*
 * A horizontally scrollable line chart view with two modes, selected by setDrawTitle. In one mode
 * each data set becomes two lines built from getMb and getDt on a plain value scale. In the other
 * mode each data set is one line of getVal on a symmetric percent scale. setData resets the
 * marker, computes the scrollable width, builds the y labels and then the point positions in that
 * order, because initValue reads the yVals and lable produced by initYlableData. onDraw shifts
 * every stored x by leftMoving and draws the lines, axis labels and a marker for the point given
 * to setXY. Touch drags and a background fling thread change leftMoving under the view's monitor,
 * and each frame's drawn points are exposed through getRectList.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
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

/**
 * A ViewGroup used only as a drawing surface: onLayout places no children, and
 * setWillNotDraw(false) in init is what lets onDraw run.
 */
public class LineChart03 extends ViewGroup {

	private Context mContext;
	private Resources rs;

	private LineData mData;
	private List<LineDataSet> dataSets;

	private float viewW;
	private float viewH;
	private int screenW;
	private int screenH;
	
	private float radius;
	private float circleSpace;
	private float stroke;

	private float y_startX;
	private float x_startY;
	private float scale_startX;
	private float scale_endX;

	private float top;
	private float bottom;
	private float right;
	
	private float unitLeft;
	private float unitTop;
	
	private float sumH;
	
	private Paint barPaint;
	private Paint mPaint;
	private Paint xPaint;
	private Paint yPaint;
	private Paint x_lable;
	private Paint y_lable;
	private Paint mUnitPaint;
	private Paint mTitlePaint;
	private Paint mDecPaint;
	
	private MyMarkerView mv1;
	private MyMarkerView mv2;
	
	/**
	 * -1 is the ARGB int 0xFFFFFFFF (opaque white); it paints both the background and the strip
	 * left of the y axis.
	 */
	private int BG_COLOR = -1;
	private int Y_COLOR = 0xffadbfcd;
	private int X_COLOR = 0xffc1cfd9;

	ArrayList<String> yVals;
	private List<String[]> xVals;

	/**
	 * Raw axis bounds, multiplied by 0.0001 in initYlableData; they must be set before setData to
	 * take effect.
	 */
	private float maxLable = 500.0f;
	private float minLable = 0.0f;

	private boolean dr = false;
	private String title = "";
	/**
	 * Value of one y interval; setData resets it to 2, and initValue turns it into pixels as
	 * sumH/5/lable or sumH/6/lable.
	 */
	private float lable = 2.0f;

	/**
	 * Horizontal scroll offset in px, subtracted from every stored x when drawing; checkLeftMoving
	 * keeps it within 0 to maxWidth-minWidth.
	 */
	private float leftMoving = 0;
	private float lastPointX;
	/**
	 * When content fits on screen getMaxMinWidth sets minWidth equal to maxWidth, so the scroll
	 * range is zero and leftMoving stays 0.
	 */
	private float maxWidth;
	private float minWidth;

	private float movingLeftThisTime = 0;
	private SmoothScrollThread scrollThread;
	/**
	 * Stays true until setData receives at least one data set; onDraw then draws only the dec
	 * text.
	 */
	private boolean isNull = true;

	/**
	 * Spans from x 0 to the y axis over the full screen height and is filled after the lines,
	 * hiding points scrolled past the axis.
	 */
	private Rect leftWhiteRect;
	private String unitText = "";
	private String dec = "";
	private float Y_Zero= 0;
	
	private String X_KEY = "Xpos";
	private String Y_KEY = "Ypos";
	private String MB_KEY = "MB";
	private String DT_KEY = "DT";
	
	
	/**
	 * One list of point maps per drawn line; in the two-line mode each data set adds two lists, so
	 * indices 0 and 1 belong to the first data set.
	 */
	private ArrayList<List<Map<String, Float>>> result = new ArrayList<List<Map<String, Float>>>();
	/**
	 * US symbols keep '.' as the decimal separator, which matters because initValue parses
	 * yVals.get(0) back with Float.valueOf.
	 */
	private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	private DecimalFormat df1 = new DecimalFormat("#0");
	
	/**
	 * The marker position is kept in content coordinates (setXY adds leftMoving, drawMarkerView
	 * subtracts it), so the marker scrolls with the lines; 0,0 means no marker.
	 */
	private float dx = 0;
	private float dy = 0;
	
	private RectFVo rectFVo = null;
	
	/**
	 * drawValue fills cacheList during a pass and then copies it into rectList, so rectList always
	 * holds the complete point set of the last frame in screen coordinates.
	 */
	private List<RectFVo> rectList = new ArrayList<RectFVo>();
	private List<RectFVo> cacheList = new ArrayList<RectFVo>();
	private boolean isLast = false;

	/**
	 * Set in initYlableData when the scaled minimum is 0; initValue then measures heights from the
	 * axis line rather than from the lowest label.
	 */
	private boolean zero = false;

	public LineChart03(Context context) {
		super(context);
		this.mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext,R.layout.rz_marker_view06);
		mv2 = new MyMarkerView(mContext,R.layout.rz_marker_view01);
		init();
	}

	public LineChart03(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		rs = mContext.getResources();
		mv1 = new MyMarkerView(mContext,R.layout.rz_marker_view06);
		mv2 = new MyMarkerView(mContext,R.layout.rz_marker_view01);
		init();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * initValue depends on sumH, so positions are rebuilt here; without this the points would keep
	 * the previous height.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		sumH = h - top - bottom;
		if (!isNull && !result.isEmpty()) {
			initValue();
		}
	}
	
	/**
	 * Measured sizes are still 0 during construction, which is why onDraw reads them again.
	 */
	private void init(){
		setWillNotDraw(false);
		
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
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
		// Gap between neighbouring points; it uses the same dimension as the bottom margin.
		circleSpace = Utils.dp2px(mContext, rs.getDimension(R.dimen.bottom));
		initPaint();
		leftWhiteRect = new Rect(0, 0, (int) y_startX, screenH);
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
		mTitlePaint.setTextAlign(Align.CENTER);
		mTitlePaint.setAntiAlias(true);
		
		mDecPaint = new Paint();
		mDecPaint.setColor(Color.GRAY);
		mDecPaint.setTextAlign(Align.CENTER);
		mDecPaint.setTextSize(Utils.dp2px(mContext, 15));
		mDecPaint.setAntiAlias(true);
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		viewW = getMeasuredWidth();
		viewH = getMeasuredHeight();
		
		// Recomputed each frame from the current measured height; initValue uses the value from
		// onSizeChanged or the previous draw.
		sumH = viewH - top - bottom;
		
		canvas.drawColor(BG_COLOR);
		// Touch moves add to leftMoving without limits, so the clamp must run before anything is
		// positioned.
		checkLeftMoving();

		if (isNull) {
			drawNoValDec(canvas, dec);
		} else {
			// Order matters: drawValue ends by painting the left strip white, and the unit and y
			// labels drawn afterwards stay visible on top of it.
			drawGridLine(canvas);
			drawXY(canvas);
			drawValue(canvas);
			if(dr){
				drawTitle(canvas);
			}
			drawXUnit(canvas);// 绘制X轴单位
			drawYLable(canvas);// 绘制刻度
			drawNoValDec(canvas, "");
		}
		canvas.save();
		canvas.restore();

	}
	
	private void drawXY(Canvas c) {
		// The x axis and the grid lines run to the screen width rather than the view width.
		c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);// 横轴
		c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);// 纵轴
	}
	
	private void drawXUnit(Canvas c){
		c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
	}
	
	private void drawTitle(Canvas c){
		c.drawText(title, viewW/2, unitTop, mTitlePaint);
	}
	
	/**
	 * In the percent mode the marker text is (dt-mb)*100/mb, e.g. mb 200 and dt 230 give "15.00%";
	 * mb 0 shows 0 so the division is never made.
	 */
	private void drawMarkerView(Canvas c) {
		if(dr){
			if(rectFVo != null){
				mv2.refreshContent08(rectFVo,isLast);
			}
			if(dx != 0 || dy != 0)
				mv2.draw(c, dx-leftMoving, dy);
		}else{
			if(rectFVo != null){
				float dt = rectFVo.getDt();
				float mb = rectFVo.getMb();
				float val;
				if(mb == 0){
					val = 0;
				}else{
					val = (dt-mb)*100/mb;
				}
				mv1.refreshContent06("偏差率:"+df.format(val)+"%", isLast);
			}
			if(dx != 0 || dy != 0)
				mv1.draw(c, dx-leftMoving, dy);
		}
	}
	
	private void drawNoValDec(Canvas c,String val){
		c.drawText(val, viewW/2, viewH/2, mDecPaint);
	}

	/**
	 * yVals holds 6 or 7 labels after initYlableData, so the divisor is never zero; tick marks are
	 * placed from the top but texts from the bottom, so yVals[0] labels the bottom line.
	 */
	private void drawYLable(Canvas c) {
		float value = (viewH - top - bottom) / (yVals.size() - 1);
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value ;
			c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
			String text = yVals.get(i);
			int textWidth = Utils.calcTextWidth(y_lable, text);
			int zeroWidth = Utils.calcTextWidth(y_lable, "0");

			float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
			// With a plot height of 500 and six labels the step is 100: label 0 sits at
			// viewH-bottom and label 5 at top; half the width of "0" roughly centers the text on
			// the line.
			float y = viewH - bottom - i * value + zeroWidth / 2;
			c.drawText(text, x, y, y_lable);
		}
	}
	
	private void drawGridLine(Canvas c) {
		float value = (viewH - top - bottom) / (yVals.size() - 1);
		for (int i = 0; i < yVals.size(); i++) {
			float scale_Y = top + i * value;
			c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
		}
	}
	
	private void drawXLable(Canvas c,String xVal,float width){
		String s = xVal.replace("-", "");
		float xValW = Utils.calcTextWidth(x_lable, s);
		float xValH = Utils.calcTextHeight(x_lable, s);
		// This works out to width - xValW/2, which centers the label under the point x; hyphens
		// are removed first, e.g. "a-b" becomes "ab".
		float x_xVal = width - radius -(xValW-(radius*2))/2;
		float y_xVal = viewH-bottom+xValH+10 ;
		c.drawText(s, x_xVal, y_xVal, x_lable);
	}
	
	//绘制折线的值
	private void drawValue(Canvas c){
		cacheList.clear();
		if(dr){
			//画双线
			for (int i = 0; i < result.size(); i++) {
				List<Map<String, Float>> list = result.get(i);
				int color = mContext.getResources().getColor(R.color.light_blue);
				if(i == 1)
					color = mContext.getResources().getColor(R.color.light_green);
				mPaint.setColor(color);
				for (int j = 0; j < list.size(); j ++) {
					//画线
					if(j > 0){
						Map<String, Float> startMap = list.get(j-1);
						Map<String, Float> stopMap = list.get(j);
						Float startX = startMap.get(X_KEY)-leftMoving;
						Float startY = startMap.get(Y_KEY);
						Float stopX = stopMap.get(X_KEY)-leftMoving;
						Float stopY = stopMap.get(Y_KEY);
						
						
						c.drawLine(startX, startY, stopX,stopY, mPaint);
						//绘制点
						c.setDrawFilter(new PaintFlagsDrawFilter(0,  
								Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG)); 
						c.drawCircle(startX, startY, radius, mPaint);
						RectFVo rc = new RectFVo();
						rc.setX(startX);
						rc.setY(startY);
						rc.setMb(startMap.get(MB_KEY));
						rc.setDt(startMap.get(DT_KEY));
						cacheList.add(rc);
						if(j == list.size()-1){
							c.drawCircle(stopX, stopY, radius, mPaint);
							RectFVo rc1 = new RectFVo();
							rc1.setX(stopX);
							rc1.setY(stopY);
							rc1.setMb(stopMap.get(MB_KEY));
							rc1.setDt(stopMap.get(DT_KEY));
							cacheList.add(rc1);
						}
					}
					
					//绘制横轴数据
					if(i == 0){
						// X labels come only from the first line and are drawn for every index, so
						// getxVals must have at least as many entries as that line has points.
						List<String> xVals = mData.getxVals();
						drawXLable(c,xVals.get(j),list.get(j).get(X_KEY)-leftMoving);
					}
				}
			}
		}else{
			//画多线
			for (int i = 0; i < result.size(); i++) {
				List<Map<String, Float>> list = result.get(i);
				LineDataSet dataSet = dataSets.get(i);
				int color = dataSet.getColor();
				mPaint.setColor(color);
				for (int j = 0; j < list.size(); j ++) {
					List<LineEntry> vals = dataSet.getyVals();
					LineEntry entry = vals.get(j);
					//画线
					if(j > 0 && !entry.isNull()){
						LineEntry entry2 = vals.get(j-1);
						if(!entry2.isNull()){
							Map<String, Float> startMap = list.get(j-1);
							Map<String, Float> stopMap = list.get(j);
							Float startX = startMap.get(X_KEY)-leftMoving;
							Float startY = startMap.get(Y_KEY);
							Float stopX = stopMap.get(X_KEY)-leftMoving;
							Float stopY = stopMap.get(Y_KEY);
							
							c.drawLine(startX, startY, stopX,stopY, mPaint);
							//绘制点
							c.setDrawFilter(new PaintFlagsDrawFilter(0,  
									Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG)); 
							c.drawCircle(startX, startY, radius, mPaint);
							RectFVo rc = new RectFVo();
							rc.setX(startX);
							rc.setY(startY);
							rc.setMb(startMap.get(MB_KEY));
							rc.setDt(startMap.get(DT_KEY));
							cacheList.add(rc);
							if(j == list.size()-1){
								c.drawCircle(stopX, stopY, radius, mPaint);
								RectFVo rc1 = new RectFVo();
								rc1.setX(stopX);
								rc1.setY(stopY);
								rc1.setMb(stopMap.get(MB_KEY));
								rc1.setDt(stopMap.get(DT_KEY));
								cacheList.add(rc1);
							}
						}
					}
					
					//绘制横轴数据
					if(i == 0){
						List<String> xVals = mData.getxVals();
						drawXLable(c,xVals.get(j),list.get(j).get(X_KEY)-leftMoving);
					}
				}
			}
		}
		// Replaced only after the whole pass, so a reader never sees a half-built list.
		rectList.clear();
		//保存已绘制点的位置信息x、y及对应的mb、dt
		rectList.addAll(cacheList);
		drawMarkerView(c);
		barPaint.setColor(BG_COLOR);
		c.drawRect(leftWhiteRect, barPaint);
	}
	
	//拖动、滑动事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type = event.getAction();
		switch (type) {
		// 手指放下
		case MotionEvent.ACTION_DOWN:
			// Raw screen x is used, so the drag delta does not depend on the view's own position.
			lastPointX = event.getRawX();
			movingLeftThisTime = 0;
			synchronized (this) {
				if (scrollThread != null) {
					// A touch stops any running fling; the flag is set under the same lock that
					// the thread checks before each step.
					scrollThread.scrolling = false;
				}
			}
			Log.i("OFF", event.getX() + "--" + event.getY());
			break;
		// 移动
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			// Moving the finger left gives a positive delta, increasing leftMoving and moving the
			// content left.
			movingLeftThisTime = lastPointX - x;
			synchronized (this) {
				leftMoving += movingLeftThisTime;
			}
			lastPointX = x;
			invalidate();
			break;
		// 手指抬起
		case MotionEvent.ACTION_UP:
			synchronized (this) {
				if (scrollThread != null) {
					scrollThread.scrolling = false;
				}
				// Only the delta of the last move event becomes the fling speed.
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
	 * Each step takes about 20 ms; the delta is multiplied by 0.9 and truncated to an int, e.g. a
	 * release delta of 40 gives steps 36, 32, 28 … 5, 4 and then stops.
	 */
	private class SmoothScrollThread implements Runnable {
		float lastMoving;
		volatile boolean scrolling = true;

		private SmoothScrollThread(float lastMoving) {
			this.lastMoving = lastMoving;
			scrolling = true;
		}

		public void run() {
			while (scrolling) {
				long start = System.currentTimeMillis();
				int again = (int) (0.9f * lastMoving);
				lastMoving = again;
				// Rechecking the flag under the lock means no step is added after a touch has
				// stopped the thread.
				synchronized (LineChart03.this) {
					if (!scrolling) {
						break;
					}
					leftMoving += lastMoving;
					checkLeftMoving();
				}
				// postInvalidate is needed because this runs off the UI thread.
				postInvalidate();
				if (Math.abs(lastMoving) < 5) {
					scrolling = false;
				}
				long end = System.currentTimeMillis();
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
	 * Synchronized because both the UI thread and the fling thread change leftMoving.
	 */
	private synchronized void checkLeftMoving() {
		if (leftMoving < 0) {
			leftMoving = 0;
		}
		if(leftMoving > (maxWidth-minWidth))
			leftMoving = (maxWidth-minWidth);
	}
	
	
	public void setData(LineData data){
		// The previous marker is cleared because its point belongs to the old data.
		rectFVo = null;
		dx = 0;
		dy = 0;
		
		// lable and zero must be reset before initYlableData, since it changes lable only in some
		// cases.
		lable = 2;
		zero = false;
		mData = data;
		if(mData == null){
			isNull = true;
			invalidate();
		}else{
			isNull = false;
			dataSets = mData.getDataSets();
			if(dataSets == null || dataSets.size() == 0){
				isNull = true;
				invalidate();
			}else{
				isNull = false;
				//计算可以画的宽度
				getMaxMinWidth();
				initYlableData();//初始化Y轴刻度
				initValue();//初始化值
				invalidate();
			}
		}
	}
	
	//初始化每一个点的x、y位置信息
	private void initValue(){
		result.clear();
		float value = sumH / (yVals.size() - 1);
		// In the percent mode yVals holds seven labels (-3 to 3 steps), so there are six intervals
		// and the "0%" label sits three intervals below top. onSizeChanged recomputes the
		// positions when the plot height changes.
		Y_Zero = top + 3*value;
		//获取点的x、y位置信息
		for (int i = 0; i < dataSets.size(); i++) {
			LineDataSet set = dataSets.get(i);
			List<LineEntry> vals = set.getyVals();
			// Each entry gives two points at the same x, one for mb and one for dt.
			if(dr){
				List<Map<String, Float>> p1 = new ArrayList<Map<String, Float>>();
				List<Map<String, Float>> p2 = new ArrayList<Map<String, Float>>();
				for (int j = 0; j < vals.size(); j++) {
					Map<String, Float> mp1 = new HashMap<String, Float>();
					Map<String, Float> mp2 = new HashMap<String, Float>();
					LineEntry entry = vals.get(j);
					double mb;
					double dt;
					if(zero){
						mb = entry.getMb();
						dt = entry.getDt();
					}else{
						mb = entry.getMb()*0.0001;
						dt = entry.getDt()*0.0001;
					}
					float mbH;
					float dtH;
					if(zero){
						// With sumH 500 and lable 100, a value of 250 is 500/5/100*250 = 250 px
						// above the bottom line.
						mbH = (float) (sumH/5/lable*mb);
						dtH = (float) (sumH/5/lable*dt);
					}else{
						String vv = yVals.get(0);
						float mm = Float.valueOf(vv);
						// Heights are measured from the lowest label, and the parsed text must
						// therefore be a plain number.
						mbH = (float) (sumH/5/lable*(mb-mm));
						dtH = (float) (sumH/5/lable*(dt-mm));
					}
					// The first point sits one gap right of the y axis, and each later point one
					// gap plus one diameter further.
					float cX = y_startX + circleSpace*(j+1)+ radius*j*2;
					float mbcY = sumH - mbH + top;
					float dtcY = sumH - dtH + top;
					
					mp1.put(X_KEY, cX);
					mp1.put(Y_KEY, mbcY);
					
					mp2.put(X_KEY, cX);
					mp2.put(Y_KEY, dtcY);
					
					// Both branches store value*0.0001, because in the other branch mb and dt are
					// already scaled.
					if(zero){
						mp1.put(MB_KEY, (float) (0.0001*mb));
						mp1.put(DT_KEY, (float) (0.0001*dt));
						
						mp2.put(MB_KEY, (float) (0.0001*mb));
						mp2.put(DT_KEY, (float) (0.0001*dt));
					}else{
						mp1.put(MB_KEY, (float) (mb));
						mp1.put(DT_KEY, (float) (dt));
						
						mp2.put(MB_KEY, (float) (mb));
						mp2.put(DT_KEY, (float) (dt));
					}
					p1.add(mp1);
					p2.add(mp2);
				}
				result.add(p1);
				result.add(p2);
			}else{
				List<Map<String, Float>> pointList = new ArrayList<Map<String, Float>>();
				for (int j = 0; j < vals.size(); j++) {
					Map<String, Float> mp = new HashMap<String, Float>();
					LineEntry entry = vals.get(j);
					double mb = entry.getMb()*0.0001;
					double dt = entry.getDt()*0.0001;
					float barVal = entry.getVal();
					// One of the six intervals covers lable percent, e.g. sumH 600, lable 2 and
					// val -3 give -150, so the point is 150 px below Y_Zero.
					float barH = sumH/6/lable*barVal;
					float cX = y_startX + circleSpace*(j+1)+ radius*j*2;
					float cY = Y_Zero - barH;
					mp.put(X_KEY, cX);
					mp.put(Y_KEY, cY);
					mp.put(MB_KEY, (float) mb);
					mp.put(DT_KEY, (float) dt);
					pointList.add(mp);
				}
				result.add(pointList);
			}
			
		}
	}
	
	//初始化Y轴刻度
	private void initYlableData() {
		yVals = new ArrayList<String>();
		float result = 0; // 默认
		// Only the first data set sets the percent range.
		LineDataSet dataSet = dataSets.get(0);
		List<LineEntry> barVals = dataSet.getyVals();
		if(dr){
			double max = maxLable*0.0001;
			double min = minLable*0.0001;
			if(min == 0){
				zero = true;
				unitText = "万元";
				String sss = df1.format(max);
				boolean flag = false;
				// A scaled max that formats as "0" switches to unscaled labels; otherwise, e.g.
				// maxLable 23000 gives 2, lable 4000 and labels 0K, 4K, 8K, 12K, 16K, 20K.
				if(sss.equals("0")){
					flag = true;
					sss = df1.format(max*10000);
					max = Utils.getAxisMaxValue(sss,6, 100f);
				}else{
					max = Double.valueOf(df1.format(max));
				}
				
				if(flag){
					lable = (float) (max/5);
					for (int i = 0; i < 6; i++) {
						String val = df1.format(lable*i);
						yVals.add(val);
					}
				}else{
					lable = (float) (max*10000/5);
					for (int i = 0; i < 6; i++) {
						String val = df1.format(lable*0.001*i);
						yVals.add(val+"K");
					}
				}
				
				
			}else{
				unitText = "亿元";
				zero = false;
				// Steps are 0.05, or wider when the values span more than 0.25, so the top label
				// reaches max. For a narrow range, min is rounded to two decimals and lowered
				// 0.05, so the lowest value sits above the axis line.
				if((max-min) < 1){
					min = Double.valueOf(df.format(min));
					min = min - 0.05;
				}
				// Six labels starting at min with two decimals.
				lable = Utils.getAxisMaxValue((float) (max - min), 5, 0.05f) / 5;
				for (int i = 0; i < 6; i++) {
					String val = df.format(lable*i+min);
					yVals.add(val);
				}
			}
		}else{
			for (int i = 0; i < barVals.size(); i++) {
				LineEntry entry = barVals.get(i);
				float val = Math.abs(entry.getVal());
				if(val > result){
					result = val;
				}
			}
			// Up to 6 the default step of 2 is kept, giving -6% to 6%; larger values take the step
			// from Utils.getAxisMaxValue divided by 3 and truncated.
			if(result > 6)
				lable = (int)(Utils.getAxisMaxValue(String.valueOf(result),3, 0)/3);
			String prcent = "%";
			// Labels run from -3 to +3 steps, seven in total, matching the three intervals above
			// Y_Zero.
			for (int i = 3; i > 0; i--) {
				String text = String.valueOf(lable*i);
				yVals.add("-"+df1.format(Float.valueOf(text))+prcent);
			}
			for (int i = 0; i < 4; i++) {
				String text = String.valueOf(lable*i);
				yVals.add(df1.format(Float.valueOf(text))+prcent);
			}
		}
			
		
	}

	private void getMaxMinWidth() {
		int size = dataSets.get(0).getyVals().size();
		// For 30 points, radius 4 and gap 20 the content is stroke + 840 px wide.
		maxWidth = stroke + radius*2*size + circleSpace*(size);
		minWidth = screenW - x_startY - right;
		if(maxWidth <= minWidth){
			minWidth = maxWidth;
		}
	}
	
	public void setUnitText(String val){
		this.unitText = val;
	}
	
	public void setUnitSize(float val){
		mUnitPaint.setTextSize(Utils.dp2px(mContext, val));
	}

	public void setUnitColor(int c){
		mUnitPaint.setColor(c);
	}
	
	public void setDecText(String val){
		this.dec = val;
	}
	
	public void setAxisMaxValue(float val){
		this.maxLable = val;
	}
	public void setAxisMinValue(float val){
		this.minLable = val;
	}
	public void setDrawTitle(boolean b){
		this.dr = b;
	}
	public void setTitle(String val){
		this.title = val;
	}
	
	public void refresh(){
		result.clear();
		invalidate();
	}
	
	public float getRadius(){
		return this.unitTop;
	}
	
	public List<RectFVo> getRectList() {
		return rectList;
	}
	
	/**
	 * Expects a point from getRectList, in screen coordinates; no redraw is requested here, so the
	 * marker appears on the next draw.
	 */
	public void setXY(RectFVo rect){
		this.rectFVo = rect;
		
		int h;
		int w;
		if(dr){
			h = mv2.getHeight();
			w = mv2.getWidth();
		}else{
			h = mv1.getHeight();
			w = mv1.getWidth();
		}
		dx = leftMoving + rect.getX();
		dy = rect.getY()- h/2;
		
		// With viewW 1080, point x 1000 and marker width 200, the marker would end at 1200, so it
		// is drawn to the left at 800 and isLast is set.
		if(dx-leftMoving+w > viewW){
			isLast = true;
			dx = dx-w;
		}else{
			isLast = false;
		}
		
	}
	
}
