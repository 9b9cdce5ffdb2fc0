/*
 * Holds two float values, CX and CY, each zero until its setter is called.
 */
package com.rz.business.vo.chart;

public class CircleData {

	private float CX = 0;
	private float CY = 0;

	public float getCX() {
		return CX;
	}

	public void setCX(float cX) {
		CX = cX;
	}

	public float getCY() {
		return CY;
	}

	public void setCY(float cY) {
		CY = cY;
	}

}
