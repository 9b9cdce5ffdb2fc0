/*
 * Holds an Android RectF together with a chart BarEntry, a LineEntry, four float values and a name
 * string, using only getters and setters with no logic. Fields start as null or 0 until set.
 */
package com.rz.business.vo;

import android.graphics.RectF;

import com.rz.business.vo.chart.BarEntry;
import com.rz.business.vo.chart.LineEntry;

import java.io.Serializable;

public class RectFVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private RectF rc;
	private BarEntry entry;
	private LineEntry lEtry;
	private float x;
	private float y;
	private float mb;
	private float dt;
	private String bName;

	public String getbName() {
		return bName;
	}

	public void setbName(String bName) {
		this.bName = bName;
	}

	public RectF getRc() {
		return rc;
	}

	/**
	 * Stores the reference it is given without copying it. RectF is mutable, so later changes to
	 * that RectF object show through getRc.
	 */
	public void setRc(RectF rc) {
		this.rc = rc;
	}

	public BarEntry getEntry() {
		return entry;
	}

	public void setEntry(BarEntry entry) {
		this.entry = entry;
	}

	public LineEntry getlEtry() {
		return lEtry;
	}

	public void setlEtry(LineEntry lEtry) {
		this.lEtry = lEtry;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getMb() {
		return mb;
	}

	public void setMb(float mb) {
		this.mb = mb;
	}

	public float getDt() {
		return dt;
	}

	public void setDt(float dt) {
		this.dt = dt;
	}

}
