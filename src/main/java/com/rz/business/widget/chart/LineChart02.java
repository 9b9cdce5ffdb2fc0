/*
 * Draws a horizontally scrollable timeline that compares planned dates with actual dates, as two
 * rows of colored dots over a grid of year columns. Callers set the range with setxAxisMinValue
 * and setxAxisMaxValue, then call setData, which sizes the scroll range from that year span.
 * onDraw clamps the scroll offset, draws the grid and year labels, places each date in proportion
 * between the min and max dates, and paints fixed left captions over a white strip. Dragging
 * changes leftMoving directly; lifting the finger starts a background runnable that keeps adding a
 * shrinking step to leftMoving under the view's lock and posts a redraw each frame.
 */
package com.rz.business.widget.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rz.business.utils.Globe;
import com.rz.business.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LineChart02 extends ViewGroup {

    /**绘制画布宽度*/
    private float viewW;
    /**绘制画布高度*/
    private float viewH;

    /**
     * Raw screen x of the previous touch event, used to turn each ACTION_MOVE into a delta.
     */
    private float lastPointX;
    /**
     * Delta of the latest move event, positive when the finger moves left; on ACTION_UP it becomes
     * the fling's starting step.
     */
    private float movingLeftThisTime = 0;
    /**
     * Current fling runnable; ACTION_DOWN clears its scrolling flag under this view's lock to stop
     * it.
     */
    private SmoothScrollThread mScrollThread;

    /**背景色*/
    private int BG_COLOR = Color.WHITE;
    /**y轴的颜色*/
    private int Y_COLOR = 0xffadbfcd;
    /**x轴的颜色*/
    private int X_COLOR = 0xffc1cfd9;
    /**坐标轴的描边*/
    private float stroke;

    /**X轴刻度的文字*/
    private Paint x_lable;
    /**y轴刻度的文字*/
    private Paint y_lable;
    /**左侧遮挡区域的画笔*/
    private Paint barPaint;

    /**y轴起始位置的x坐标*/
    private float x_startY;

    /**
     * screenW is the right end of every grid line and the base of the visible width in
     * getBarItemWidth; screenH is the height of the white left strip.
     */
    private int screenW;
    private int screenH;
    /**X轴终点位置距离屏幕右侧的距离*/
    private float right;
    /**最左侧距离X轴Y轴交点的距离*/
    private float left;
    /**
     * The plot area runs from top to viewH - bottom and is cut into thirds: the plan row sits one
     * third down, the actual row two thirds down.
     */
    private float top;
    private float bottom;
    /**当前在屏幕位移的距离*/
    private float leftMoving;
    /**滚动的最大宽度(不能超过总共的宽度)*/
    private float maxWidth;
    /**滚动的最小宽度*/
    private float minWidth;

    /**x轴的的画笔*/
    private Paint xPaint;
    /**y轴的画笔*/
    private Paint yPaint;

    private Context mContext;
    private Rect leftWhiteRect;
    /**用于描述的画笔*/
    private Paint mDecPaint;
    private boolean isNull = true;

    /**
     * Planned dates as yyyy-MM-dd strings for the upper row; index i pairs with mRealArray[i].
     */
    private String[] mPlanArray;

    private String[] mRealArray;

    private String dec = "";
    /**x轴最小刻度值*/
    private int xAxisMin;
    /**x轴最大刻度值*/
    private int xAxisMax;

    /**每个点之间的横向间距*/
    private float space;
    /**点的半径*/
    private float radius;

    private Paint mCirclePaint;

    /**最小的时间*/
    private String minTime = "";

    /**最大的时间*/
    private String maxTime = "";

    private Paint mDashPaint;

    /**连接点的虚线*/
    private Paint mLinkPaint;

    /**
     * Dot colors chosen by point index, so the plan dot and actual dot of one item share a color.
     */
    private int[] colors = {0xff1ca8dd, 0xff51cf44, 0xff993399, 0xffff661a};

    public LineChart02(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LineChart02(Context context) {
        super(context);
        mContext = context;
        init();
    }


    /**
     * 初始化数据
     */
    private void init() {
        // A ViewGroup skips onDraw by default; clearing this flag makes the chart's onDraw run.
        setWillNotDraw(false);
        // The view has not been measured inside a constructor, so onDraw reads these sizes again
        // each time.
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        screenW = Globe.screenWidth;
        screenH = Globe.screenHeight;
        stroke = Utils.dp2px(mContext, 0.5f);

        radius = Utils.dp2px(mContext, 5f);

        x_startY = Utils.dp2px(mContext, 40f);
        left = Utils.dp2px(mContext, 25f);
        right = Utils.dp2px(mContext, 16f);
        top = Utils.dp2px(mContext, 35f);
        bottom = Utils.dp2px(mContext, 45f);

        // Width of one year column; the content spans getSize() columns.
        space = Utils.dp2px(mContext, 60f);

        //初始化画笔
        initPaint();
        // 左侧白色区域
        leftWhiteRect = new Rect(0, 0, (int) x_startY, screenH);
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

        mDashPaint = new Paint();
        mDashPaint.setColor(Color.BLACK);
        mDashPaint.setAntiAlias(true);

        mDecPaint = new Paint();
        mDecPaint.setColor(Color.GRAY);
        mDecPaint.setTextSize(Utils.dp2px(mContext, 15f));
        mDecPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mLinkPaint = new Paint();
        mLinkPaint.setAntiAlias(true);
        mLinkPaint.setColor(Color.GRAY);
        mLinkPaint.setStyle(Paint.Style.STROKE);

        //虚线的模式，这里是先绘制一段长5的实线，再间隔5
        PathEffect effects = new DashPathEffect(new float[]{5, 5 }, 1);
        mLinkPaint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order matters: drawValue ends by painting the white strip over anything scrolled
        // into the left margin, and drawLeftText runs after it so the captions stay on top.
        super.onDraw(canvas);
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        // 绘制背景颜色
        canvas.drawColor(BG_COLOR);
        // 检查x轴的移动坐标
        checkLeftMoving();

        // 绘制X轴刻度
        drawXLable(canvas);
        // 绘制数值
        drawValue(canvas);
        // 绘制左侧文字
        drawLeftText(canvas);

        canvas.save();
        canvas.restore();
    }

    /**
     * 在中间绘制描述文字
     */
    private void drawNoValDec(Canvas c, String val) {
        // 文字宽度测量
        float xValW = Utils.calcTextWidth(x_lable, val);
        float xValH = Utils.calcTextHeight(x_lable, val);
        // 根据边距大小的值,定位文字位置
        float x_xVal = viewW/2f - xValW/2f;
        float y_xVal = viewH/2f - xValH/2f;
        c.drawText(val, x_xVal, y_xVal, mDecPaint);
    }

    /**
     * 绘制左侧的计划日期、实际日期文字
     * @param c
     */
    private void drawLeftText(Canvas c) {
        // 每一个刻度的值
        float value = (viewH - top - bottom) / 3;
        // Each caption has two lines: the first ends textH above the row line, the second sits
        // just below it.
        float scale_Y = top + value;
        float x = Utils.dp2px(mContext, 15f);
        int textH = Utils.calcTextHeight(y_lable, "计划");
        c.drawText("计划", x, scale_Y - textH, y_lable);
        c.drawText("日期", x, scale_Y + 2, y_lable);
        c.drawText("实际", x, scale_Y + value - textH, y_lable);
        c.drawText("日期", x, scale_Y + value + 2f, y_lable);
    }

    /**
     * 绘制刻度值
     * @param c
     */
    private void drawXLable(Canvas c) {
        // 数值
        int size = getSize();
        // Runs size + 1 times because size columns need size + 1 boundary lines, and the last pass
        // draws lines only. For 2015 to 2018, size is 4, giving five vertical lines and four
        // labels.
        for (int i=0; i<size + 1; i++) {
            // 绘制Y轴竖向的线
            float startX = x_startY + space * i - leftMoving + left;
            c.drawLine(startX, viewH - bottom, startX, top, yPaint);
            // 绘制X轴的线
            c.drawLine(startX, viewH - bottom, screenW, viewH - bottom, xPaint);
            // 绘制顶部的线
            c.drawLine(startX, top, screenW, top, xPaint);
            if (i == size) {
                continue;
            }
            String xVal = String.valueOf(xAxisMin + i);
            int xValW = Utils.calcTextWidth(x_lable, xVal);
            int xValH = Utils.calcTextHeight(x_lable, xVal);
            // 根据边距大小的值,定位文字位置
            float x_xVal = startX - (xValW - space) / 2f;
            float y_xVal = viewH - bottom + xValH + 10;
            c.drawText(xVal, x_xVal, y_xVal, x_lable);
        }
    }

    private int getSize() {
        // Inclusive count of years, e.g. 2015 to 2018 gives 4; both bounds are 0 until set, which
        // gives 1.
        return xAxisMax - xAxisMin + 1;
    }

    /**
     * 绘制数值
     * @param c
     */
    @SuppressLint("SimpleDateFormat")
    private void drawValue(Canvas c) {
        // 这里X轴的内容宽度
        float f = getSize();
        float space = this.space;
        try {
            // Content width the date span is mapped onto: the min date lands on the first column
            // line and the max date on the last one, size * space further right.
            float widths = f * space;
            SimpleDateFormat pcFmt = new SimpleDateFormat("yyyy-MM-dd");
            // An empty or malformed minTime or maxTime throws ParseException, and the catch then
            // skips all dots and the white strip as well.
            long min = pcFmt.parse(minTime).getTime();
            long max = pcFmt.parse(maxTime).getTime();

            // 画计划
            Path path1 = new Path();
            // 画实际
            Path path2 = new Path();

            long sumTime = max - min;
            float value = (viewH - top - bottom) / 3;
            // mPlanArray is read with no null check, so setData must run before the first draw;
            // mRealArray is read at the same index, so it needs at least as many entries.
            for(int i = 0; i < mPlanArray.length; i ++) {
                String val1 = mPlanArray[i];
                String val2 = mRealArray[i];
                // 画计划
                long t = pcFmt.parse(val1).getTime();
                // Linear map from time to x: with a 1000-day span and widths of 240dp, a date 250
                // days after min sits 60dp right of the first line before scrolling.
                float cX = ((t - min) * widths / sumTime) + x_startY + left - leftMoving;
                float cY = top + value;
                mCirclePaint.setColor(colors[i]);
                // Each link starts at the previous dot's right edge (cX + radius) and ends at the
                // current center; the path is stroked and reset per pair so each dashed link is
                // drawn once, and the circle drawn next covers the line's end.
                if(i == 0) {
                    path1.moveTo(radius + cX, cY);
                } else {
                    path1.lineTo(cX, cY);
                    c.drawPath(path1, mLinkPaint);
                    path1.reset();
                    path1.moveTo(radius + cX, cY);
                }

                c.drawCircle(cX, cY, radius, mCirclePaint);
                drawValueText(c, val1, cX, cY, i);

                // Same time mapping for the actual date, placed on the second row.
                cX = ((pcFmt.parse(val2).getTime() - min) * widths / sumTime) + x_startY + left - leftMoving;
                cY = top + value * 2;
                mCirclePaint.setColor(colors[i]);
                if(i == 0) {
                    path2.moveTo(radius + cX, cY);
                } else {
                    path2.lineTo(cX, cY);
                    c.drawPath(path2, mLinkPaint);
                    path2.reset();
                    path2.moveTo(radius + cX, cY);
                }

                c.drawCircle(cX, cY, radius, mCirclePaint);
                drawValueText(c, val2, cX, cY, i);
            }

            // Covers content scrolled into the left margin before the captions are drawn over it.
            barPaint.setColor(BG_COLOR);
            c.drawRect(leftWhiteRect, barPaint);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void drawValueText(Canvas c, String val, float width, float height, int i) {
        // 文字宽度测量
        int xValW = Utils.calcTextWidth(x_lable, val);
        int xValH = Utils.calcTextHeight(x_lable, val);
        // 根据边距大小的值,定位文字位置
        float x_xVal = width - radius - (xValW - radius * 2f) / 2f ;
        float _y = Utils.dp2px(mContext, 20f);
        float y_xVal;
        // Staggers labels: with radius 5dp and _y 20dp, even indices get a baseline about 8.3dp
        // plus the text height below the dot center, and odd ones get a baseline 15dp above it,
        // plus the text height.
        if(i % 2 == 0) {
            y_xVal = height - radius + xValH + 2f * _y / 3f;
        } else {
            y_xVal = radius + height + xValH - _y ;
        }
        c.drawText(val, x_xVal, y_xVal, x_lable);
    }

    /**
     * 滑动处理
     * 
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates keep the delta in screen space while the content moves under the
                // finger.
                lastPointX = event.getRawX();
                movingLeftThisTime = 0;
                // Stops a running fling; the runnable checks the flag inside the same lock before
                // each step.
                synchronized (this) {
                    if (mScrollThread != null) {
                        mScrollThread.scrolling = false;
                    }
                }
                Log.i("OFF", event.getX() + "--" + event.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The last move delta seeds the fling; a tap without a move gives 0, so the
                // runnable adds nothing and stops after one pass.
                mScrollThread = new SmoothScrollThread(movingLeftThisTime);
                new Thread(mScrollThread).start();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float _moveX = event.getRawX();
                // A finger moving left gives a positive delta, which raises leftMoving and shifts
                // content left; nothing is clamped here, because onDraw clamps through
                // checkLeftMoving.
                movingLeftThisTime = lastPointX - _moveX;
                synchronized (this) {
                    leftMoving += movingLeftThisTime;
                }
                lastPointX = _moveX;
                invalidate();
                break;
            }
            default:
                // Other actions, such as cancel, go to the default handling.
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 检查x轴的滚动最小值和最大值
     */
    private synchronized void checkLeftMoving() {
        // Keeps leftMoving within 0 to maxWidth - minWidth; before setData both are 0, and when
        // the content fits the range is 0, so no scrolling is possible. Synchronized because the
        // fling runnable also calls it.
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        if (leftMoving > maxWidth - minWidth) {
            leftMoving = maxWidth - minWidth;
        }
    }


    private class SmoothScrollThread implements Runnable {
        // 是否还在滚动
        boolean scrolling = true;  
  
        /**
         * Step added to leftMoving each frame, truncated to a whole number each pass.
         */
        float lastMoving;  
  
        // 初始化开启线程调用,传递滚动的距离
        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }
  
        @Override
        public void run() {  
            while (scrolling) {
                long start = System.currentTimeMillis();
                synchronized (LineChart02.this) {
                    if (!scrolling) {
                        break;
                    }
                    // 逐步衰减移动距离
                    lastMoving = (int) (0.9f * lastMoving);
                    // 左右滑动的距离
                    leftMoving += lastMoving;
                    // 检查移动范围，防止溢出
                    checkLeftMoving();
                }
                // 强制重新绘制view
                postInvalidate();
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                long end = System.currentTimeMillis();
                // Paces frames at about 20ms by sleeping for whatever part of the 20ms the pass
                // did not use.
                if(end - start < 20) {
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
     * No children are placed; the view only draws.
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
     * 给View设置数据
     * @param plan 计划日期
     * @param real 实际日期
     */
    public void setData(String[] plan, String[] real) {
        mPlanArray = plan;
        mRealArray = real;
        // Needs xAxisMin and xAxisMax set first, since the scroll range is derived from getSize().
        getBarItemWidth();
        invalidate();
    }


    private void getBarItemWidth() {
        int size = getSize();
        // Example in dp with size 6: 25 + 0.5 * 7 + 60 * 6 = 388.5 of content; on a 360dp screen
        // minWidth is 360 - 40 - 16 = 304, leaving 84.5 to scroll. With size 4 the content is
        // 267.5 and fits, so minWidth drops to it and the range becomes 0.
        maxWidth = left + stroke * (size + 1) + space * (size);
        minWidth = screenW - x_startY - right;
        if(maxWidth <= minWidth) {
            minWidth = maxWidth;
        }
    }


    public void setDecText(String dec) {
        this.dec = dec;
    }


    /**
     * 设置x轴最小值
     * @param min
     */
    public void setxAxisMinValue(String min) {
        // The full string is the left end of the time mapping, and its first four characters give
        // the first year column, e.g. "2015-03-01" gives 2015. Strings of four characters or fewer
        // leave xAxisMin unchanged, and non-digits there make parseInt throw
        // NumberFormatException.
        minTime = min;
        if(min.length() > 4) {
            xAxisMin = Integer.parseInt(min.substring(0, 4));
        }
    }

    /**
     * 设置x轴最大值
     * @param max
     */
    public void setxAxisMaxValue(String max) {
        // Same as setxAxisMinValue for the right end: maxTime anchors the last column line, and
        // its first four characters give the last year column.
        maxTime = max;
        if(max.length() > 4) {
            xAxisMax = Integer.parseInt(max.substring(0, 4));
        }
    }

}
