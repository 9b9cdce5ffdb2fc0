/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.model;

import java.util.List;

/**
 * The bars standing side by side at one x position.
 */
public class Column {

	private List<SubcolumnValue> values;
	private boolean hasLabels = false;

	public Column(List<SubcolumnValue> values) {
		this.values = values;
	}

	public List<SubcolumnValue> getValues() {
		return values;
	}

	/**
	 * Whether each bar has its value written above it.
	 */
	public Column setHasLabels(boolean hasLabels) {
		this.hasLabels = hasLabels;
		return this;
	}

	public boolean hasLabels() {
		return hasLabels;
	}
}
