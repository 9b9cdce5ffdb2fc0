/*
 * Bar chart entry that stores either one value or a stacked array whose sum becomes the entry's
 * value in the parent Entry, alongside extra numeric and text fields (num, use, nUse, mb, dt,
 * type, name, money) that are only stored and returned.
 */
package com.rz.business.vo.chart;

public class BarEntry extends Entry {
	
	 /**
     * the values the stacked barchart holds, insert them from bottom to top
     */
    private float[] mVals;
    
    private int num;
    private double use = 0;
    private double nUse = 0;
    private double mb = 0;
    private double dt = 0;
    private String type;
    private String name;
    private String money;

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
	
	public BarEntry(int val, int xIndex) {
		super(val, xIndex);
	}
	
	/**
	 * The stack total is computed before the array is stored, and the array is kept by reference,
	 * so editing its elements later does not change the stored sum; call setVals instead to keep
	 * both in step.
	 */
	public BarEntry(float[] vals, int xIndex) {
		super(calcSum(vals), xIndex);
		mVals = vals;
	}
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	
	@Override
	public float getVal() {
		return super.getVal();
	}
	
	public float[] getVals() {
		return mVals;
	}

	public void setVals(float[] vals) {
		setVal(calcSum(vals));
		mVals = vals;
	}
	
	public double getUse() {
		return use;
	}

	public void setUse(double u) {
		this.use = u;
	}
	
	public double getnUse() {
		return nUse;
	}

	public void setnUse(double nUse) {
		this.nUse = nUse;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
	
	public double getMb() {
		return mb;
	}

	public void setMb(double mb) {
		this.mb = mb;
	}
	
	public double getDt() {
		return dt;
	}

	public void setDt(double dt) {
		this.dt = dt;
	}
    
    /**
     * Adds the values in order, and a null array gives 0; for example {1, 2, 3.5} gives 6.5.
     */
    private static float calcSum(float[] vals) {

        if (vals == null)
            return 0f;

        float sum = 0f;
        for (float f : vals)
            sum += f;

        return sum;
    }

	
}
