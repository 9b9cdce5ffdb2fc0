/*
 * Draws a horizontally scrollable grouped bar chart on a ViewGroup that lays out no children and
 * paints everything itself in onDraw. setData stores the data sets, computes the full content
 * width and the visible width, wraps each x label into lines of up to four characters and builds
 * five y labels from the axis maximum. onDraw then paints grid, axes, bars with value texts, an
 * optional marker and the labels, shifting every bar left by leftMoving. Dragging changes
 * leftMoving directly, and lifting the finger starts a background fling that decays the last drag
 * step. The bar rectangles of the latest frame are exposed through getRectList, and setXY anchors
 * the marker on a chosen bar. The spacing and axis-maximum setters must run before setData,
 * because setData uses them to compute the scroll range and the labels.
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

public class BarChart10 extends ViewGroup {

    private Paint xPaint, yPaint, x_lable, y_lable, mUnitPaint, mTitlePaint,mDecPaint,barPaint;
    private Context mContext;
    private Resources rs;
    /**
     * Layout metrics in pixels, read from dimension resources in init; groupSpace stays zero until
     * setGroupSpace is called.
     */
    private float x_startY,y_startX,scale_startX,scale_endX,top,bottom,barTop,offset,right,unitLeft,unitTop,stroke,barWidth,barSpace,groupSpace;
    private int screenH, screenW,BG_COLOR = Color.WHITE,Y_COLOR = 0xffadbfcd,X_COLOR = 0xffc1cfd9;
    /**
     * maxLable is the y-axis top value read by initYlableData, so setAxisMaxValue only takes
     * effect at the next setData.
     */
    private float maxLable = 500, minLable = 0;
    /**
     * When true the title is drawn and setXY takes the marker size from mv1 instead of mv2.
     */
    private boolean dr = false;
    private float viewW, viewH;
    ArrayList<String> yVals;
    /**
     * maxWidth is the width of all bar groups and minWidth the visible plot width, capped at
     * maxWidth so the scroll range is never negative.
     */
    private float maxWidth, minWidth;
    /**
     * Horizontal scroll offset in pixels, subtracted from every bar's x; written by the UI thread
     * and the fling thread under the view's lock and clamped by checkLeftMoving.
     */
    private float leftMoving;
    private String title = "";
    /**
     * Step between y labels, set to (int)(maxLable / 4) by initYlableData; drawValue also uses it
     * to scale bar heights.
     */
    private int lable = 5;
    private float lastPointX, movingLeftThisTime = 0;
    private SmoothScrollThread scrollThread;
    /**
     * True when there is no data; onDraw then shows only the dec text.
     */
    private boolean isNull = true;
    private String unitText = "", dec = "";
    private List<String[]> xVals;
    private BarData mData;
    private float sumH;
    private Rect leftWhiteRect,rightWhiteRect,barRect;
    /**
     * Marker anchor; dx includes the scroll offset so the marker moves with its bar, and both
     * being zero means no marker is drawn.
     */
    private float dx = 0f,dy=0f;
    private BarEntry barEntry = null;
    private List<BarDataSet> dataSets;
    /**
     * cacheList is filled during drawValue and copied into rectList at its end, so rectList always
     * holds one complete frame.
     */
    private List<RectFVo> rectList = new ArrayList<>(),cacheList = new ArrayList<>();
    private MyMarkerView mv1,mv2;
    private boolean isLast = false;

    /**
     * Used when inflated from XML; both constructors create the two marker views and then run
     * init.
     */
    public BarChart10(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        rs = mContext.getResources();
        mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
        mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
        init();
    }

    public BarChart10(Context context) {
        super(context);
        this.mContext = context;
        rs = mContext.getResources();
        mv1 = new MyMarkerView(mContext, R.layout.rz_marker_view03);
        mv2 = new MyMarkerView(mContext, R.layout.rz_marker_view06);
        init();
    }

    private void init() {
        // ViewGroup skips onDraw by default, so without this flag the chart would never paint.
        setWillNotDraw(false);// this must add
        // get value from dimens
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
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
        // init paint
        initPaint();
        barRect = new Rect(0,0,0,0);

        // Strip from the left edge to the y axis, painted with the background colour after the
        // bars so bars scrolled past the axis are hidden.
        leftWhiteRect = new Rect(0,0,(int)(y_startX),screenH);
        rightWhiteRect = new Rect(screenW - (int)(right),0,screenW,screenH);
    }

    DecimalFormat df = new DecimalFormat("#0");

    private void initPaint() {

        barPaint = new Paint();
        xPaint = new Paint();
        xPaint.setColor(X_COLOR);
        xPaint.setStrokeWidth(stroke); //线宽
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
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // sumH is the plot height between the top and bottom margins; bar heights and label rows
        // are fractions of it.
        viewW = getMeasuredWidth();
        viewH = getMeasuredHeight();
        sumH = viewH - top - bottom;
        canvas.drawColor(BG_COLOR);
        // Clamps the offset before drawing, since touch moves add to it without clamping.
        checkLeftMoving();
        if (isNull) {
            drawNoValDec(canvas, dec);
        } else {
            // Order matters: bars come after grid and axes, drawValue covers anything left of the
            // y axis, and title, unit and y labels come last so they sit on top of that strip.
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

    private void drawXY(Canvas c) {
        // The x axis runs from x_startY to the screen's right edge along the plot bottom; the y
        // axis runs from the bottom up to top.
        c.drawLine(x_startY, viewH - bottom, screenW, viewH - bottom, xPaint);
        c.drawLine(y_startX, viewH - bottom, y_startX, top, yPaint);
    }

    private void drawXUnit(Canvas c) {
        c.drawText(unitText, unitLeft, unitTop, mUnitPaint);
    }

    private void drawTitle(Canvas c) {
        c.drawText(title, viewW / 2f, unitTop, mTitlePaint);
    }

    private void drawMarkerView(Canvas c){
        if(barEntry != null) {
            // Text is the entry name and its value truncated to an integer, followed by a unit
            // suffix.
            mv2.refreshContent06(barEntry.getName() + ":" + (int)barEntry.getVal()+"个", isLast);
        }
        // setData zeroes both, hiding the marker until setXY runs; subtracting leftMoving turns
        // the stored content x back into screen x.
        if(dx != 0f || dy != 0f) {
            mv2.draw(c, dx - leftMoving, dy);
        }
    }

    private void drawNoValDec(Canvas c, String val) {
        c.drawText(val, viewW / 2f, viewH / 2f, mDecPaint);
    }

    private void drawYLable(Canvas c) {
        // only use 5 lable
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            // Ticks are placed from the top down while texts are placed from the bottom up, so
            // label 0 sits on the x axis; with equal spacing both land on the same rows.
            float scale_Y = top + i * value;
            c.drawLine(scale_startX, scale_Y, scale_endX, scale_Y, yPaint);
            String text = yVals.get(i);
            int textWidth = Utils.calcTextWidth(y_lable, text);
            int zeroWidth = Utils.calcTextWidth(y_lable, "0");
            // Right-aligns the text 6 dp left of the tick start.
            float x = scale_startX - textWidth - Utils.dp2px(mContext, 6);
            // Half the width of a "0" serves as an estimate of half the text height to centre the
            // text on its row.
            float y = viewH - bottom - i * value + zeroWidth / 2;
            c.drawText(text, x, y, y_lable);
        }
    }

    private void drawGridLine(Canvas c){
        float value = (viewH - top - bottom) / (yVals.size() - 1);
        for (int i = 0; i < yVals.size(); i++) {
            float scale_Y = top + i * value;
            c.drawLine(x_startY, scale_Y, screenW , scale_Y, xPaint);
        }
    }

    private void drawXLable(Canvas c,String[] data,float width){
        for (int i = 0; i < data.length; i++) {
            String xVal = data[i];
            float xValW = Utils.calcTextWidth(x_lable, xVal);
            float xValH = Utils.calcTextHeight(x_lable, xVal);
            // When called, barRect.left is the group's first bar, so each line is centred over the
            // whole group; a 30 px line over a 44 px group starts 7 px right of the group's left
            // edge.
            float x_xVal = barRect.left - (xValW - width) / 2 ;
            // Line i sits i + 1 line heights plus 6 px gaps below the x axis, stacking wrapped
            // lines downward.
            float y_xVal = viewH - bottom + xValH + 6 + (xValH + 6) * i;
            c.drawText(xVal, x_xVal, y_xVal, x_lable);
        }
    }

    private void drawBarText(Canvas c,String valText,float y){
        float xValTextW = Utils.calcTextWidth(y_lable, valText);
        // Centres the value text over the current bar.
        float x = barRect.left - (xValTextW - barWidth) / 2;
        c.drawText(valText, x, y, y_lable);
    }

    private void drawValue(Canvas c) {
        // The first data set fixes the number of groups; every other set is read at the same
        // index, so each needs at least as many entries.
        BarDataSet dataSet1 = dataSets.get(0);
        List<BarEntry> count = dataSet1.getyVals();
        cacheList.clear();
        float barH;
        int index = 0;
        int barNum = dataSets.size();
        for(int i=0;i<count.size();i++){
            // Width of one group: barNum bars with groupSpace between neighbours.
            float suchWidth = barNum * barWidth + (barNum - 1) * groupSpace;
            for(int j=0;j<barNum;j++){
                List<BarEntry> vals = dataSets.get(j).getyVals();
                BarEntry entry = vals.get(index);
                float barVal = entry.getVal();
                // A value of 4 * lable, the top y label, fills sumH. With maxLable 10, lable is 2
                // and the top label 8, so a value of 8 fills the plot and 4 fills half.
                barH = sumH/4/lable * barVal;
                // Groups are separated by barSpace and bars within a group by groupSpace. With
                // barSpace 10, barWidth 20, groupSpace 4 and two sets, suchWidth is 44 and the
                // second bar of group 1 starts at y_startX + 20 + 24 + 44 = y_startX + 88, minus
                // the scroll offset.
                barRect.left = (int)(y_startX + (index + 1) * barSpace + (barWidth + groupSpace) * j + index * suchWidth - leftMoving);
                barRect.right = (int)(barRect.left + barWidth);
                // Bars grow upward from the x axis at viewH - bottom.
                barRect.top = (int)(sumH - barH + top);
                barRect.bottom = (int)(viewH - bottom);
                // Records the on-screen rectangle with its entry; these are what getRectList
                // returns after the frame.
                RectF f = new RectF();
                f.set(barRect.left,barRect.top,barRect.right,barRect.bottom);
                RectFVo rcVo = new RectFVo();
                rcVo.setRc(f);
                rcVo.setEntry(entry);
                cacheList.add(rcVo);
                // Colour is chosen by data set index, so Globe.situationColor needs at least as
                // many colours as there are sets.
                barPaint.setColor(Globe.situationColor[j]);
                c.drawRect(barRect,barPaint);
                String valText = String.valueOf((int)barVal);
                drawBarText(c,valText,barRect.top - barTop);
                // X labels are drawn once per group, while barRect still holds the group's first
                // bar.
                if(j == 0) {
                    String[] xVal = xVals.get(i);
                    drawXLable(c,xVal,suchWidth);
                }
            }
            index++;
        }
        rectList.clear();
        rectList.addAll(cacheList);
        drawMarkerView(c);
        // Painted after the bars and marker so anything left of the y axis is covered.
        barPaint.setColor(BG_COLOR);
        c.drawRect(leftWhiteRect,barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                lastPointX = event.getRawX();
                movingLeftThisTime = 0;
                // Stops a running fling so the finger takes over.
                synchronized (this) {
                    if (scrollThread != null) {
                        scrollThread.scrolling = false;
                    }
                }
                Log.i("OFF",event.getX()+"--"+event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                // Dragging left gives a positive step, which raises leftMoving and moves the bars
                // left.
                movingLeftThisTime = lastPointX - x;
                synchronized (this) {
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
                    // The last drag step becomes the fling's starting speed; the previous fling is
                    // stopped first so it adds no further steps.
                    scrollThread = new SmoothScrollThread(movingLeftThisTime);
                }
                // Started outside the lock; the new runnable already holds its starting speed.
                new Thread(scrollThread).start();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Fling on a plain background thread: every frame of about 20 ms it shrinks the step by ten
     * percent, truncated to whole pixels, adds it to leftMoving, and stops once the step is below
     * 5 px.
     */
    private class SmoothScrollThread implements Runnable {
        float lastMoving;
        /**
         * Volatile because the UI thread clears it while this thread reads it.
         */
        volatile boolean scrolling = true;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        public void run() {
            while (scrolling) {
                long start = System.currentTimeMillis();
                // Starting from 30 the steps are 27, 24, 21, 18, 16, 14, 12, 10, 9, 8, 7, 6, 5, 4;
                // the 4 is still applied and then the loop ends.
                lastMoving = (int) (0.9f * lastMoving);
                synchronized (BarChart10.this) {
                    // Rechecked inside the lock so a touch-down that stopped the fling is not
                    // followed by one more step.
                    if (!scrolling) {
                        break;
                    }
                    leftMoving += lastMoving;
                    checkLeftMoving();
                }
                // postInvalidate because this runs off the UI thread.
                postInvalidate();
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                long end = System.currentTimeMillis();

                // fix time to control speed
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
     * Shares the view's lock with the fling thread; when all groups fit, the upper bound is zero
     * and the chart stays pinned at its start.
     */
    private synchronized void checkLeftMoving() {
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        if (leftMoving > maxWidth - minWidth) {
            leftMoving = maxWidth - minWidth;
        }
    }

    /**
     * Clears the marker and rebuilds scroll range and labels; a null BarData or an empty data set
     * list switches to the empty state, which draws only the dec text.
     */
    public void setData(BarData data) {
        barEntry = null;
        dx = 0f;
        dy = 0f;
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
                // Uses barSpace, groupSpace and maxLable as they are at this moment.
                getMaxMinWidth();
                initXlableData();
                initYlableData();
                invalidate();
            }
        }
    }

    /**
     * Wraps each x label into lines of four characters, up to five lines; labels of four or fewer
     * characters, or longer than twenty, stay on one line, and a ten-character label becomes lines
     * of 4, 4 and 2.
     */
    private void initXlableData() {
        xVals = new ArrayList<>();
        for (int i = 0; i < mData.getxVals().size(); i++) {
            // This local shadows the field of the same name, which stays untouched.
            String lable = mData.getxVals().get(i);
            int s, length = lable.length();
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
                s = 1;
                lables = new String[s];
                lables[0] = lable.substring(0, length);
            }
            xVals.add(lables);
        }
    }

    private void initYlableData() {
        yVals = new ArrayList<>();
        // maxLable 500 gives labels 0, 125, 250, 375, 500; maxLable 10 truncates the step to 2,
        // giving 0 to 8.
        lable = (int) (maxLable / 4);
        for (int i = 0; i < 5; i++) {
            String val = String.valueOf(lable * i);
            yVals.add(val);
        }
    }

    private void getMaxMinWidth() {
        int n1 = dataSets.get(0).getyVals().size();
        int n2 = dataSets.size();
        // n1 groups of n2 bars, one barSpace per group and n2 - 1 inner gaps per group, plus the
        // stroke; 10 groups of 2 bars with barWidth 20, barSpace 10 and groupSpace 4 give stroke +
        // 400 + 100 + 40.
        maxWidth = stroke + n1 * n2 * barWidth + n1 * barSpace + (n2 - 1) * groupSpace * n1;
        // Visible plot width from the y axis start to the right margin.
        minWidth = screenW - x_startY - right;
        if (maxWidth <= minWidth) {
            minWidth = maxWidth;
        }
    }

    public void setUnitText(String val) {
        unitText = val;
    }

    /**
     * Takes a dp value and passes it through Utils.dp2px like the spacing setters; none of these
     * setters redraws, so changes show at the next invalidate.
     */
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
     * Changes bar positions at the next draw, but the scroll range only at the next setData.
     */
    public void setBarSpace(float val){
        barSpace = Utils.dp2px(mContext,val);
    }

    public void setGroupSpace(float val){
        groupSpace = Utils.dp2px(mContext,val);
    }

    /**
     * Returns the live list that drawValue replaces on every frame; its rectangles are in screen
     * coordinates of that frame.
     */
    public List<RectFVo> getRectList() {
        return rectList;
    }

    /**
     * Anchors the marker at the bar's horizontal centre and halfway up the bar, raised by half the
     * marker height, adding leftMoving so x stays in content coordinates. If the marker would pass
     * the right edge it moves left by its width, and isLast, passed to refreshContent06, records
     * that shift.
     */
    public void setXY(RectF rect, BarEntry entry) {
        barEntry = entry;
        int h, w;
        if (dr) {
            h = mv1.getHeight();
            w = mv1.getWidth();
        } else {
            h = mv2.getHeight();
            w = mv2.getWidth();
        }
        dx = leftMoving + rect.left + barWidth/2;
        dy = viewH - bottom - h/2 - (rect.bottom - rect.top)/2;
        if (dx - leftMoving + w > viewW) {
            isLast = true;
            dx -= w;
        } else {
            isLast = false;
        }
    }

}
