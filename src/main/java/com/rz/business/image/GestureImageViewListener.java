package com.rz.business.image;

/**
 * Callbacks for a GestureImageView; onTouch covers plain touches, separate from the drag and zoom
 * changes.
 */
public interface GestureImageViewListener {

	/**
	 * Invoked when the center position of the image is changed
	 * 
	 * @param xPercentage
	 *            the horizontal position
	 * @param yPercentage
	 *            the vertical position
	 */
	public void onPosition(float xPercentage, float yPercentage);

	/**
	 * Invoked when the scale of the image is changed
	 * 
	 * @param scale
	 */
	public void onScale(float scale);

	/**
	 * Invoked when the image is touched(not drag/zoom).
	 * 
	 * @param xPercentage
	 * @param yPercentage
	 */
	public void onTouch(float xPercentage, float yPercentage);

}
