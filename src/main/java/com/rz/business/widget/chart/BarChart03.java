/*
 * Draws a horizontally scrollable percentage bar chart with a marker popup. It plots one bar per
 * entry of the first data set, a 0% to 100% Y scale with grid lines, and multi-line X labels.
 * setData stores the data, computes the scrollable width and builds both label lists, then
 * invalidates. onDraw clamps the scroll offset and paints the grid, axes, bars, title, unit and Y
 * labels, or only the centered placeholder text when there is no data. Finger drags change
 * leftMoving directly, and lifting the finger starts a SmoothScrollThread that decays the last
 * drag delta; both paths and onDraw lock on the view. Callers hit-test against getRectList and
 * then call setXY to place the marker.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rz.business.R;
import com.rz.business.chart.MyMarkerView;
import com.rz.business.utils.Globe;
import com.rz.business.utils.Utils;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart03 extends ViewGroup {
    // 柱状图数据
    private BarData mData;

    private Context mContext;
    private Resources rs;

    // 汇总数据集合
    private List<BarDataSet> dataSets;

    // 集合的集合
    private List<String[]> xVals;

    // 柱状图当前位置与当时画布相关信息
    private float lastPointX;
    /**
     * Delta of the most recent ACTION_MOVE, positive when the finger moves left; reset on
     * ACTION_DOWN and handed to the fling runnable on ACTION_UP.
     */
    private float movingLeftThisTime;
    /**
     * Current fling runnable; it is stopped on every touch down and replaced on every touch up,
     * always under the view's lock.
     */
    private SmoothScrollThread scrollThread;
    /**
     * Clamped by checkLeftMoving to the range 0 to maxWidth - minWidth and subtracted from every
     * bar's left edge when drawing.
     */
    private float leftMoving;// 整个画图过程中，坐标系X轴的左移距离

    // 画框线画笔
    private Paint barPaint, xPaint, yPaint, x_lable, y_lable, mUnitPaint,
            mTitlePaint, mDecPaint;

    // 当前手机页面大小
    private int screenW, screenH;

    // 画布背景颜色
    private int BG_COLOR = 0xFFFFFFFF;// 默认白色

    // Y轴线颜色
    private int Y_COLOR = 0xFFADBFCD;

    // X轴线颜色
    private int X_COLOR = 0xFFC1CFD9;

    //X轴与Y轴交叉点
    private float x_startY, y_startX;

    // Y轴刻度线起始位置与结束位置x定义
    private float scale_startX, scale_endX;

    // y轴最大 最小值
    private float maxLable = 500;
    private float minLable = 0;

    // 视图宽高
    private float viewW, viewH;

    // 画布可绘制区域高度
    private float sumH;

    // 是否绘制标题，默认false
    private boolean dr = false;
    // 标题
    private String title = "";

    // Y轴刻度标签集合
    ArrayList<String> yVals;

    // Y轴刻度间隔
    private int lable = 20;

    // 柱形绘制区域
    private RectF barRect;
    /**
     * Popup drawn over the bars at the position chosen by setXY; its content comes from the
     * selected BarEntry.
     */
    private MyMarkerView mv;

    // 单位文字位置
    private float unitLeft, unitTop;

    // 是否为空数据
    private boolean isNull = true;
    // 单位名称与无数据提示文字
    private String unitText = "", dec = "";

    // 可绘制线条宽度
    private float stroke;

    // 图上屏幕最上部、底部、左右两部分空白区域
    private float top, bottom, right;

    // 柱顶文字间距、柱宽、柱间距
    private float barTop, barWidth, barSpace;

    // 线条末端与边框留白区域
    private float offset;

    // 初始化操作
    public BarChart03(Context context) {
        super(context);
        mContext = context;
        rs = mContext.getResources();
        mv = new MyMarkerView(mContext, R.layout.rz_marker_view03);
        init();
    }

    public BarChart03(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rs = mContext.getResources();
        mv = new MyMarkerView(mContext, R.layout.rz_marker_view03);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; clearing this flag makes the chart's onDraw run.
        setWillNotDraw(false);
        // Before the first measure pass these are 0; onDraw reads them again on every frame.
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        // Screen size sets the right end of the axis and grid lines, the right mask and, in
        // getMaxMinWidth, the visible plot width.
        screenW = Globe.screenWidth;
        screenH = Globe.screenHeight;

        stroke = Utils.dp2px(mContext, rs.getDimension(R.dimen.stroke));
        x_startY = Utils.dp2px(mContext, rs.getDimension(R.dimen.y_starty));
        y_startX = Utils.dp2px(mContext, rs.getDimension(R.dimen.y_startx));

        scale_startX = Utils
                .dp2px(mContext, rs.getDimension(R.dimen.scale_startx));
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
        barRect = new RectF(0, 0, 0, 0);

        // 左侧空白区域矩形
        leftWhiteRect = new RectF(0, 0, (int) y_startX, screenH);
        // 右侧空白区域矩形
        rightWhiteRect = new RectF(screenW - (int) right, 0, screenW,
                screenH);
    }

    // 左右两侧空白区域矩形
    private RectF leftWhiteRect, rightWhiteRect;
    // 初始化画笔
    private void initPaint() {

        barPaint = new Paint();

        // X轴线画笔
        xPaint = new Paint();
        xPaint.setColor(X_COLOR);
        xPaint.setStrokeWidth(stroke);

        yPaint = new Paint();
        yPaint.setColor(Y_COLOR);
        yPaint.setStrokeWidth(stroke);

        x_lable = new Paint();
        x_lable.setTextSize(Utils.dp2px(mContext, rs
                .getDimension(R.dimen.lablesize)));
        x_lable.setAntiAlias(true);

        y_lable = new Paint();
        y_lable.setTextSize(Utils.dp2px(mContext, rs
                .getDimension(R.dimen.lablesize)));
        y_lable.setAntiAlias(true);

        mUnitPaint = new Paint();
        mUnitPaint.setColor(0xff000000);
        mUnitPaint.setTextSize(Utils.dp2px(mContext, rs
                .getDimension(R.dimen.unitsize)));
        mUnitPaint.setAntiAlias(true);

        mTitlePaint = new Paint();
        mTitlePaint.setColor(0xff000000);
        mTitlePaint.setTextSize(Utils.dp2px(mContext, rs
                .getDimension(R.dimen.unitsize)));
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setAntiAlias(true);

        mDecPaint = new Paint();
        mDecPaint.setColor(0xFF888888);
        mDecPaint.setTextAlign(Paint.Align.CENTER);
        mDecPaint.setTextSize(Utils.dp2px(mContext, rs
                .getDimension(R.dimen.decsize)));
        mDecPaint.setAntiAlias(true);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        // Plot height between the top and bottom margins; both the bar heights and the Y tick
        // spacing are fractions of it.
        sumH = viewH - top - bottom;
        canvas.drawColor(BG_COLOR);

        // 检查左边移
        checkLeftMoving();
        if (isNull) {
            drawNoValDec(canvas, dec);
        } else {
            // 画网格线
            drawGridLine(canvas);
            drawXY(canvas);
            drawValue(canvas);
            if (dr) {
                drawTitle(canvas);
            }
            // 单位文字
            drawXUnit(canvas);
            drawYLable(canvas);
            drawNoValDec(canvas, "");
        }
    }

    // X轴、Y轴线
    private void drawXY(Canvas c) {
        // The X axis sits on the baseline viewH - bottom, the same line every bar ends on.
        c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
        c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
    }

    // 单位名称
    private void drawXUnit(Canvas c) {
        c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
    }

    // 标题
    private void drawTitle(Canvas c) {
        c.drawText(title, viewW / 2, unitTop, mTitlePaint);
    }

    // 显示标记View
    private void drawMarkerView(Canvas c) {
        // Content is refreshed only after setXY chose an entry; isLast lets the marker lay itself
        // out toward the left.
        if (barEntry != null)
            mv.refreshContent(barEntry.getVal(), barEntry.getUse(), isLast);
        // dx is stored in content coordinates, so subtracting the current leftMoving keeps the
        // marker on its bar while the chart scrolls; dx and dy both 0, as setData leaves them,
        // means no marker is shown.
        if (dx != 0 || dy != 0)
            mv.draw(c, dx - leftMoving, dy);
    }

    private float dx = 0, dy = 0;
    private BarEntry barEntry = null;
    // 区域标记
    private List<RectF> rectList = new ArrayList<RectF>();
    /**
     * Bar rectangles are collected here during a pass and copied into rectList afterwards, so
     * rectList always holds one complete set from the last finished draw.
     */
    private List<RectF> cacheList = new ArrayList<RectF>();

    // 无数据显示文字
    private void drawNoValDec(Canvas c, String val) {
        c.drawText(val, viewW / 2, viewH / 2, mDecPaint);
    }

    // 画Y轴刻度标签
    private void drawYLable(Canvas c) {
        // With the six labels built by initYlableData the spacing is sumH / 5, e.g. sumH 500 gives
        // 100 px. Ticks are placed from the top down, while the text below is placed from the
        // baseline up, so "0%" sits beside the lowest tick.
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value;
            c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
            String text = yVals.get(i);
            int textWidth = Utils.calcTextWidth(y_lable, text);
            int zeroWidth = Utils.calcTextWidth(y_lable, "0");
            // Right-aligns each label 6 dp to the left of where the tick starts.
            float x = scale_startX - textWidth - Utils.dp2px(mContext, 6.0F);
            // Half the width of "0" serves as a vertical nudge that brings the text baseline near
            // the tick's center.
            float y = viewH - bottom - i * value + zeroWidth / 2;
            c.drawText(text, x, y, y_lable);
        }
    }

    // 画网格线
    private void drawGridLine(Canvas c) {
        // Uses the same spacing as drawYLable so the grid lines meet the tick marks.
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value;
            c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
        }
    }

    // 画X轴刻度标签（多行标签）
    private void drawXLable(Canvas c, String[] data, float width) {
        for (int i = 0; i < data.length; i++) {
            String xVal = data[i];
            float xValW = Utils.calcTextWidth(x_lable, xVal);
            float xValH = Utils.calcTextHeight(x_lable, xVal);

            // Centers the text under the bar: a 50 px label under a 30 px bar starts 10 px left of
            // it. This reads barRect.left, so drawValue must position barRect before calling.
            float x_xVal = barRect.left - (xValW - width) / 2;
            // The first row's baseline is one text height plus 6 px below the axis, and each
            // further row adds another text height plus 6 px.
            float y_xVal = viewH - bottom + xValH + 6 + (xValH + 6) * i;
            c.drawText(xVal, x_xVal, y_xVal, x_lable);
        }
    }

    /**
     * 画柱顶数值文字
     */
    private void drawBarText(Canvas c, String valText) {
        // Centered over the bar like the X labels; the baseline is barTop above barRect.top, which
        // drawValue restores to the bar's top just before the call.
        float xValTextW = Utils.calcTextWidth(y_lable, valText);
        float x = barRect.left - (xValTextW - barWidth) / 2;
        c.drawText(valText, x, barRect.top - barTop, y_lable);
    }

    // 画柱状图
    private void drawValue(Canvas c) {
        BarDataSet dataSet1 = dataSets.get(0);
        List<BarEntry> barVals1 = dataSet1.getyVals();
        cacheList.clear();
        for (int i = 0; i < barVals1.size(); i++) {
            BarEntry entry = barVals1.get(i);
            // 柱状图高度
            float barVal = entry.getVal();
            // The plot height spans five steps of lable, which is 100 at the default lable of 20.
            // For example, sumH 500 and value 40 give 500 / 5 / 20 * 40 = 200 px.
            float barH = (float) sumH / 5 / lable * barVal;
            // Each bar has one barSpace before it. For example, y_startX 60, barWidth 30, barSpace
            // 20, i = 2 and leftMoving 0 give 60 + 60 + 60 = 180; the cast truncates to whole
            // pixels.
            barRect.left = (int) (y_startX + (barWidth * i) + (barSpace * (i + 1)) - leftMoving);
            barRect.right = (int) (barRect.left + barWidth);
            barRect.top = (int) (sumH - barH + top);
            barRect.bottom = (int) (viewH - bottom);
            // A copy is needed because barRect is reused and mutated for every bar and for the
            // background column.
            RectF f = new RectF();
            f.set(barRect.left, barRect.top, barRect.right, barRect.bottom);
            cacheList.add(f);
            // The solid green bar runs from the value's top down to the baseline; the pale column
            // drawn next fills from the plot top down to the bar's top.
            barPaint.setColor(0xFF51CF44);
            c.drawRect(barRect, barPaint);
            barRect.top = (int) top;
            barRect.bottom = (int) (sumH - barH + top);
            barPaint.setColor(0xFFE2FFDE);
            c.drawRect(barRect, barPaint);
            // Restores the bar's top so drawBarText positions the value text above the bar rather
            // than at the plot top.
            barRect.top = (int) (sumH - barH + top);
            drawBarText(c, (int) barVal + "%");
            // X labels are matched to entries by index, so the x value list needs at least as many
            // items as the first data set has entries.
            String[] xVal = xVals.get(i);
            drawXLable(c, xVal, barWidth);
        }

        rectList.clear();
        rectList.addAll(cacheList);

        // The marker is drawn after the bars but before the left mask, so it is hidden too once
        // scrolled left of the axis.
        drawMarkerView(c);
        // 左侧坐标点区域遮盖层（移动时候，防止左侧坐标点区域可以被移动遮盖）
        barPaint.setColor(BG_COLOR);
        c.drawRect(leftWhiteRect, barPaint);
    }

    // 标记是否靠近右边界而向左显示
    private boolean isLast = false;

    // 手势处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the drag deltas independent of the view's own
                // position.
                lastPointX = event.getRawX();
                movingLeftThisTime = 0;
                // Stops a running fling; the thread re-checks its flag under this same lock, so it
                // applies no further step after this block.
                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                    // The fling is seeded only with the last ACTION_MOVE delta, so a slow final
                    // move yields a short fling. The thread is started outside the lock.
                    scrollThread = new SmoothScrollThread(movingLeftThisTime);
                }
                new Thread(scrollThread).start();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                // Moving the finger left gives a positive delta, which increases leftMoving and
                // shifts the bars left; clamping waits until the next onDraw.
                movingLeftThisTime = lastPointX - x;
                synchronized (this) {
                    leftMoving += movingLeftThisTime;
                }
                lastPointX = x;
                invalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    private class SmoothScrollThread implements Runnable {
        /**
         * Volatile because the UI thread clears it while the loop below reads it on another
         * thread.
         */
        volatile boolean scrolling = true;
        float lastMoving;

        private SmoothScrollThread(float oldMoving) {
            lastMoving = oldMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            while (scrolling) {
                long start = System.currentTimeMillis();
                // Decays 10% per frame with truncation: a seed of 40 applies 36, 32, 28, 25, 22
                // and so on, and stops after applying 4. The seed itself is never applied.
                lastMoving = (int) (lastMoving * 0.9f);
                synchronized (BarChart03.this) {
                    // Re-checks under the lock so a touch that cleared the flag in between
                    // prevents this step from being applied.
                    if (!scrolling) {
                        break;
                    }
                    leftMoving += lastMoving;
                    checkLeftMoving();
                }
                // Runs on a background thread, so a redraw is requested with postInvalidate.
                postInvalidate();

                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                long end = System.currentTimeMillis();
                // Sleeps the rest of a 20 ms frame, pacing the fling at about 50 steps per second.
                if ((end - start) < 20) {
                    try {
                        Thread.sleep(20 - (end - start));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 限制左移距离在可滚动范围内
    private void checkLeftMoving() {
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        // When the content fits the view, getMaxMinWidth makes both widths equal, which pins
        // leftMoving to 0; before any data is set, both are 0.
        if (leftMoving > maxWidth - minWidth) {
            leftMoving = maxWidth - minWidth;
        }
    }

    /**
     * 画布最大宽度
     */
    private float maxWidth;
    /**
     * 画布最小宽度
     */
    private float minWidth;

    /**
     * Resets any shown marker and the Y interval. Null data or an empty data set list sets
     * isNull, clears the hit rectangles and requests a redraw.
     */
    public void setData(BarData data) {
        // Any selected marker is dropped, since its entry index may not exist in the new data.
        barEntry = null;
        dx = 0;
        dy = 0;
        // Restores the step to 20, so the scale reads 0% to 100% after every data change.
        lable = 20;
        mData = data;
        if (mData == null) {
            isNull = true;
            rectList.clear();
            invalidate();
        } else {
            isNull = false;
            // 取出数据集合
            dataSets = mData.getDataSets();
            if (dataSets == null || dataSets.size() == 0) {
                isNull = true;
                rectList.clear();
                invalidate();
                return;
            }
            isNull = false;
            // These must run before invalidate because onDraw reads maxWidth, minWidth, xVals and
            // yVals.
            getMaxMinWidth();
            initXlableData();
            initYlableData();
            invalidate();
        }
    }

    /**
     * 初始化X轴刻度标签（每4个字符一行）
     */
    private void initXlableData() {
        xVals = new ArrayList<String[]>();
        for (int i = 0; i < mData.getxVals().size(); i++) {
            String lable = mData.getxVals().get(i);
            int length = lable.length();
            String[] lables = null;
            // Splits a label into rows of four characters, up to 20 characters; for example, a
            // 10-character label becomes rows of 4, 4 and 2. Labels of up to 4 or of more than 20
            // characters stay on one row.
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
     * 初始化Y轴刻度线标签
     */
    private void initYlableData() {
        yVals = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            // With lable 20 this gives "0%", "20%", up to "100%".
            String text = String.valueOf(lable * i);
            yVals.add(text + "%");
        }
    }

    private void getMaxMinWidth() {
        int size = 0;
        BarDataSet p = dataSets.get(0);
        List<BarEntry> ens = p.getyVals();
        size += ens.size();
        // The scrollable width counts entries of the first data set, the only one drawn. With
        // 10 entries, barSpace 20, barWidth 30 and stroke 2 it is 502 px.
        maxWidth = stroke + barSpace * size + barWidth * size;
        // Visible plot width between the Y axis start and the right margin.
        minWidth = screenW - x_startY - right;
        // Content narrower than the view leaves a scroll range of 0.
        if (maxWidth <= minWidth) {
            minWidth = maxWidth;
        }
    }

    /**
     * 设置单位文字内容
     */
    public void setUnitText(String val) {
        unitText = val;
    }

    /**
     * 设置单位文字大小
     */
    public void setUnitSize(float val) {
        mUnitPaint.setTextSize(Utils.dp2px(mContext, val));
    }

    /**
     * 设置单位文字颜色
     */
    public void setUnitColor(int c) {
        mUnitPaint.setColor(c);
    }

    /**
     * 设置中间位置文字内容
     */
    public void setDecText(String val) {
        dec = val;
    }

    /**
     * 设置Y轴最大值
     */
    public void setAxisMaxValue(float val) {
        maxLable = val;
    }

    /**
     * 设置Y轴最小值
     */
    public void setAxisMinValue(float val) {
        minLable = val;
    }

    /**
     * 是否绘制标题
     */
    public void setDrawTitle(boolean b) {
        dr = b;
    }

    /**
     * 设置横向标示文字（上方居中）
     */
    public void setTitle(String val) {
        title = val;
    }

    public List<RectF> getRectList() {
        return rectList;
    }

    /**
     * 设置标记位置
     */
    public void setXY(RectF rect, int pos) {
        // pos must be a valid index in the first data set; rect is expected in on-screen
        // coordinates, as stored in getRectList.
        List<BarEntry> barVals1 = dataSets.get(0).getyVals();
        barEntry = barVals1.get(pos);
        int h = mv.getHeight();
        int w = mv.getWidth();
        // Adding leftMoving turns the on-screen bar position into a content coordinate at the
        // bar's horizontal center; drawMarkerView subtracts the current offset again.
        dx = leftMoving + rect.left + barWidth / 2;
        // Sits half the marker height above the baseline, then rises by half the bar's height.
        dy = viewH - bottom - h / 2 - (rect.bottom - rect.top) / 2;
        // If the marker would cross the right edge of the view, it is flipped to open leftward by
        // its own width, and isLast records that.
        if ((dx - leftMoving + w) > viewW) {
            isLast = true;
            dx = dx - w;
        } else {
            isLast = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
