/*
 * Receives each zoom step's scale and pivot, then a completion notice.
 */
package com.rz.business.image;

public interface ZoomAnimationListener {

	public void onZoom(float scale, float pivotX, float pivotY);

	public void onComplete();
}
