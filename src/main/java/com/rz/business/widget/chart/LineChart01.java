/*
 * Draws two line series as dots joined by lines over a five-row grid, and lets the user drag the
 * plot sideways with an inertial fling after release. setData stores the LineData and works out
 * how far the plot may scroll. Each onDraw clamps the shared scroll offset leftMoving and then
 * paints grid, axes, points, unit and y labels in that order. Touch moves change leftMoving
 * directly, and on release a background Runnable keeps changing it with decaying steps. The draw
 * pass, the fling loop and stopSmoothScroll all lock on the view instance while they touch the
 * offset.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.utils.Utils;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;

import java.util.List;

/**
 * 双折线统计图，可左右滑动
 */
public class LineChart01 extends ViewGroup {

    private int BG_COLOR = Color.WHITE;// 图表背景颜色
    private int Y_COLOR = 0xffadbfcd;// Y轴颜色
    private int X_COLOR = 0xffc1cfd9;// x轴颜色
    private Paint barPaint, mUnitPaint, mDecPaint, xPaint, yPaint, x_lable, y_lable, mCirclePaint, mLinkPaint1, mLinkPaint2;//画笔
    private float stroke; // 线条粗细
    private float x_startY; //X轴起始坐标位置
    private float y_startX;//y轴起始x坐标
    private float scale_startX;//滑过的刻度起始位置
    private float scale_endX;//滑过的刻度终点
    private float top;//Y起始坐标
    private float bottom;//底部边距
    private float right;//X轴终点坐标
    private float unitLeft;//X轴单位与X轴左边距
    private float unitTop;//X轴单位与X轴顶边距
    /**
     * Value shown at the top of the y axis; each point's height is its value divided by this,
     * times the plot height.
     */
    private float maxLable = 500;//最大刻度，影响实际数值刻度
    private float radius, circleSpace;//圆点半径（半个矩形宽度边距）
    private float viewW, viewH;//自适应容器宽高
    private int screenW, screenH;//屏幕宽高
    private Context mContext;
    private Rect leftWhiteRect;//左侧不用绘制的区域（盖住滑动的东西）
    private String unitText = "";
    private String dec = "";
    private Resources rs;
    /**
     * leftMoving is the current horizontal scroll in pixels, subtracted from every point's x;
     * lastPointX is the raw screen x of the previous touch event.
     */
    private float leftMoving, lastPointX;
    /**
     * maxWidth minus minWidth is the largest allowed leftMoving; getMaxMinWidth makes them equal
     * when the content fits, so no scrolling happens.
     */
    private float maxWidth, minWidth;//最大宽度，屏幕宽度
    /**
     * Delta of the most recent ACTION_MOVE, reused on release as the starting speed of the fling.
     */
    private float movingLeftThisTime = 0f;//滑动距离
    private SmoothScrollThread mScrollThread;

    private LineData mData;//数据源

    /**
     * Stays true until setData succeeds; while true onDraw shows only the dec text.
     */
    private boolean isNull = true;


    public LineChart01(Context context) {
        super(context);
        mContext = context;
        rs = mContext.getResources();
        init();
    }

    public LineChart01(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rs = mContext.getResources();
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; without this call nothing in this class would be
        // painted.
        setWillNotDraw(false);
        viewW = getMeasuredWidth();// 控件宽度和高度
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
        circleSpace = Utils.dp2px(mContext, rs.getDimension(R.dimen.bottom));
        initPaint();
        //左侧空出区域矩形
        leftWhiteRect = new Rect(0, 0, (int) y_startX, screenH);
    }

