/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * An axis: its labels (chosen by the chart when none are given), an optional name and whether
 * grid lines are drawn across the chart from its labels.
 */
public class Axis {

	private List<AxisValue> values;
	private String name;
	private boolean hasLines = false;

	public Axis setValues(List<AxisValue> values) {
		this.values = values;
		return this;
	}

	public List<AxisValue> getValues() {
		return values;
	}

	public Axis setName(String name) {
		this.name = name;
		return this;
	}

	public String getName() {
		return name;
	}

	public Axis setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
		return this;
	}

	public boolean hasLines() {
		return hasLines;
	}
}
