/*
 * Draws a horizontally scrollable single-series bar chart with Y grid lines, value labels above
 * each bar, wrapped X labels under each bar and an optional popup marker for a selected bar.
 * setData derives the scroll range, X label lines and the six Y tick labels, then onDraw paints
 * background, grid, axes, bars, title, unit and Y labels in that order. Touch moves change the
 * shared leftMoving offset directly, and on release a SmoothScrollThread keeps changing it with
 * decaying steps; access to leftMoving is synchronized on the view. Callers hit-test taps against
 * getRectList and pass the matched rectangle and index to setXY to place the marker.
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 单列图
 */
public class BarChart05 extends ViewGroup {



    private int BG_COLOR = Color.WHITE; //背景色
    private int Y_COLOR = 0xffadbfcd;   //Y轴颜色
    private int X_COLOR = 0xffc1cfd9;     //X轴颜色
    /**
     * Sets the Y scale only when setData runs, because initYlableData derives lable from it there.
     */
    private float maxLable = 500;     // 最大刻度值
    private float minLable = 0;     //最小刻度值
    private boolean dr = false; //是否绘制标题
    private String title = "";   //标题
    /**
     * Value per tick step; bar heights use it, so bars match the tick labels even when maxLable /
     * 5 is truncated.
     */
    private int lable = 20;     //每等份的刻度值

    /**
     * While true, onDraw paints only the dec text.
     */
    private boolean isNull = true;   //是否有数据
    private String unitText = "";   //单位
    private String dec = "";       //当没有数据时显示的文本
    private BarData mData;      //单列图数据
    private List<BarDataSet> dataSets;  //单列图数据集
    private List<String[]> xVals;           //X轴底部数据集
    ArrayList<String> yVals;        //Y轴标尺数据集

    private float stroke;     //画笔粗细
    private float viewH;       //view的高
    private float viewW;       //view的宽
    private float x_startY; //x轴起始位置
    private float y_startX; //y轴起始位置
    private float scale_startX; //Y轴标尺线起始x位置
    private float scale_endX; //Y轴标尺线结束x位置
    private float top;      //顶部top值
    private float bottom;   //底部bottom值
    private float barTop;      //顶部标题和柱状图间距
    private float offset;    //文本显示在线上方或右方偏移量
    /**
     * Plot height between the top and bottom margins, recomputed on every draw.
     */
    private float sumH; //柱状图总高
    private float unitLeft;      //单位距左边位置
    private float unitTop;      //单位距top值
    private float right;      //view往右偏移量
    private float barWidth;      //柱状图的宽度
    private float barSpace;      //柱状图的间距
    /**
     * Tells the marker it was flipped to the left of the bar because it would overflow the right
     * edge.
     */
    private boolean isLast = false;

    private Context mContext; //上下文引用
    private Paint barPaint; //柱状图画笔
    private Paint xPaint; //X轴和标尺线画笔
    private Paint yPaint; //Y轴画笔
    private Paint x_lable; //X轴底部文本画笔
    private Paint y_lable; //Y轴标尺文本画笔
    private Paint mUnitPaint; //单位画笔
    private Paint mTitlePaint; //顶部标题画笔
    private Paint mDecPaint; //无数据时文本画笔
    private BarEntry barEntry;  //单列图节点数据
    private MyMarkerView mv;    //点击弹出的View

    private Rect barRect; //柱状图矩形范围
    private int screenW, screenH;

    //手指左右移动效果实现变量
    private float leftMoving;
    /**
     * Last finger delta, reused as the starting fling speed on ACTION_UP.
     */
    private float movingLeftThisTime;
    private SmoothScrollThread scrollThread;
    private float lastPointX;
    /**
     * Visible plot width, or the content width when all bars fit; scrolling is limited to maxWidth
     * - minWidth.
     */
    private float minWidth; //最小值左移距离
    private float maxWidth;
    private Rect leftWhiteRect, rightWhiteRect; //左右两侧白色矩形，作为标尺线和标尺值显示

