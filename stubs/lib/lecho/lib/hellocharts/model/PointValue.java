/*
 * Stand-in for hellocharts (lecho.lib.hellocharts), which Maven Central does not serve. Written
 * from this project's caller (ChenjlScreen): only the members it calls, plus what the stand-in
 * view needs to draw the data and report a touched value.
 */
package lecho.lib.hellocharts.model;

/**
 * A point of a line.
 */
public class PointValue {

	private float x;
	private float y;

	public PointValue(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
