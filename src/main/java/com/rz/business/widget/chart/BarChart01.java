/*
 * Draws a horizontally scrollable bar chart on a canvas, with a value axis that is symmetric
 * around zero, and handles its own drag and fling scrolling. setData works out the scrollable
 * content width, splits each x label into stacked lines of four characters and builds seven y
 * labels centred on zero. onDraw then clamps the scroll offset and paints the grid, axes, bars,
 * value texts, labels and an optional marker. Draw order matters: drawGridLine sets Y_Zero,
 * drawValue places bars from it, and drawYLable writes labels over the background strip that
 * drawValue paints left of the y axis. The scroll offset leftMoving is changed by the UI thread
 * and by a fling thread, both holding this view's lock, and setXY places the marker from one of
 * the bar rectangles returned by getRectList.
 */
package com.rz.business.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义柱状图 BarChart
 */
public class BarChart01 extends ViewGroup {

    private Context mContext;
    private Resources rs;

    private BarData mData;
    private int BG_COLOR = Color.WHITE;//背景色
    private int Y_COLOR = 0xffADBFCD;//Y轴颜色
    private int X_COLOR = 0xffC1CFD9;//X轴颜色

    private Paint xPaint;//X轴画笔
    private Paint yPaint;//Y轴画笔
    private Paint x_lable;//x轴label
    private Paint y_lable;//y轴label
    private Paint mUnitPaint;//单位画笔
    private Paint mTitlePaint;//标题画笔
    private Paint mDecPaint;//描述画笔
    private Paint barPaint;//柱子画笔


    private float maxLable = 500;//最大刻度值
    private float minLable = 0;//最小刻度值
    private boolean dr = false;//是否显示真实值及标题

    private String title = "";//标题内容

    /**
     * Value covered by one grid interval. setData resets it to 5 and initYlableData recalculates
     * it; the y labels are its multiples from -3 to +3.
     */
    private int lable = 5;

    private float y_startX;//Y轴开始点
    private float x_startY;//X轴开始点

    private float scale_startX;//刻度开始点
    private float scale_endX;//刻度结束点

    private float stroke;//X，Y轴线条宽度
    private float top;//上部间距

    private float bottom;//底部间距
    private float barTop;//柱子顶部距离
    private float unitLeft;//单位文本的left
    private float unitTop;//单位文本的top
    private float barWidth;//柱子宽
    private float barSpace;//柱子间距
    private float offset;//偏移量
    private float right;//右侧间隔
    private float viewW;
    private float viewH;
    private int screenW;
    private int screenH;
    private float lastPointX;//记录最后的x坐标
    /**
     * Horizontal scroll offset in pixels, subtracted from every bar's x. checkLeftMoving keeps it
     * within 0 to maxWidth - minWidth.
     */
    private float leftMoving = 0;//向左移动的距离
    /**
     * One entry per x value, holding that label split into lines of at most four characters;
     * labels of up to 4 or over 20 characters stay on one line.
     */
    private List<String[]> xVals;
    /**
     * Seven labels; index 0 is the lowest value and is drawn at the bottom of the plot.
     */
    ArrayList<String> yVals;
    private float movingLeftThisTime = 0;//本此移动的距离
    private SmoothScrollThread scrollThread;
    /**
     * Stays true until setData receives data with at least one data set; it picks between the
     * empty-data text and the chart.
     */
    private boolean isNull = true;
    private String unitText = "";
    private String dec = "";

    /**
     * Marker position. dx is kept in content coordinates (scroll offset added), and dx and dy both
     * zero means no marker is drawn.
     */
    private float dx = 0;
    private float dy = 0;
    private BarEntry barEntry = null;
    /**
     * Screen rectangles of the bars from the last completed draw. cacheList is filled during
     * drawing and copied here only after every bar is placed.
     */
    private List<RectF> rectList = new ArrayList<RectF>();
    private List<RectF> cacheList = new ArrayList<RectF>();

    /**
     * minWidth is the visible plot width and maxWidth the full content width; their difference is
     * the scroll range.
     */
    private float minWidth;
    private float maxWidth;
    private float sumH;
    private List<BarDataSet> dataSets;
    private Rect barRect;
    private Rect leftWhiteRect;
    private Rect rightWhiteRect;