    private void initPaint() {
        //bar柱子
        barPaint = new Paint();
        //X轴
        xPaint = new Paint();
        xPaint.setColor(X_COLOR);
        xPaint.setStrokeWidth(stroke);
        //y轴
        yPaint = new Paint();
        yPaint.setColor(Y_COLOR);
        yPaint.setStrokeWidth(stroke);
        //X轴刻度lable
        x_lable = new Paint();
        x_lable.setTextSize(Utils.dp2px(mContext,
                rs.getDimension(R.dimen.lablesize)));
        x_lable.setAntiAlias(true);
        //y轴刻度lable
        y_lable = new Paint();
        y_lable.setTextSize(Utils.dp2px(mContext,
                rs.getDimension(R.dimen.lablesize)));
        y_lable.setAntiAlias(true);
        //单位Unit
        mUnitPaint = new Paint();
        mUnitPaint.setColor(Color.BLACK);
        mUnitPaint.setTextSize(Utils.dp2px(mContext,
                rs.getDimension(R.dimen.unitsize)));
        mUnitPaint.setAntiAlias(true);

        //中间无数据时文字
        mDecPaint = new Paint();
        mDecPaint.setColor(Color.GRAY);
        mDecPaint.setTextAlign(Paint.Align.CENTER);
        mDecPaint.setTextSize(Utils.dp2px(mContext,
                rs.getDimension(R.dimen.decsize)));
        mDecPaint.setAntiAlias(true);

        //circle
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        //link
        mLinkPaint1 = new Paint();
        mLinkPaint1.setAntiAlias(true);
        mLinkPaint1.setStyle(Paint.Style.STROKE);

        mLinkPaint2 = new Paint();
        mLinkPaint2.setAntiAlias(true);
        mLinkPaint2.setStyle(Paint.Style.STROKE);
    }


