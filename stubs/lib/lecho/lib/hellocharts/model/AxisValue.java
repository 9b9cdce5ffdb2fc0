/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.model;

/**
 * A label written on an axis at a value.
 */
public class AxisValue {

	private float value;
	private String label;

	public AxisValue(float value) {
		this.value = value;
		this.label = String.valueOf(value);
	}

	public float getValue() {
		return value;
	}

	public AxisValue setLabel(String label) {
		this.label = label;
		return this;
	}

	public String getLabel() {
		return label;
	}
}
