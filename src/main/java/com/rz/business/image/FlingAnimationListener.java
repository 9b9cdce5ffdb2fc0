/*
 * Receives each fling step's offset and then a single end notice.
 */
package com.rz.business.image;

public interface FlingAnimationListener {

	public void onMove(float moveX, float moveY);

	public void onComplete();
}
