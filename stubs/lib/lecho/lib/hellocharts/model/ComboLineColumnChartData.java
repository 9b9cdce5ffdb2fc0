/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.model;

/**
 * Columns and lines drawn together over one x range, with the axes around them. A null axis is
 * not drawn.
 */
public class ComboLineColumnChartData {

	private ColumnChartData columnChartData;
	private LineChartData lineChartData;
	private Axis axisXBottom;
	private Axis axisYLeft;
	private Axis axisYRight;

	public ComboLineColumnChartData(ColumnChartData columnChartData, LineChartData lineChartData) {
		this.columnChartData = columnChartData;
		this.lineChartData = lineChartData;
	}

	public ColumnChartData getColumnChartData() {
		return columnChartData;
	}

	public LineChartData getLineChartData() {
		return lineChartData;
	}

	public void setAxisXBottom(Axis axis) {
		axisXBottom = axis;
	}

	public Axis getAxisXBottom() {
		return axisXBottom;
	}

	public void setAxisYLeft(Axis axis) {
		axisYLeft = axis;
	}

	public Axis getAxisYLeft() {
		return axisYLeft;
	}

	public void setAxisYRight(Axis axis) {
		axisYRight = axis;
	}

	public Axis getAxisYRight() {
		return axisYRight;
	}
}
