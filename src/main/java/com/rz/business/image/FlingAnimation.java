/*
 * Produces one fling step per update call. Each step takes a displacement from the current
 * velocity, then decays the velocity, hands the step to a FlingAnimationListener and tells the
 * caller whether to run again.
 */
package com.rz.business.image;

/**
 * 
 * Handles fling animation (multi-touch)
 * 
 * 
 */
public class FlingAnimation implements Animation {

	private float velocityX;

	private float velocityY;

	private float factor = 0.95f;

	private float threshold = 10.0f;

	private FlingAnimationListener listener;

	/**
	 * update fling animation
	 * 
	 * @param image
	 * @param now
	 * @return
	 */
	@Override
	public boolean update(GestureImageView image, long now) {
		// With now = 16 and velocityX = 500, moveX = 0.016 * 500 = 8, and the velocity then decays
		// to 475 at the default 0.95 factor.
		float moveTime = now / 1000f;
		float moveX = moveTime * velocityX;
		float moveY = moveTime * velocityY;
		velocityX *= factor;
		velocityY *= factor;
		// Stops once either axis reaches 10.0 or less, and onComplete fires in that same update.
		boolean needNext = Math.abs(velocityX) > threshold
				&& Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(moveX, moveY);
			if (!needNext) {
				listener.onComplete();
			}
		}

		return needNext;

	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
