/*
 * Receives the offset produced by each step of a move animation.
 */
package com.rz.business.image;

public interface MoveAnimationListener {

	public void onMove(float moveX, float moveY);
}