    /**
     * Left empty because the view holds no children and paints everything itself in onDraw.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read again on each draw, since the values taken in init come before any measure pass.
        viewW = getMeasuredWidth();// 控件宽度和高度
        viewH = getMeasuredHeight();
        canvas.drawColor(BG_COLOR);
        // Locks on the same monitor as the fling thread and stopSmoothScroll, so the offset is
        // clamped against a consistent value before drawing.
        synchronized (this) {
            checkLeftMoving();
        }
        // When data is present the no-data call passes an empty string, which draws nothing.
        if (!isNull) {
            drawGridLine(canvas);//画网格线
            drawXY(canvas);// 画XY坐标轴
            drawValue(canvas);//线+图
            drawXUnit(canvas);//x轴unit
            // Runs after drawValue so the y labels land on top of the background rectangle that
            // hides scrolled points.
            drawYLable(canvas);//y轴刻度
            drawNoValDec(canvas, "");
        } else {
            drawNoValDec(canvas, dec);
        }
        canvas.save();
        canvas.restore();
    }

    /**
     * 画xy轴
     *
     * @param c
     */
    private void drawXY(Canvas c) {
        c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);// x轴
        c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);//Y轴
    }

    /**
     * 画X轴单位unit
     *
     * @param c
     */
    private void drawXUnit(Canvas c) {
        c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
    }

    /**
     * 无数据描述性文字
     *
     * @param c
     */
    private void drawNoValDec(Canvas c, String val) {
        float xValW = Utils.calcTextWidth(mDecPaint, val);
        float xValH = Utils.calcTextHeight(mDecPaint, val);
        float x_xVal = viewW / 2;
        float y_xVal = viewH / 2 - xValH / 2;
        c.drawText(val, x_xVal, y_xVal, mDecPaint);
    }

    /**
     * y轴刻度
     *
     * @param c
     */
    private void drawYLable(Canvas c) {
        // Plot height split into four bands, giving five ticks from top to bottom.
        float value = (viewH - top - bottom) / 4;
        // Integer step; with maxLable 500 the labels read 0, 125, 250, 375, 500, while 450 would
        // give 112 and a top label of 448.
        int lable = (int) (maxLable / 4);
        for (int i = 0; i < 5; i++) {
            float scale_Y = top + i * value;
            c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);// 刻度
            String text = String.valueOf(lable * i);
            int textWidth = Utils.calcTextWidth(y_lable, text);
            int zeroWidth = Utils.calcTextWidth(y_lable, "0");
            float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
            // Labels count upward from the bottom, so label i sits at the same height as tick 4 -
            // i; half the width of "0" is added as a rough vertical centering.
            float y = viewH - bottom - i * value + zeroWidth / 2;
            c.drawText(text, x, y, y_lable);
        }
    }

    /**
     * 网格线
     *
     * @param c
     */
    private void drawGridLine(Canvas c) {
        float value = (viewH - top - bottom) / 4;
        for (int i = 0; i < 5; i++) {
            float scale_Y = top + i * value;
            c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);// 刻度
        }
    }

    /**
     * 画出圆点、线
     *
     * @param c
     */
    private void drawValue(Canvas c) {
        // Plot height in pixels between the top margin and the x axis.
        float sum = viewH - top - bottom;
        List<String> xVals = mData.getxVals();
        List<LineDataSet> dataSets = mData.getDataSets();
        // Reads data sets 0 and 1 only; the loop walks the first set's entries and indexes the
        // second set and xVals with the same i.
        LineDataSet dataSet1 = dataSets.get(0);
        LineDataSet dataSet2 = dataSets.get(1);
        List<LineEntry> barVals1 = dataSet1.getyVals();
        List<LineEntry> barVals2 = dataSet2.getyVals();
        Path path1 = new Path();
        Path path2 = new Path();
        float cX = 0f;
        float cY = 0f;
        for (int i = 0; i < barVals1.size(); i++) {
            float barVal = barVals1.get(i).getVal();
            float barH = barVal / maxLable * sum;
            // Points are spaced circleSpace + 2 * radius apart; with y_startX 40, circleSpace 10
            // and radius 4, i = 0 gives 54 and i = 1 gives 72, both shifted left by leftMoving.
            cX = y_startX + circleSpace * (i + 1) + radius * (2 * i + 1) - leftMoving;//圆点圆心x
            // Flips the value into screen y: with sum 400, top 20, maxLable 500 and value 250,
            // barH is 200 and cY is 220.
            cY = sum - barH + top;//圆点圆心y
            //画圆点
            mCirclePaint.setColor(dataSet1.getColor());
            mLinkPaint1.setColor(dataSet1.getColor());
            if (i == 0) {
                path1.moveTo(cX, cY);
            } else {
                path1.lineTo(cX, cY);
            }
            c.drawCircle(cX, cY, radius, mCirclePaint);

            // The second series reuses cX, so both series share one x position and one x label per
            // index.
            barVal = barVals2.get(i).getVal();
            barH = barVal / maxLable * sum;
            cY = sum - barH + top;//圆点圆心y
            //画圆点
            mCirclePaint.setColor(dataSet2.getColor());
            mLinkPaint2.setColor(dataSet2.getColor());
            if (i == 0) {
                path2.moveTo(cX, cY);
            } else {
                path2.lineTo(cX, cY);
            }
            c.drawCircle(cX, cY, radius, mCirclePaint);

            //画刻度
            String xVal = xVals.get(i);
            drawXLable(c, xVal, cX);

        }
        // Lines are stroked after the loop so each series forms one connected path starting at its
        // first point.
        c.drawPath(path1, mLinkPaint1);
        c.drawPath(path2, mLinkPaint2);
        path1.reset();
        path2.reset();
        //隐藏不用绘制的地方
        barPaint.setColor(BG_COLOR);
        c.drawCircle(cX, cY, radius, mCirclePaint);
        // Filled with the background color over the strip left of the y axis, hiding points and
        // labels scrolled past it.
        c.drawRect(leftWhiteRect, barPaint);
    }

    /**
     * 画刻度
     *
     * @param c
     * @param xVal
     * @param width
     */
    private void drawXLable(Canvas c, String xVal, float width) {
        float xValW = Utils.calcTextWidth(x_lable, xVal);
        float xValH = Utils.calcTextHeight(x_lable, xVal);
        // Simplifies to width minus half the text width, centering the label under the dot.
        float x_xVal = width - radius - (xValW - radius * 2) / 2;
        // Baseline sits one text height plus 10 pixels below the x axis.
        float y_xVal = viewH - bottom + xValH + 10;
        c.drawText(xVal, x_xVal, y_xVal, x_lable);
    }

    /**
     * 惯性滑动
     */
    private class SmoothScrollThread implements Runnable {
        /**
         * Current fling step in pixels, added to leftMoving once per frame.
         */
        float lastMoving;
        /**
         * Volatile so a false written by stopSmoothScroll on the UI thread is seen by the fling
         * loop.
         */
        volatile boolean scrolling = true;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            while (scrolling) {
                long start = System.currentTimeMillis();
                // Decays by 10 percent and truncates; a start of 30 adds 27, 24, 21, 18, 16, 14,
                // 12, 10, 9, 8, 7, 6, 5, 4 and then stops.
                lastMoving = (int) (0.9f * lastMoving);
                // Checking the flag again under the lock means no step is added after
                // stopSmoothScroll has run.
                synchronized (LineChart01.this) {
                    if (!scrolling) {
                        break;
                    }
                    leftMoving += lastMoving;
                    checkLeftMoving();
                }
                postInvalidate();
                // Below 5 pixels per frame the fling ends after this last redraw.
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }

                long end = System.currentTimeMillis();
                // Paces the loop at about one frame per 20 milliseconds.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                stopSmoothScroll();
                movingLeftThisTime = 0f;
                lastPointX = event.getRawX();
                Log.i("OFF", event.getX() + "--" + event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                // Raw screen coordinates are used, so a leftward drag gives a positive delta and
                // raises leftMoving, moving content left.
                movingLeftThisTime = (lastPointX - x);
                leftMoving += movingLeftThisTime;
                lastPointX = x;
                this.invalidate();

                break;
            case MotionEvent.ACTION_UP:
                stopSmoothScroll();
                // Any running fling is stopped first so only one thread changes the offset; a tap
                // with no move starts a fling of 0 that ends after one frame.
                mScrollThread = new SmoothScrollThread(movingLeftThisTime);
                new Thread(mScrollThread).start();
                break;
            default:
                return super.onTouchEvent(event);
        }

        // Returning true for down, move and up keeps the rest of the gesture coming to this view.
        return true;
    }


    /**
     * Synchronized on the same monitor the fling loop locks, so clearing the flag and the
     * reference happens between its steps.
     */
    private synchronized void stopSmoothScroll() {
        if (mScrollThread != null) {
            mScrollThread.scrolling = false;
            mScrollThread = null;
        }
    }

    /**
     * 检查是否左右滑动过度了
     */
    private void checkLeftMoving() {
        // Keeps leftMoving within 0 to maxWidth - minWidth; touch moves are only clamped here, on
        // the next draw or fling step.
        if (leftMoving < 0)
            leftMoving = 0;
        if (leftMoving > maxWidth - minWidth)
            leftMoving = maxWidth - minWidth;
    }

    /**
     * 设置数据源
     */
    public void setData(LineData data) {
        // A null source throws instead of showing the dec text.
        if (data == null)
            throw new RuntimeException("查询的数据不存在");
        isNull = false;
        mData = data;
        //计算最大宽度容器宽度
        getMaxMinWidth();
        //更新视图
        invalidate();
    }

    /**
     * 获取最大宽度、最小宽度
     */
    private void getMaxMinWidth() {
        int size = 0;
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            size += sets.get(i).getyVals().size();
        }
        // size counts entries across every set and is halved, giving one slot per index with two
        // sets; two sets of 20 with circleSpace 10 and radius 4 give stroke + 360.
        maxWidth = stroke + (circleSpace + 2 * radius) * size / 2;
        // Width available to the plot on screen between x_startY and the right margin.
        minWidth = screenW - x_startY - right;

        if (maxWidth <= minWidth) {
            minWidth = maxWidth;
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

    /**
     * Also scales point heights; like the other setters it does not call invalidate, so it shows
     * on the next draw.
     */
    public void setAxisMaxValue(float val) {
        maxLable = val;
    }

}
