package com.rz.work.manager.wheel.widget;

/**
 * Told when a WheelView's current item changes.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel the wheel that turned
	 * @param oldValue the item it showed before
	 * @param newValue the item it shows now
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