    /**
     * Set by setXY when the marker is moved to the left side of its bar; passed on to the marker
     * view.
     */
    private boolean isLast = false;
    /**
     * Formats without decimals; DecimalFormat rounds half-even by default, so 12.5 becomes "12"
     * and 13.5 becomes "14".
     */
    private DecimalFormat df = new DecimalFormat("#0");
    /**
     * Pixel y of the zero line, written by drawGridLine and read by drawValue and setXY.
     */
    private float Y_Zero = 0;
    private MyMarkerView mv;

    public BarChart01(Context context) {
        super(context);
        mContext = context;
        rs = mContext.getResources();
        mv = new MyMarkerView(context, R.layout.rz_marker_view01);
        init();
    }

    public BarChart01(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rs = mContext.getResources();
        mv = new MyMarkerView(context, R.layout.rz_marker_view01);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default, so without this call nothing here would be painted.
        setWillNotDraw(false);
        // The view is not measured yet at construction; onDraw reads the size again before using
        // it.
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
        // Spans from the screen's left edge to the y axis over the full screen height; drawValue
        // fills it with the background colour.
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
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setAntiAlias(true);
        mDecPaint = new Paint();
        mDecPaint.setColor(Color.GRAY);
        mDecPaint.setTextAlign(Paint.Align.CENTER);
        mDecPaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.decsize)));
        mDecPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewW = this.getMeasuredWidth();
        viewH = this.getMeasuredHeight();
        sumH = viewH - top - bottom;
        canvas.drawColor(BG_COLOR);//画布背景
        // Touch moves add to leftMoving without bounds, so the offset is clamped here before any
        // bar is placed.
        checkLeftMoving();//检测是否移动可滑动组件的宽度
        if (isNull) {
            drawNoValDec(canvas, dec);//绘制空值时文字
        } else {
            // Must run before drawValue because it sets Y_Zero; drawYLable runs after drawValue so
            // the labels sit on top of the left background strip.
            drawGridLine(canvas);//绘制网格
            drawXY(canvas);
            drawValue(canvas);//绘制实体
            if (dr)
                drawTitle(canvas);//绘制标题
            drawXUnit(canvas);//绘制x轴单位
            drawYLable(canvas);//绘制Y坐标标尺
            drawNoValDec(canvas, "");//空文本置空
        }
    }

    /**
     * 绘制X/Y轴
     *
     * @param c
     */
    private void drawXY(Canvas c) {
        // The baseline at viewH - bottom runs from x_startY to the screen's right edge.
        c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
        c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
    }

    /**
     * 绘制X轴的 单位
     *
     * @param c
     */
    private void drawXUnit(Canvas c) {
        c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
    }

    /**
     * 绘制title
     */
    private void drawTitle(Canvas c) {
        c.drawText(title, viewW / 2, unitTop, mTitlePaint);
    }

    /**
     * 绘制视图控件
     *
     * @param c
     */
    private void drawMarkerView(Canvas c) {
        // Marker content is refreshed only after setXY has chosen a bar.
        if (barEntry != null)
            mv.refreshContent01(barEntry, dr, isLast);
        // Subtracting the current scroll offset makes the marker move with its bar; after setData,
        // dx and dy are zero and the marker is hidden.
        if (dx != 0 || dy != 0)
            mv.draw(c, dx - leftMoving, dy);
    }

    /**
     * 绘制空提示
     *
     * @param
     */
    private void drawNoValDec(Canvas c, String val) {
        c.drawText(val, viewW / 2, viewH / 2, mDecPaint);
    }

    /**
     * 根据数据源绘制Y刻度标尺
     *
     * @param c
     */
    private void drawYLable(Canvas c) {
        // Seven labels give six intervals; e.g. a 600 px plot gives value = 100. Tick lines go
        // from the top down while texts go from the bottom up, and with even spacing they meet at
        // the same heights.
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value;
            c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);

            String text = yVals.get(i);
            int textWidth = Utils.calcTextWidth(y_lable, text);
            int zeroWidth = Utils.calcTextWidth(y_lable, "0");
            // Right-aligns the text 6 dp left of where the tick starts.
            float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
            // Half the width of "0" serves as an approximate half text height, which roughly
            // centres the baseline on the tick.
            float y = viewH - bottom - i * value + zeroWidth / 2;
            c.drawText(text, x, y, y_lable);
        }
    }

    /**
     * 绘制横向的网格
     */
    private void drawGridLine(Canvas c) {
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value;
            // Index 3 is the middle of the seven lines, where the "0" label sits; with top = 40
            // and value = 100, Y_Zero is 340.
            if (i == 3)//得到Y轴0坐标点
                Y_Zero = scale_Y;
            c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
        }
    }

    /**
     * 绘制x轴Label
     *
     * @param c
     */
    private void drawXLable(Canvas c, String[] data, float width) {
        // Lines stack downward below the axis, each xValH + 6 px lower than the last, centred on
        // the current barRect, so this needs barRect already set for the bar. Example: bar width
        // 20 and text width 30 give x = left - 5.
        for (int i = 0; i < data.length; i++) {
            String xVal = data[i];
            float xValW = Utils.calcTextWidth(x_lable, xVal);
            float xValH = Utils.calcTextHeight(x_lable, xVal);
            float x_xVal = barRect.left - (xValW - width) / 2;
            float y_xVal = viewH - bottom + xValH + 6 + (xValH + 6) * i;
            c.drawText(xVal, x_xVal, y_xVal, x_lable);
        }
    }

    /**
     * 绘制柱子下的value 显示文本
     *
     * @param c
     * @param valText 文本值
     * @param y       标尺的Y值
     */
    private void drawBarText(Canvas c, String valText, float y) {
        // With dr set, the value is rounded to a whole number through df; otherwise it is shown as
        // given, e.g. "12.5".
        if (dr)//是否画真实数字
            valText = df.format(Float.valueOf(valText));
        float xValTextW = Utils.calcTextWidth(y_lable, valText);
        // Centres the text over the current barRect.
        float x = barRect.left - (xValTextW - barWidth) / 2;//标尺的X值
        c.drawText(valText, x, y, y_lable);
    }

    /**
     * 绘制实体
     */
    private void drawValue(Canvas c) {
        BarDataSet dataSet1 = dataSets.get(0);
        List<BarEntry> barVals1 = dataSet1.getyVals();
        cacheList.clear();
        for (int i = 0; i < barVals1.size(); i++) {//柱子
            float barVal = barVals1.get(i).getVal();
            // Six intervals of lable units span sumH, so one unit is sumH / 6 / lable px. With
            // sumH = 600, lable = 5 and val = 10, barH is 200 px, two intervals. Negative values
            // give a negative barH.
            float barH = sumH / 6 / lable * barVal;
            // Bars march right from the y axis, with a gap before each; with y_startX = 50,
            // barWidth = 20, barSpace = 10, i = 2 and no scroll, left = 50 + 40 + 30 = 120.
            barRect.left = (int) (y_startX + barWidth * i + barSpace * (i + 1) - leftMoving);
            barRect.right = (int) (barRect.left + barWidth);
            // A negative bar hangs down from Y_Zero, keeping top above bottom.
            if (barH < 0) {
                barRect.top = (int) Y_Zero;
                barRect.bottom = (int) (Y_Zero - barH);
            } else {
                barRect.top = (int) (Y_Zero - barH);
                barRect.bottom = (int) Y_Zero;
            }
            RectF f = new RectF();
            f.set(barRect.left, barRect.top, barRect.right, barRect.bottom);
            // A separate RectF is stored because barRect is reused on every pass.
            cacheList.add(f);
            // Colours are indexed by bar position, so the colour list needs at least as many
            // entries as the bars.
            barPaint.setColor(dataSet1.getColors().get(i));
            c.drawRect(barRect, barPaint);
            String valText = String.valueOf(barVal);
            // A float zero prints as "0.0" or "-0.0"; both are shown as "0".
            if (valText.equals("0.0") || valText.equals("-0.0"))
                valText = "0";
            // Text goes offset px below a negative bar, or barTop px above a positive one.
            if (barH < 0)
                drawBarText(c, valText, barRect.bottom + offset);//标尺的Y值
            else
                drawBarText(c, valText, barRect.top - barTop);//标尺的Y值
            // Indexed like the bars, so there must be at least as many x values as bar entries.
            String[] xVal = xVals.get(i);//显示哪几个文字
            drawXLable(c, xVal, barWidth);//标尺值
        }
        rectList.clear();//清空list重新加入
        rectList.addAll(cacheList);
        drawMarkerView(c);//绘制视图控件
        // Painted after the bars, texts and marker, so anything scrolled left of the y axis is
        // covered.
        barPaint.setColor(BG_COLOR);
        c.drawRect(leftWhiteRect, barPaint);//左侧背景矩阵
    }

    /**
     * 手势监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen x measures finger travel regardless of the view's position; touching
                // down also stops a running fling.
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
                // Moving the finger left gives a positive delta, e.g. 300 → 280 adds 20, which
                // shows later bars; onDraw clamps the result.
                movingLeftThisTime = lastPointX - x;
                synchronized (this) {
                    leftMoving += movingLeftThisTime;
                }
                lastPointX = x;
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                    // The last move delta becomes the fling's starting step per frame; the
                    // previous fling is stopped first so only one thread keeps scrolling.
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
     * 检测可滑动的范围
     */
    private synchronized void checkLeftMoving() {
        // When the content fits, getMaxMinWidth makes both widths equal, so the range is zero and
        // the offset stays 0.
        if (leftMoving < 0)
            leftMoving = 0;
        if (leftMoving > (maxWidth - minWidth))
            leftMoving = maxWidth - minWidth;
    }

    /**
     * 设置数据源
     *
     * @param data
     */
    public void setData(BarData data) {
        // Clears any earlier bar selection so no stale marker shows with the new data.
        barEntry = null;
        dx = 0;
        dy = 0;
        // Reset so initYlableData keeps 5 when the largest value is at most 15.
        lable = 5;
        mData = data;
        if (mData == null) {
            isNull = true;
            this.invalidate();
        } else {
            isNull = false;
            dataSets = mData.getDataSets();
            if (dataSets == null || dataSets.size() == 0) {
                isNull = true;
                this.invalidate();
            } else {
                isNull = false;
                // Content width and both label lists are rebuilt before the redraw that uses them.
                getMaxMinWidth();
                initXlableData();
                initYlableData();
                this.invalidate();//刷新一次组件
            }
        }
    }

    private void initXlableData() {
        xVals = new ArrayList<>();
        for (int i = 0; i < mData.getxVals().size(); i++) {
            String lable = mData.getxVals().get(i);
            String[] lables;
            int length = lable.length();
            // For example "ABCDEFGHIJ" (10 characters) becomes "ABCD", "EFGH", "IJ".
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

    private void initYlableData() {
        yVals = new ArrayList<>();
        float max = 0;
        String prcent = "";
        BarDataSet dataSet = dataSets.get(0);
        List<BarEntry> barVals = dataSet.getyVals();
        for (int i = 0; i < barVals.size(); i++) {//柱子
            BarEntry entry = barVals.get(i);
            // Absolute values are compared so the symmetric axis fits both the tallest positive
            // bar and the deepest negative one.
            float val = Math.abs(entry.getVal());
            if (val > max)
                max = val;
        }
        // Percent mode: up to 15 the axis tops out at 3 × 5 = 15; above that, lable is a third of
        // getAxisMaxValue(max), truncated.
        if (!dr) {
            if (max > 15) {
                float value = Utils.getAxisMaxValue(max);
                lable = (int) (value / 3);
            }
            prcent = "%";
        } else {
            // 3 - max % 3 + max steps up to the next multiple of 3 above max, and 280 is added;
            // max = 100 gives 382, lable 127 and a top label of 381.
            float value = (3 - (max % 3) + max + 280);
            lable = (int) (value / 3);
        }
        // Negative labels come first, then zero upward, giving e.g. -15, -10, -5, 0, 5, 10, 15 for
        // lable 5.
        for (int i = 3; i > 0; i--) {
            String text = String.valueOf(lable * i);
            yVals.add("-" + text + prcent);
        }
        for (int i = 0; i < 4; i++) {
            String text = String.valueOf(lable * i);
            yVals.add(text + prcent);
        }

    }

    private void getMaxMinWidth() {
        int size = 0;
        // Entries from every data set are counted.
        for (int i = 0; i < dataSets.size(); i++) {
            size += dataSets.get(i).getyVals().size();
        }
        // Each bar takes barSpace + barWidth; 10 bars with 20 + 10 and stroke 2 give 302 px.
        maxWidth = stroke + barSpace * size + barWidth * size;
        minWidth = screenW - x_startY - right;
        // Content narrower than the visible area needs no scrolling, so both widths are made
        // equal.
        if (maxWidth <= minWidth)
            minWidth = maxWidth;
    }

    /**
     * 设置Y轴的单位，如果使用真实值取使用这个方法，只能调用一次，如果调用多次则只返回最后一次设置的
     */
    public void setUnitText(String val) {
        this.unitText = val;
    }

    /**
     * 设置Y轴单位文字大小,单位dp
     *
     * @param val
     */
    public void setUnitSize(float val) {
        mUnitPaint.setTextSize(Utils.dp2px(mContext, val));
    }

    /**
     * 设置单位颜色
     *
     * @param c
     */
    public void setUnitColor(int c) {
        mUnitPaint.setColor(c);
    }

    /**
     * 空数据时提示的文本
     *
     * @param val
     */
    public void setDecText(String val) {
        this.dec = val;
    }

    /**
     * 设置Y轴最大值
     *
     * @param val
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
     * 显示真实值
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

    public List<RectF> getRectList() {
        return rectList;
    }

    public void setXY(RectF rect, int pos) {
        // pos indexes the first data set's entries.
        List<BarEntry> barVals1 = dataSets.get(0).getyVals();
        barEntry = barVals1.get(pos);
        int h = mv.getHeight();
        int w = mv.getWidth();
        // rect.left is taken as a screen position; adding leftMoving stores dx in content
        // coordinates, which drawMarkerView converts back.
        dx = leftMoving + rect.left + barWidth / 2;
        // A positive bar puts the marker two thirds of its height (integer math, e.g. 90 → 60)
        // plus half the bar height above Y_Zero; a negative bar lowers it by that half height.
        if (barEntry.getVal() > 0)
            dy = Y_Zero - h * 2 / 3 - (rect.bottom - rect.top) / 2;
        else
            dy = Y_Zero - h * 2 / 3 + (rect.bottom - rect.top) / 2;
        // When the marker's right edge would pass the view width, it is shifted one marker width
        // to the left and isLast is set.
        float dw = dx - leftMoving + w;
        if (dw > viewW) {//最后一个超出屏幕的情况
            this.isLast = true;
            dx = dx - w;
        } else {
            this.isLast = false;
        }
    }

    /**
     * 缓缓滑动
     */
    private class SmoothScrollThread implements Runnable {
        /**
         * Volatile because the UI thread clears it while the fling thread polls it.
         */
        volatile boolean scrolling = true;
        float lastMoving = 0;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            while (scrolling) {
                long start = System.currentTimeMillis();
                // Each frame keeps 90% of the step, truncated to an int: 30 → 27 → 24 → 21 → 18.
                // The loop ends after the first step below 5 in size, and that step is still
                // applied.
                lastMoving = (int) (lastMoving * 0.9f);
                synchronized (BarChart01.this) {
                    // Checked again under the lock, so a touch that stopped the fling while this
                    // thread waited for the lock gets no further step applied.
                    if (!scrolling) {
                        break;
                    }
                    leftMoving += lastMoving;
                    // Clamped on every step because several fling steps can happen between two
                    // draws.
                    checkLeftMoving();
                }
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate(); // 必须调用该方法, 否则不能看到重画的结果
                if (Math.abs(lastMoving) < 5.0f)
                    scrolling = false;
                long end = System.currentTimeMillis();
                // Sleeps away the rest of a 20 ms frame, giving about 50 steps per second.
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
     * The view has no children to place; all content is painted in onDraw.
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

}
