/*
 * Draws a scrollable bar chart straight onto its canvas. With the draw-title flag on, it draws one
 * bar per entry of the first data set plus a title. Otherwise it draws groups holding one bar per
 * data set. setData clears the selection, computes the scrollable width, splits x labels into
 * four-character lines and builds six y labels. onDraw then paints grid, axes, bars, values,
 * labels and the marker from those fields, shifted left by the scroll offset. Touch drags and a
 * background inertial Runnable change that offset under the view's lock. Each draw records
 * on-screen bar rectangles, which callers read through getRectList and pass back to setXY to place
 * the marker.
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
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.BarDataSet;
import com.rz.business.vo.chart.BarEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//分组柱形图
public class BarChart06 extends ViewGroup {
    /**
     * Last data passed to setData; null, or no data sets, puts the view into the empty state.
     */
    private BarData mData;

    /**
     * Axis line width, and also the first term of the content width in getMaxMinWidth.
     */
    private float stroke;
    /**
     * X coordinate where the x axis and grid lines start; it is also subtracted from the screen
     * width to get the visible width.
     */
    private float x_startY;
    /**
     * X coordinate of the y axis; bars are laid out to its right, and everything left of it is
     * painted over after the bars.
     */
    private float y_startX;
    private float top; // 顶部空白
    private float bottom; // 底部空白
    /**
     * Gap between a bar's top and the baseline of its value text.
     */
    private float barTop;
    private float right;
    private float viewW;
    private float viewH;
    /**
     * Plot height between the top and bottom margins, recomputed at every draw.
     */
    private float sumH;

    private int BG_COLOR = Color.WHITE;
    private int Y_COLOR = 0xffadbfcd;
    private int X_COLOR = 0xffc1cfd9;

    /**
     * Baseline position of the unit text; unitTop is also the title's baseline.
     */
    private float unitLeft;
    private float unitTop;

    /**
     * Visible width for bars and total content width; their difference is the largest scroll
     * offset, and it is zero when the content fits.
     */
    private float minWidth;
    private float maxWidth;
    private float barWidth;
    private float barSpace;
    /**
     * Gap between bars inside one group; it stays zero until setGroupSpace is called.
     */
    private float groupSpace;
    /**
     * Gap below the baseline for the value text of a negative bar.
     */
    private float offset;
    /**
     * Top value of the y scale, split into five steps by initYlableData.
     */
    private float maxLable = 500;
    @SuppressWarnings("unused")
    private float minLable = 0;
    private float scale_startX;
    private float scale_endX;
    /**
     * True selects one bar per entry of the first data set, the title and the mv1 marker; false
     * draws grouped bars and the mv2 marker.
     */
    private boolean dr = false;
    private String title = "";
    /**
     * Value per y grid step; setData resets it to 5, then sets it to maxLable / 5.
     */
    private int lable = 5;

    /**
     * Screen size from Globe, read once in init; the x axis, the grid lines and the visible width
     * use the screen width rather than the view width.
     */
    private int screenW;
    private int screenH;

    /**
     * Reused for every bar, so drawXLable and drawBarText read the current bar's position from it
     * right after it is set.
     */
    private Rect barRect;

    /**
     * Drag distance of the last move event; on release it becomes the starting speed of the
     * inertial scroll.
     */
    private float movingLeftThisTime = 0;
    private SmoothScrollThread scrollThread;
    private float lastPointX; // 上一点坐标X
    /**
     * Kept by checkLeftMoving within 0 to maxWidth - minWidth; both the UI thread and the scroll
     * thread write it while holding the view's lock.
     */
    private float leftMoving; // 现在移动坐标

    /**
     * When true, onDraw shows only the dec text.
     */
    private boolean isNull = true;

    private String unitText = "";
    private String dec = "";

    /**
     * Marker anchor in content coordinates, scroll offset included; both zero means no marker is
     * drawn.
     */
    private float dx = 0;
    private float dy = 0;

    private BarEntry barEntry = null;

    /**
     * cacheList is filled while bars are drawn and then copied into rectList, which getRectList
     * returns.
     */
    private List<RectFVo> rectList = new ArrayList<RectFVo>();
    private List<RectFVo> cacheList = new ArrayList<RectFVo>();

    /**
     * The left strip runs from x 0 to the y axis over the screen height and is filled with the
     * background after the bars.
     */
    private Rect leftWhiteRect;
    private Rect rightWhiteRect;

    /**
     * One array of text lines per x label; yVals holds the six y label strings.
     */
    private List<String[]> xVals;
    ArrayList<String> yVals;

    private Paint xPaint;
    private Paint yPaint;
    private Paint x_lable;
    private Paint y_lable;
    private Paint barPaint;

    private Paint mUnitPaint;
    private Paint mTitlePaint;
    private Paint mDecPaint;
    /**
     * mv1 shows count and amount in title mode; mv2 shows name and count in grouped mode.
     */
    private MyMarkerView mv1;
    private MyMarkerView mv2;

    private Context mContext;
    private Resources rs;

    /**
     * True when the marker was moved left of its point to stay in view; it is passed to the marker
     * when its text is refreshed.
     */
    private boolean isLast = false;

    private List<BarDataSet> dataSets;

    DecimalFormat df = new DecimalFormat( "#0");

    public BarChart06(Context context) {
        super(context);
        mContext = context;
        rs = mContext.getResources();
        mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
        mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
        init();
    }

    public BarChart06(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rs = mContext.getResources();
        mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
        mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
        init();
    }

    private void init() {
        // ViewGroup skips onDraw unless this flag is cleared, and this view draws everything
        // itself without child views.
        setWillNotDraw(false);
        // The measured size is still zero here; onDraw reads it again before drawing.
        viewW = this.getMeasuredWidth();
        viewH = this.getMeasuredHeight();
        // Globe must hold the screen size before the view is created, because these values and the
        // edge strips are fixed here.
        screenW = Globe.screenWidth;
        screenH = Globe.screenHeight;
        // Sizes come from dimension resources passed through Utils.dp2px.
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
        leftWhiteRect = new Rect(0, 0, (int) (y_startX), screenH);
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
        mDecPaint.setColor(0xff888888);
        mDecPaint.setTextAlign(Paint.Align.CENTER);
        mDecPaint.setTextSize(Utils.dp2px(mContext, rs.getDimension(R.dimen.decsize)));
        mDecPaint.setAntiAlias(true);
    }

    /**
     * Empty because there are no child views to place.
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
        // Size is read on each draw, so a size change takes effect at the next invalidate.
        viewW = this.getMeasuredWidth();
        viewH = this.getMeasuredHeight();
        sumH = viewH - top - bottom;
        canvas.drawColor(BG_COLOR);


        // The offset is clamped first, so a drag applied since the last frame can't push bars
        // beyond either end.
        checkLeftMoving();
        // Order matters: the grid goes first so bars cover it, and the y labels go last so they
        // show over the strip that hides scrolled-off bars.
        if (isNull) {
            drawNoValDec(canvas, dec);
        } else {
            drawGridLine(canvas);
            drawXY(canvas);
            drawValue(canvas);
            if (dr)
                drawTitle(canvas);
            drawXUnit(canvas);
            drawYLable(canvas);
            drawNoValDec(canvas, "");
        }

    }

    private void drawXY(Canvas c) {
        // The x axis runs to the screen's right edge; the y axis runs from the baseline up to the
        // top margin.
        c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
        c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);

    }


    private void drawXUnit(Canvas c) {
        c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
    }

    private void drawTitle(Canvas c) {
        c.drawText(title, viewW / 2.0f, unitTop, mTitlePaint);
    }

    /**
     * Refreshes the marker text from the selected entry and draws it at the anchor minus the
     * current offset, so it follows its bar while scrolling. Example: money "123456" times 0.0001
     * gives 12.3456, which the format shows as "12".
     */
    private void drawMarkerView(Canvas c) {
        if (dr) {
            if (barEntry != null) {
                float money = (float) ((Float.valueOf(barEntry.getMoney()) * 0.0001));
                String val = df.format(money);
                mv1.refreshContent07("数量:" + (int) barEntry.getVal() + "个", "金额:" + val + "万元", isLast);
            }
            if (dx != 0 || dy != 0) {
                mv1.draw(c, dx - leftMoving, dy);
            }
        } else {
            if (barEntry != null) {
                mv2.refreshContent06(barEntry.getName() + ":" + (int) barEntry.getVal() + "个", isLast);
            }
            if (dx != 0 || dy != 0) {
                mv2.draw(c, dx - leftMoving, dy);
            }

        }
    }

    private void drawNoValDec(Canvas c, String val) {
        // Centred horizontally through the paint's alignment, with the baseline at mid-height.
        c.drawText(val, viewW / 2.0f, viewH / 2.0f, mDecPaint);
    }

    /**
     * 绘制Y轴坐标
     *
     * @param c
     */
    private void drawYLable(Canvas c) {
        // Six labels span five steps, each a fifth of the plot height. Tick marks are placed from
        // the top down while texts go from the baseline up, so yVals.get(0) sits at the bottom.
        // Each text ends 6 dp left of the tick start and drops half a zero's width to sit around
        // its tick.
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value;
            c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
            String text = yVals.get(i);
            int textWidth = Utils.calcTextWidth(y_lable, text);
            int zeroWidth = Utils.calcTextWidth(y_lable, "0");
            float x = scale_startX - textWidth - Utils.dp2px(mContext, 6.0f);
            float y = viewH - bottom - i * value + zeroWidth / 2;
            c.drawText(text, x, y, y_lable);
        }
    }


    private void drawGridLine(Canvas c) {
        // Uses the same spacing as drawYLable; the lines run from x_startY to the screen's right
        // edge.
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value;
            c.drawLine(x_startY, scale_Y, screenW, scale_Y, xPaint);
        }
    }

    /**
     * Centres each line over a span of the given width starting at barRect.left, and stacks lines
     * below the axis one text height plus 6 px apart. Example: a 40 px line over a 20 px bar
     * starts 10 px left of the bar.
     */
    private void drawXLable(Canvas c, String[] data, float width) {

        for (int i = 0; i < data.length; i++) {
            String xVal = data[i];

            float xValW = Utils.calcTextWidth(x_lable, xVal);
            float xValH = Utils.calcTextHeight(x_lable, xVal);
            float x_xVal = barRect.left - (xValW - width) / 2.0f;
            float y_xVal = (viewH - bottom + xValH + 6) + (xValH + 6) * i;
            c.drawText(xVal, x_xVal, y_xVal, x_lable);
        }
    }

    /**
     * 绘制柱上的数值
     *
     * @param c
     * @param valText
     * @param y
     */
    private void drawBarText(Canvas c, String valText, float y) {
        // Centres the text over barRect, which the caller has just set to the current bar.
        float xValTextW = Utils.calcTextWidth(y_lable, valText);
        float x_xValText = barRect.left - (xValTextW - barWidth) / 2.0f;
        c.drawText(valText, x_xValText, y, y_lable);
    }

    private void drawValue(Canvas c) {
        // The first data set's size sets the number of bars or groups; in grouped mode every other
        // set is read at the same positions, so each needs at least as many entries.
        BarDataSet dataSet1 = dataSets.get(0);
        List<BarEntry> count = dataSet1.getyVals();
        // Rectangles are stored in screen coordinates, with the offset already subtracted.
        cacheList.clear();
        //绘制bar矩形
        if (dr) {
            for (int i = 0; i < count.size(); i++) {
                BarEntry entry = count.get(i);
                float barVal = entry.getVal();
                // Each label step is a fifth of the plot height, as in the grouped branch below,
                // so a value of lable * 5 fills sumH and bars match the five grid intervals.
                float barH = (sumH / 5) / lable * barVal;
                // Example: with barWidth 20 and barSpace 30, bar 2 starts at y_startX + 40 + 90 =
                // y_startX + 130 before the offset.
                barRect.left = (int) (y_startX + barWidth * (i) + barSpace * (i + 1) - leftMoving);
                barRect.right = (int) (barRect.left + barWidth);
                // sumH + top is the baseline, so the top lies barH above it.
                barRect.top = (int) (sumH - barH + top);
                barRect.bottom = (int) (viewH - bottom);
                RectF f = new RectF();
                f.set(barRect.left, barRect.top, barRect.right, barRect.bottom);

                RectFVo rcVo = new RectFVo();
                rcVo.setRc(f);
                rcVo.setEntry(entry);
                cacheList.add(rcVo);
                barPaint.setColor(mContext.getResources().getColor(R.color.light_green));
                c.drawRect(barRect, barPaint);

                /**画值*/
                String valText = String.valueOf(((int) barVal));
                // A negative value puts its text offset below the baseline; otherwise the text
                // goes barTop above the bar.
                if (barH < 0) {
                    drawBarText(c, valText, barRect.bottom + offset);
                } else {
                    drawBarText(c, valText, barRect.top - barTop);
                }

                /**画X轴*/
                String[] xVal = xVals.get(i);
                drawXLable(c, xVal, barWidth);
            }
        }else{
            // index always equals i, the group number.
            int index = 0;//第几个组
            int barNum = dataSets.size();           //组内个数
            for (int i = 0; i < count.size(); i++) {
                                // Width of one group: its bars plus the gaps between them.
                                // Example: three bars of 20 with groupSpace 4 give 68.
                                float suchWidth = barNum*barWidth+(barNum-1)*groupSpace;
                for (int j = 0; j < barNum; j++) {
                    List<BarEntry> vals = dataSets.get(j).getyVals();
                    BarEntry entry = vals.get(index);
                    float barVal = entry.getVal();
                    float barH = (sumH / 5) / lable * barVal;
                    // A group starts after index + 1 bar spaces and index whole groups; bar j then
                    // adds j bar widths and gaps. With the numbers above and barSpace 30, group 1
                    // bar 2 starts at y_startX + 60 + 48 + 68 = y_startX + 176.
                    barRect.left = (int) (y_startX +(index + 1) * barSpace+(barWidth + groupSpace)*j+index*suchWidth - leftMoving);
                    barRect.right = (int) (barRect.left + barWidth);
                    barRect.top = (int) (sumH - barH + top);
                    barRect.bottom = (int) (viewH - bottom);
                    RectF f = new RectF();
                    f.set(barRect.left, barRect.top, barRect.right, barRect.bottom);

                    RectFVo rcVo = new RectFVo();
                    rcVo.setRc(f);
                    rcVo.setEntry(entry);
                    cacheList.add(rcVo);
                    // Colour is picked from Globe.chcolor by position in the group, so that array
                    // needs an entry for each data set.
                    barPaint.setColor(Globe.chcolor[j]);
                    c.drawRect(barRect, barPaint);


                    /**画值*/
                    String valText = String.valueOf(((int) barVal));

                        drawBarText(c, valText, barRect.top - barTop);

                    /**画X轴*/
                    if(j==0){
                        String[] xVal = xVals.get(i);
                        drawXLable(c, xVal, suchWidth);}
                }
                index++;
            }
        }
        // rectList is refilled only after every bar of this draw is placed.
        rectList.clear();
        rectList.addAll(cacheList);
        drawMarkerView(c);
        // Paints the strip left of the y axis with the background, hiding bars and the marker once
        // they scroll past it.
        barPaint.setColor(BG_COLOR);
        c.drawRect(leftWhiteRect, barPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen x is used, so the delta does not depend on the view's position.
                lastPointX = event.getRawX();
                movingLeftThisTime = 0;
                // A touch stops any running inertial scroll; the thread rechecks its flag under
                // the same lock, so it adds no further step.
                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                }
                Log.i("OFF", event.getX() + "--" + event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float nowPointX = event.getRawX();
                // Moving the finger left gives a positive delta, which raises the offset and
                // shifts the bars left; clamping waits for onDraw.
                movingLeftThisTime = lastPointX - nowPointX;
                synchronized (this) {
                    leftMoving += movingLeftThisTime;
                }
                lastPointX = nowPointX;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                    // The last move's delta becomes the starting speed; a tap with no movement
                    // gives 0, and the thread stops after one pass.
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
     * 检查移动是否越界
     */
    private synchronized void checkLeftMoving() {
        // The range can't be negative, because getMaxMinWidth never leaves minWidth above
        // maxWidth.
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        if (leftMoving > maxWidth - minWidth) {
            leftMoving = maxWidth - minWidth;
        }
    }

    /**
     * 惯性滑动
     */
    private class SmoothScrollThread implements Runnable {
        /**
         * Cleared by a new touch, a new release, or when the speed drops below 5.
         */
        volatile boolean scrolling = true;
        float lastMoving;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            while (scrolling) {
                long start = System.currentTimeMillis();
                // Each 20 ms frame keeps 90% of the speed, truncated to whole pixels. Example: 10
                // gives 9, 8, 7, 6, 5, 4, which moves 39 px over six frames before it stops.
                lastMoving = (int) (0.9f * lastMoving);
                synchronized (BarChart06.this) {
                    // Rechecked under the lock so that a touch that stopped the thread isn't
                    // followed by one more step.
                    if (!scrolling) {
                        break;
                    }
                    leftMoving += lastMoving;
                    checkLeftMoving();
                }
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                long end = System.currentTimeMillis();
                // Sleeps for the rest of the 20 ms frame; a slower frame carries on at once.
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
     * The scale and widths are computed here, so set the axis maximum, bar space and group space
     * first. Any marker is cleared.
     */
    public void setData(BarData data) {
        barEntry = null;
        dx = 0;
        dy = 0;
        lable = 5;
        mData = data;
        if (mData == null) {
            isNull = true;
            invalidate();
        } else {
            isNull = false;
            dataSets = mData.getDataSets();
            if (null == dataSets || dataSets.size() == 0) {
                isNull = true;
                invalidate();
            } else {
                isNull = false;
                // Scroll range, x labels and y labels are rebuilt from the new data.
                getMaxMinWidth();
                initXlableData();
                initYlableData();
                invalidate();
            }
        }
    }

    private void initXlableData() {
        xVals = new ArrayList<String[]>();
        // Splits labels into lines of four characters, up to five lines; a label longer than 20
        // characters stays on one line. Example: 10 characters give lines of 4, 4 and 2.
        for (int i = 0; i < mData.getxVals().size(); i++) {
            String lable = mData.getxVals().get(i);
            int length = lable.length();
            String[] lables;
            if (length > 4 && length <= 8) {
                lables  = new String[2];
                lables[0] = lable.substring(0, 4);
                lables[1] = lable.substring(4, length);
            } else if (length > 8 && length <= 12) {
                lables  = new String[3];
                lables[0] = lable.substring(0, 4);
                lables[1] = lable.substring(4, 8);
                lables[2] = lable.substring(8, length);
            } else if (length > 12 && length <= 16) {
                lables  = new String[4];
                lables[0] = lable.substring(0, 4);
                lables[1] = lable.substring(4, 8);
                lables[2] = lable.substring(8, 12);
                lables[3] = lable.substring(12, length);
            } else if (length > 16 && length <= 20) {
                lables  = new String[5];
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
        yVals = new ArrayList<String>();
        // Example: the default maxLable of 500 gives a step of 100 and labels 0 to 500; the int
        // cast drops any fraction.
        lable = (int) (maxLable / 5);
        for (int i = 0; i < 6; i++) {
            String val = String.valueOf(lable * i);
            yVals.add(val);
        }
    }



    /**
     * Content width is stroke plus n1 groups of n2 bars, with one bar space and n2 - 1 group gaps
     * per group. Visible width is the screen width minus x_startY and right. When everything fits,
     * both widths become equal and scrolling is off. Example: stroke 2, 10 groups of 3 bars of 20,
     * barSpace 30 and groupSpace 4 give 982.
     */
    private void getMaxMinWidth() {
        int n1 = dataSets.get(0).getyVals().size();
        int n2 = dataSets.size();
        maxWidth = stroke + n1*n2*barWidth+n1*barSpace + (n2-1) * groupSpace*n1;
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
     * Takes effect at the next setData.
     */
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
     * Drawing uses the new gap at once, but the scroll range keeps the old one until the next
     * setData.
     */
    public void setBarSpace(float val) {
        barSpace = Utils.dp2px(mContext, val);
    }

    public void setGroupSpace(float val){
        groupSpace = Utils.dp2px(mContext, val);
    }

    /**
     * Screen-coordinate rectangles from the last draw, each paired with its entry; the list is
     * empty before the first draw with data.
     */
    public List<RectFVo> getRectList() {
        return rectList;
    }

    /**
     * Expects a rectangle from getRectList. Adding the offset turns it into content coordinates,
     * so the marker stays on its bar while scrolling. dx is the bar's centre and dy is the bar's
     * vertical middle minus half the marker height. If the marker would cross the view's right
     * edge, it moves one marker width left and isLast is set. Nothing is redrawn here.
     */
    public void setXY(RectF rect, BarEntry entry) {
        barEntry = entry;
        int h;
        int w;
        if (dr) {
            h = mv1.getHeight();
            w = mv1.getWidth();
        } else {
            h = mv2.getHeight();
            w = mv2.getWidth();
        }
        dx = leftMoving + rect.left + barWidth / 2.0f;
        dy = viewH - bottom - h / 2 - (rect.bottom - rect.top) / 2.0f;
        if ((dx - leftMoving) + w > viewW) {
            isLast = true;
            dx = dx - w;
        } else {
            isLast = false;
        }

    }


}
