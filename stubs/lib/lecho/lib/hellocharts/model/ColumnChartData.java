/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * The columns of a chart, the first at x 0, the next at x 1 and so on.
 */
public class ColumnChartData {

	private List<Column> columns;

	public ColumnChartData(List<Column> columns) {
		this.columns = columns;
	}

	public List<Column> getColumns() {
		return columns;
	}
}
