package com.rz.business.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for looking at one picture full screen: the picture starts fitted in the view and
 * centred; two fingers zoom it (from the fitted size up to MAX_SCALE times), one finger drags it,
 * a fling keeps it moving through a FlingAnimation until it slows down, and a single tap counts as
 * a click. The picture is kept from leaving the view: a side smaller than the view stays centred.
 */
public class GestureImageView extends ImageView {

	private static final float MAX_SCALE = 5.0f;

	private Matrix matrix = new Matrix();
	/** The scale that fits the picture in the view, and the scale on top of it (1 to MAX_SCALE). */
	private float fitScale = 1.0f;
	private float scale = 1.0f;
	private float x;
	private float y;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private FlingAnimation flingAnimation = new FlingAnimation();
	/** The running animation, updated once a frame with the milliseconds since the last frame. */
	private Animation animation;
	private long lastTime;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float next = Math.max(1.0f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				float factor = next / scale;
				x = detector.getFocusX() - (detector.getFocusX() - x) * factor;
				y = detector.getFocusY() - (detector.getFocusY() - y) * factor;
				scale = next;
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				animation = null;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				move(-distanceX, -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				flingAnimation.setVelocityX(velocityX);
				flingAnimation.setVelocityY(velocityY);
				animate(flingAnimation);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				performClick();
				return true;
			}
		});
		flingAnimation.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float moveX, float moveY) {
				move(moveX, moveY);
			}

			@Override
			public void onComplete() {
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	/** Fits the picture in the view and centres it. */
	private void reset() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight()
				/ d.getIntrinsicHeight());
		scale = 1.0f;
		animation = null;
		x = (getWidth() - d.getIntrinsicWidth() * fitScale) / 2;
		y = (getHeight() - d.getIntrinsicHeight() * fitScale) / 2;
		apply();
	}

	private void move(float dx, float dy) {
		x += dx;
		y += dy;
		apply();
	}

	/** Keeps the picture within the view and sets the matrix. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		float w = d.getIntrinsicWidth() * fitScale * scale;
		float h = d.getIntrinsicHeight() * fitScale * scale;
		x = w <= getWidth() ? (getWidth() - w) / 2 : Math.min(0, Math.max(getWidth() - w, x));
		y = h <= getHeight() ? (getHeight() - h) / 2 : Math.min(0, Math.max(getHeight() - h, y));
		matrix.reset();
		matrix.postScale(fitScale * scale, fitScale * scale);
		matrix.postTranslate(x, y);
		setImageMatrix(matrix);
	}

	/** Updates the running animation once a frame until it says it is done or a touch stops it. */
	private Runnable animator = new Runnable() {
		@Override
		public void run() {
			if (animation == null) {
				return;
			}
			long now = System.currentTimeMillis();
			boolean again = animation.update(GestureImageView.this, now - lastTime);
			lastTime = now;
			if (again) {
				postDelayed(this, 16);
			} else {
				animation = null;
			}
		}
	};

	private void animate(Animation next) {
		animation = next;
		lastTime = System.currentTimeMillis();
		removeCallbacks(animator);
		postDelayed(animator, 16);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