    /**
     * Locale.US keeps "." as the decimal separator so Float.valueOf can parse the rounded text in
     * drawValue.
     */
    private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));//格式化浮点数

    /**
     * Stored in content coordinates (leftMoving included), so the marker moves with its bar while
     * scrolling.
     */
    private float dx = 0;//弹出View的x坐标
    private float dy = 0;//弹出View的y坐标

    private Resources rs;

    /**
     * Bar bounds from the last completed draw; cacheList collects them during a draw and is copied
     * over afterwards.
     */
    private List<RectF> rectList = new ArrayList<>(); //放置矩形范围list
    private List<RectF> cacheList = new ArrayList<>(); //放置矩形范围缓存list

    public BarChart05(Context context) {
        super(context);
        mContext = context;
        rs = mContext.getResources();
        mv = new MyMarkerView(mContext, R.layout.rz_marker_view04);
        init();
    }

    public BarChart05(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        rs = mContext.getResources();
        mv = new MyMarkerView(mContext, R.layout.rz_marker_view04);
        init();
    }


    private void init() {
        // 如果不希望一个View继承自ViewGroup但又实现viewgroup的行为（例如你想创建一种新的button），
        // 你需要禁用WILL_NOT_DRAW标志，否则永远都不会调用绘图方法。
        setWillNotDraw(false);

        // Measured size is normally still zero at construction; onDraw reads it again before each
        // draw.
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
        // Covers the area left of the Y axis so scrolled bars do not show behind the Y labels.
        leftWhiteRect = new Rect(0, 0, (int) y_startX, screenH);
        rightWhiteRect = new Rect(screenW - (int) right, 0, screenW, screenH);
    }

    /**
     * 初始化画笔
     */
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
        // The size is read here instead of only in init, so the layout follows the actual measured
        // size.
        viewW = this.getMeasuredWidth();
        viewH = this.getMeasuredHeight();
        sumH = viewH - top - bottom;
        canvas.drawColor(BG_COLOR);
        // Clamps the scroll offset before any bar position is computed from it.
        checkLeftMoving();

        if (isNull) {
            drawNoValDec(canvas, dec);
        } else {

            // Order matters: bars are drawn after the grid and axes, and the Y labels after
            // drawValue has painted the white left strip, so the labels stay visible.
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


    }


    /**
     * 绘制x和y轴
     *
     * @param c
     */
    private void drawXY(Canvas c) {
        // X axis runs along the baseline viewH - bottom from x_startY to the screen's right edge;
        // the Y axis runs up from it at y_startX.
        c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
        c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
    }

    /**
     * 绘制x轴单位
     *
     * @param c Canvas画布
     */
    private void drawXUnit(Canvas c) {
        c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
    }

    /**
     * 绘制标题
     *
     * @param c
     */
    private void drawTitle(Canvas c) {
        // Centered on viewW / 2 through the paint's CENTER alignment, on the same baseline as the
        // unit text.
        c.drawText(title, viewW / 2, unitTop, mTitlePaint);
    }

    /**
     * 绘制点击弹出View
     *
     * @param c
     */
    private void drawMarkerView(Canvas c) {
        // Refreshes the marker content from the selected entry before drawing it.
        if (barEntry != null) {
            mv.refreshContent04(barEntry.getVal(), isLast);
        }
        // dx and dy are both zero until setXY runs and after setData resets them, so no marker is
        // drawn then.
        if (dx != 0 || dy != 0) {
            // Subtracting leftMoving turns the stored content x back into screen x.
            mv.draw(c, dx - leftMoving, dy);
        }

    }


    /**
     * 无数据时绘制文本
     *
     * @param c
     * @param val 文本值
     */
    private void drawNoValDec(Canvas c, String val) {

        // Centered text; called with "" on the data path, which draws nothing visible.
        c.drawText(val, viewW / 2, viewH / 2, mDecPaint);
    }

    private void drawYLable(Canvas c) {
        // Five intervals for six labels; with a plot height of 400 the ticks fall every 80 px.
        float value = (viewH - top - bottom) / (yVals.size() - 1); //相邻刻度线的间距
        //绘制Y轴刻度线和刻度值
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value; //Y轴刻度线y位置
            c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint); //绘制Y轴刻度线
            String text = yVals.get(i);
            int textWidth = Utils.calcTextWidth(y_lable, text);
            int zeroWidth = Utils.calcTextWidth(y_lable, "0");
            // Right-aligns each label 6 dp left of the tick line.
            float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
            // Labels are placed bottom-up so yVals[0] ("0") sits on the baseline; half the width
            // of "0" is added to drop the baseline for rough vertical centering.
            float y = (viewH - bottom) - (i * value) + (zeroWidth / 2);

            c.drawText(text, x, y, y_lable);


        }
    }

    /**
     * 绘制网格线
     *
     * @param c
     */
    private void drawGridLine(Canvas c) {
        // Uses the same spacing as drawYLable so grid lines and ticks line up.
        float value = (viewH - top - bottom) / (yVals.size() - 1); //相邻网格线的间距
        //绘制网格线
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value; //Y轴刻度线y位置
            c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint); //绘制网格线(横线)
        }
    }

    /**
     * 绘制X轴标尺
     *
     * @param c
     * @param data  String[]数组
     * @param width float
     */
    private void drawXLable(Canvas c, String[] data, float width) {

        for (int i = 0; i < data.length; i++) {

            String xVal = data[i];
            //刻度值宽高
            float xValW = Utils.calcTextWidth(x_lable, xVal);
            float xValH = Utils.calcTextHeight(x_lable, xVal);
            //刻度值x,y坐标
            float x_xVal = barRect.left - ((xValW - width) / 2);
            // Each wrapped line sits one text height plus 6 px below the previous one, starting
            // below the X axis.
            float y_xVal = viewH - bottom + xValH + 6 + (xValH + 6) * (i);
            c.drawText(xVal, x_xVal, y_xVal, x_lable);
        }
    }

    /**
     * 绘制柱状图上方文本值
     *
     * @param c Canvas
     * @param valText String文本值
     */
    private void drawBarText(Canvas c, String valText) {
        //数字值宽高
        float xValTextW = Utils.calcTextWidth(y_lable, valText);
        //数字值x,y坐标
        float x = barRect.left - ((xValTextW - barWidth) / 2);
        // Centered like the X labels, with its baseline barTop above the bar top.
        c.drawText(valText, x, barRect.top - barTop, y_lable);

    }

    /**
     * 绘制柱状图和其他
     *
     * @param c
     */
    private void drawValue(Canvas c) {
        // Only the first data set is drawn, and xVals must have an entry for each of its bars.
        BarDataSet dataSet1 = dataSets.get(0);
        List<BarEntry> barVals1 = dataSet1.getyVals();
        cacheList.clear();
        for (int i = 0; i < barVals1.size(); i++) {


            //绘制柱状图
            String f = df.format(barVals1.get(i).getVal());
            // Rounds to two decimals so the label and the height use the same value.
            float barVal = Float.valueOf(f);
            // Equals sumH * barVal / (5 * lable); with sumH 400 and lable 100, a value of 250
            // gives a 200 px bar.
            float barH = ((sumH / 5) / lable) * barVal;
            // Bar i starts after i bars and i + 1 gaps, shifted by the scroll offset; with
            // y_startX 50, width 40, gap 20 and no scroll, bar 2 starts at 190.
            barRect.left = (int) (y_startX + barWidth * i + barSpace * (i + 1) - leftMoving);

            barRect.right = (int) (barRect.left + barWidth);
            // Bars grow upward from the baseline viewH - bottom.
            barRect.top = (int) (sumH - barH + top);
            barRect.bottom = (int) (viewH - bottom);


            RectF rc = new RectF();
            rc.set(barRect.left, barRect.top, barRect.right, barRect.bottom);
            cacheList.add(rc);
            barPaint.setColor(0xff51cf44);
            c.drawRect(barRect, barPaint);
            //绘制柱状图上文本值
            drawBarText(c, barVal + "");

            //绘制X轴文本
            String[] xVal = xVals.get(i);
            drawXLable(c, xVal, barWidth);
        }
        // rectList is replaced only after the loop, so readers see the complete set of bounds from
        // one draw.
        rectList.clear();
        rectList.addAll(cacheList);
        drawMarkerView(c);
        // The white strip is painted after the bars and marker to hide whatever scrolled left of
        // the Y axis.
        barPaint.setColor(BG_COLOR);
        c.drawRect(leftWhiteRect, barPaint);


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen x is used so the deltas do not depend on the view's own position.
                lastPointX = event.getRawX();
                // Stops any running fling; the scroll thread checks the flag inside the same lock.
                movingLeftThisTime = 0;
                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                }
                Log.i("OFF", event.getX() + "--" + event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                // Positive when the finger moves left, which raises leftMoving and shifts the bars
                // left.
                movingLeftThisTime = lastPointX - x;
                synchronized (this) {
                    leftMoving += movingLeftThisTime;
                }
                lastPointX = x;
                // The offset is left unclamped here; onDraw clamps it through checkLeftMoving.
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {

                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                    // The last move delta becomes the fling speed; a tap without movement gives 0,
                    // and the thread stops after one step.
                    scrollThread = new SmoothScrollThread(movingLeftThisTime);
                }
                new Thread(scrollThread).start();
                break;
            }
            default: {
                // Other actions go to the default handling; the three handled ones consume the
                // event.
                return super.onTouchEvent(event);
            }
        }
        return true;
    }

    private synchronized void checkLeftMoving() {
        // 处理左边缘和右边缘
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        if (leftMoving > maxWidth - minWidth) {
            leftMoving = maxWidth - minWidth;
        }
    }


    /**
     * 外部接口，设置数据
     *
     * @param data 数据
     */
    public void setData(BarData data) {
        // Clears any selection so a marker from the previous data is not shown.
        barEntry = null;
        dx = 0;
        dy = 0;
        lable = 20;
        mData = data;


        // A null data object or an empty data-set list switches to the no-data text.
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
                // Scroll range first, then X and Y labels; leftMoving is kept and clamped to the
                // new range on the next draw.
                getMaxMinWidth();
                initXlableData();
                initYlableData();
                invalidate();

            }

        }

    }

    /**
     * 初始化X轴标签数据
     */
    private void initXlableData() {
        xVals = new ArrayList<>();
        // Splits each label into lines of 4 characters; "ABCDEFGHIJ" becomes "ABCD", "EFGH", "IJ".
        for (int i = 0; i < mData.getxVals().size(); i++) {
            String lable = mData.getxVals().get(i);
            int length = lable.length();
            int s;
            String[] lables;
            if (length > 4 && length <= 8) {
                s = 2;
                lables = new String[s];
                lables[0] = lable.substring(0, 4);
                lables[1] = lable.substring(4, length);
            } else if (length > 8 && length <= 12) {
                s = 3;
                lables = new String[s];
                lables[0] = lable.substring(0, 4);
                lables[1] = lable.substring(4, 8);
                lables[2] = lable.substring(8, length);
            } else if (length > 12 && length <= 16) {
                s = 4;
                lables = new String[s];
                lables[0] = lable.substring(0, 4);
                lables[1] = lable.substring(4, 8);
                lables[2] = lable.substring(8, 12);
                lables[3] = lable.substring(12, length);
            } else if (length > 16 && length <= 20) {
                s = 5;
                lables = new String[s];
                lables[0] = lable.substring(0, 4);
                lables[1] = lable.substring(4, 8);
                lables[2] = lable.substring(8, 12);
                lables[3] = lable.substring(12, 16);
                lables[4] = lable.substring(16, length);
            } else {
                // Labels of up to 4 characters, and those longer than 20, stay on a single line.
                s = 1;
                lables = new String[s];
                lables[0] = lable.substring(0, length);
            }
            xVals.add(lables);
        }
    }


    /**
     * 初始化Y轴标签数据
     */
    private void initYlableData() {
        yVals = new ArrayList<>();
        // Integer step for six labels: maxLable 500 gives 0, 100, …, 500, and maxLable 12 gives 0,
        // 2, …, 10.
        lable = (int) (maxLable / 5);
        for (int i = 0; i < 6; i++) {
            String text = String.valueOf(lable * i);
            yVals.add(text);

        }
    }

    /**
     * 获取柱状图最大最小宽度
     */
    private void getMaxMinWidth() {
        // Counts the entries of every data set, although drawValue draws only the first set.
        int size = 0;
        for (int i = 0; i < dataSets.size(); i++) {
            size += dataSets.get(i).getyVals().size();
        }
        // Full content width: each bar adds its width and one gap.
        maxWidth = stroke + barSpace * size + barWidth * size;
        // Visible width between the left inset and the right offset.
        minWidth = screenW - x_startY - right;
        // When everything fits, both widths are equal and the scroll range becomes 0.
        if (maxWidth <= minWidth) {
            minWidth = maxWidth;
        }

    }


    /**
     * 设置单位文本
     *
     * @param val String单位值
     */

    public void setUnitText(String val) {
        unitText = val;
    }

    /**
     * 设置单位字体大小
     *
     * @param val float字体大小
     */

    public void setUnitSize(float val) {
        // The size is given in dp and converted to pixels.
        mUnitPaint.setTextSize(Utils.dp2px(mContext, val));
    }

    /**
     * 设置单位字体颜色
     *
     * @param c Color
     */
    public void setUnitColor(int c) {
        mUnitPaint.setColor(c);
    }

    /**
     * 设置无数据时文本显示
     *
     * @param val 无数据时显示的文本
     */

    public void setDecText(String val) {
        dec = val;
    }

    /**
     * 设置Y轴最大刻度
     *
     * @param val 最大刻度
     */

    public void setAxisMaxValue(float val) {
        maxLable = val;
    }

    /**
     * 设置Y轴最小刻度
     *
     * @param val 最小刻度
     */
    public void setAxisMinValue(float val) {
        minLable = val;
    }

    /**
     * 设置是否绘制标题
     *
     * @param b
     */

    public void setDrawTitle(boolean b) {
        dr = b;
    }

    /**
     * 设置标题
     */
    public void setTitle(String val) {
        title = val;
    }

    /**
     * 返回绘制出的矩形，方便测试是否可触发
     *
     * @return
     */
    public List<RectF> getRectList() {

        // Returns the live list, which is replaced on every draw.
        return rectList;
    }

    /**
     * 根据点击的柱状图设置弹出View的xy值
     *
     * @param rect
     * @param pos
     */
    public void setXY(RectF rect, int pos) {
        // pos indexes the first data set, the same one drawValue draws.
        List<BarEntry> barVals1 = dataSets.get(0).getyVals();
        barEntry = barVals1.get(pos);
        int h = mv.getHeight();
        int w = mv.getWidth();
        // Bar center in content coordinates, from the bar's on-screen left edge.
        dx = leftMoving + rect.left + barWidth / 2;
        // Raises the marker by half its height plus half the bar height above the baseline; with
        // baseline 500, marker 60 and bar 200 this gives 370.
        dy = viewH - bottom - h / 2 - ((rect.bottom - rect.top) / 2);

        // A marker that would cross the right edge is moved one marker width to the left.
        if ((dx - leftMoving + w) > viewW) {
            isLast = true;
            dx = dx - w;
        } else {
            isLast = false;
        }


    }

    /**
     * No children are laid out; the marker is drawn directly onto the canvas instead.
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

    private class SmoothScrollThread implements Runnable {
        /**
         * Volatile so a stop from the UI thread is seen by the running loop.
         */
        volatile boolean scrolling = true;
        float lastMoving;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            // Each step shrinks the speed by 10% and truncates it: 30 goes to 27, 24, 21, 18, 16,
            // …, 5, 4, and the loop stops after applying 4.
            while (scrolling) {
                long start = System.currentTimeMillis();
                lastMoving = (int) (lastMoving * 0.9f);
                synchronized (BarChart05.this) {
                    // Checked again under the lock so an ACTION_DOWN between steps prevents any
                    // further offset change.
                    if (!scrolling) {
                        break;
                    }
                    leftMoving = leftMoving + lastMoving;
                    checkLeftMoving();
                }
                postInvalidate();
                // The step below 5 is still applied before the loop ends.
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                long end = System.currentTimeMillis();
                // Paces the loop to about one step per 20 ms.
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

}
