/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.model;

import android.graphics.Color;

import java.util.List;

/**
 * A line through points, drawn with straight segments (or smoothed when cubic).
 */
public class Line {

	private List<PointValue> values;
	private int color = Color.DKGRAY;
	private boolean cubic = false;
	private boolean hasLabels = false;
	private boolean hasLines = true;
	private boolean hasPoints = true;

	public Line(List<PointValue> values) {
		this.values = values;
	}

	public List<PointValue> getValues() {
		return values;
	}

	public Line setColor(int color) {
		this.color = color;
		return this;
	}

	public int getColor() {
		return color;
	}

	public Line setCubic(boolean cubic) {
		this.cubic = cubic;
		return this;
	}

	public boolean isCubic() {
		return cubic;
	}

	/**
	 * Whether each point has its value written above it.
	 */
	public Line setHasLabels(boolean hasLabels) {
		this.hasLabels = hasLabels;
		return this;
	}

	public boolean hasLabels() {
		return hasLabels;
	}

	/**
	 * Whether the points are joined.
	 */
	public Line setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
		return this;
	}

	public boolean hasLines() {
		return hasLines;
	}

	/**
	 * Whether each point is marked with a circle.
	 */
	public Line setHasPoints(boolean hasPoints) {
		this.hasPoints = hasPoints;
		return this;
	}

	public boolean hasPoints() {
		return hasPoints;
	}
}
