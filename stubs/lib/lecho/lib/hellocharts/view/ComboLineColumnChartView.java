/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * Draws columns and lines over one x range: x value i takes the i-th equal slot of the width, and
 * heights run from 0 to the largest value. A tap near a line point chooses it, else a tap on a
 * column's bar chooses that bar, else the listener hears that nothing is chosen.
 */
public class ComboLineColumnChartView extends View {

	private ComboLineColumnChartData data;
	private ComboLineColumnChartOnValueSelectListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF content = new RectF();
	private DecimalFormat format = new DecimalFormat("#0.#");

	public ComboLineColumnChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnValueTouchListener(ComboLineColumnChartOnValueSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * The stand-in does not zoom, so this does nothing.
	 */
	public void setZoomEnabled(boolean enabled) {
	}

	public void setComboLineColumnChartData(ComboLineColumnChartData data) {
		this.data = data;
		invalidate();
	}

	public ComboLineColumnChartData getComboLineColumnChartData() {
		return data;
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	private float getMax() {
		float max = 0;
		for (Column column : data.getColumnChartData().getColumns())
			for (SubcolumnValue v : column.getValues())
				max = Math.max(max, v.getValue());
		for (Line line : data.getLineChartData().getLines())
			for (PointValue p : line.getValues())
				max = Math.max(max, p.getY());
		return max > 0 ? max : 1;
	}

	private float getSlot() {
		int count = data.getColumnChartData().getColumns().size();
		for (Line line : data.getLineChartData().getLines())
			count = Math.max(count, line.getValues().size());
		return content.width() / Math.max(1, count);
	}

	private float xPos(float x) {
		return content.left + (x + 0.5f) * getSlot();
	}

	private float yPos(float value) {
		return content.bottom - value / getMax() * content.height();
	}

	@Override
	protected void onDraw(Canvas c) {
		if (data == null)
			return;
		calcContent();
		textPaint.setTextSize(dp(10));
		textPaint.setColor(Color.DKGRAY);
		drawYAxis(c, data.getAxisYLeft(), content.left - dp(20));
		drawYAxis(c, data.getAxisYRight(), content.right + dp(20));
		Axis axisX = data.getAxisXBottom();
		if (axisX != null && axisX.getValues() != null) {
			for (AxisValue v : axisX.getValues())
				c.drawText(v.getLabel(), xPos(v.getValue()), content.bottom + dp(14), textPaint);
		}
		if (axisX != null && axisX.getName() != null)
			c.drawText(axisX.getName(), content.centerX(), content.bottom + dp(30), textPaint);
		paint.setStyle(Paint.Style.FILL);
		List<Column> columns = data.getColumnChartData().getColumns();
		for (int i = 0; i < columns.size(); i++) {
			List<SubcolumnValue> values = columns.get(i).getValues();
			float width = getSlot() * 0.6f / Math.max(1, values.size());
			for (int j = 0; j < values.size(); j++) {
				float left = xPos(i) - getSlot() * 0.3f + width * j;
				paint.setColor(values.get(j).getColor());
				c.drawRect(left, yPos(values.get(j).getValue()), left + width, yPos(0), paint);
				if (columns.get(i).hasLabels())
					c.drawText(format.format(values.get(j).getValue()), left + width / 2,
							yPos(values.get(j).getValue()) - dp(3), textPaint);
			}
		}
		for (Line line : data.getLineChartData().getLines())
			drawLine(c, line);
	}

	private void drawLine(Canvas c, Line line) {
		List<PointValue> points = line.getValues();
		paint.setColor(line.getColor());
		if (line.hasLines() && !points.isEmpty()) {
			Path path = new Path();
			path.moveTo(xPos(points.get(0).getX()), yPos(points.get(0).getY()));
			for (int i = 1; i < points.size(); i++) {
				float x0 = xPos(points.get(i - 1).getX());
				float x = xPos(points.get(i).getX());
				float y0 = yPos(points.get(i - 1).getY());
				float y = yPos(points.get(i).getY());
				if (line.isCubic())
					path.cubicTo((x0 + x) / 2, y0, (x0 + x) / 2, y, x, y);
				else
					path.lineTo(x, y);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp(2));
			c.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		for (PointValue p : points) {
			if (line.hasPoints())
				c.drawCircle(xPos(p.getX()), yPos(p.getY()), dp(4), paint);
			if (line.hasLabels())
				c.drawText(format.format(p.getY()), xPos(p.getX()), yPos(p.getY()) - dp(6), textPaint);
		}
	}

	/**
	 * Five labels from 0 to the largest value unless the axis gives its own, with grid lines when
	 * the axis has lines.
	 */
	private void drawYAxis(Canvas c, Axis axis, float x) {
		if (axis == null)
			return;
		if (axis.getName() != null)
			c.drawText(axis.getName(), x, dp(10), textPaint);
		int n = axis.getValues() != null ? axis.getValues().size() : 5;
		for (int i = 0; i < n; i++) {
			float value = axis.getValues() != null ? axis.getValues().get(i).getValue() : getMax() * i / 4;
			String label = axis.getValues() != null ? axis.getValues().get(i).getLabel() : format.format(value);
			c.drawText(label, x, yPos(value), textPaint);
			if (axis.hasLines()) {
				paint.setColor(Color.LTGRAY);
				c.drawLine(content.left, yPos(value), content.right, yPos(value), paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data == null || listener == null)
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP)
			select(event.getX(), event.getY());
		return true;
	}

	/**
	 * The data area, inside the room kept for the axes that are set.
	 */
	private void calcContent() {
		content.set(data.getAxisYLeft() != null ? dp(40) : dp(10), dp(15),
				getWidth() - (data.getAxisYRight() != null ? dp(40) : dp(10)),
				getHeight() - (data.getAxisXBottom() != null ? dp(35) : dp(10)));
	}

	private void select(float x, float y) {
		calcContent();
		List<Line> lines = data.getLineChartData().getLines();
		for (int l = 0; l < lines.size(); l++) {
			List<PointValue> points = lines.get(l).getValues();
			for (int p = 0; p < points.size(); p++) {
				if (Math.hypot(xPos(points.get(p).getX()) - x, yPos(points.get(p).getY()) - y) <= dp(16)) {
					listener.onPointValueSelected(l, p, points.get(p));
					return;
				}
			}
		}
		List<Column> columns = data.getColumnChartData().getColumns();
		int i = (int) Math.floor((x - content.left) / getSlot());
		if (i >= 0 && i < columns.size()) {
			List<SubcolumnValue> values = columns.get(i).getValues();
			float width = getSlot() * 0.6f / Math.max(1, values.size());
			int j = (int) Math.floor((x - xPos(i) + getSlot() * 0.3f) / width);
			if (j >= 0 && j < values.size() && y >= yPos(values.get(j).getValue())) {
				listener.onColumnValueSelected(i, j, values.get(j));
				return;
			}
		}
		listener.onValueDeselected();
	}
}
