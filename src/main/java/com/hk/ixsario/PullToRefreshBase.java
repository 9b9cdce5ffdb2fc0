package com.hk.ixsario;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that can be pulled down at its top (PULL_FROM_START) or pulled up at its bottom
 * (PULL_FROM_END) to ask its listener for new content. A loading layout above or below the
 * refreshable view grows with the pull; released past its full height the view goes into the
 * refreshing state and calls the listener, and onRefreshComplete() folds the layout away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {

		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The finger moves twice as far as the loading layout grows. */
	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;
	private LoadingLayout mHeaderLayout, mFooterLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private int mTouchSlop;
	/** Height of a loading layout when it is fully pulled out. */
	private int mLayoutHeight;
	private float mInitialY;
	private boolean mIsBeingDragged = false;
	private boolean mRefreshing = false;
	/** The layout being pulled out, or null. */
	private LoadingLayout mPulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLayoutHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** The view the user scrolls; it is placed between the two loading layouts. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first line in full, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last line in full, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/** The labels and image of both loading layouts. */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new LoadingLayoutProxy();
	}

	/** Ends the refreshing state and folds the loading layout away. */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mIsBeingDragged = false;
		mPulling = null;
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mInitialY;
			if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
				if (dy > 0 && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
					mPulling = mHeaderLayout;
					mIsBeingDragged = true;
				} else if (dy < 0 && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
					mPulling = mFooterLayout;
					mIsBeingDragged = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing || !mIsBeingDragged) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float distance = mPulling == mHeaderLayout ? event.getY() - mInitialY : mInitialY - event.getY();
			int height = (int) (Math.max(0f, distance) / FRICTION);
			mPulling.pull(height, height >= mLayoutHeight);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			if (mPulling.getLayoutParams().height >= mLayoutHeight) {
				mRefreshing = true;
				mPulling.refreshing(mLayoutHeight);
				if (mOnRefreshListener != null) {
					if (mPulling == mHeaderLayout) {
						mOnRefreshListener.onPullDownToRefresh(this);
					} else {
						mOnRefreshListener.onPullUpToRefresh(this);
					}
				}
			} else {
				mPulling.reset();
				mPulling = null;
			}
			return true;
		}
		return true;
	}

	/**
	 * The view above or below the refreshable view: a label for the current state, the last-updated
	 * label under it and an optional image.
	 */
	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {

		private ImageView mImage;
		private TextView mLabel, mSubLabel;
		private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel = "正在加载...";

		LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
			super(context);
			mPullLabel = pullLabel;
			mReleaseLabel = releaseLabel;
			setGravity(Gravity.CENTER);
			mImage = new ImageView(context);
			mImage.setVisibility(View.GONE);
			addView(mImage);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			mLabel = new TextView(context);
			mLabel.setTextColor(Color.DKGRAY);
			mLabel.setText(pullLabel);
			texts.addView(mLabel);
			mSubLabel = new TextView(context);
			mSubLabel.setTextColor(Color.GRAY);
			mSubLabel.setTextSize(12);
			mSubLabel.setVisibility(View.GONE);
			texts.addView(mSubLabel);
			addView(texts);
		}

		void pull(int height, boolean release) {
			setHeight(height);
			mLabel.setText(release ? mReleaseLabel : mPullLabel);
		}

		void refreshing(int height) {
			setHeight(height);
			mLabel.setText(mRefreshingLabel);
		}

		void reset() {
			setHeight(0);
			mLabel.setText(mPullLabel);
		}

		private void setHeight(int height) {
			getLayoutParams().height = height;
			requestLayout();
		}

		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}

		public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
			mSubLabel.setText(lastUpdatedLabel);
			mSubLabel.setVisibility(TextUtils.isEmpty(lastUpdatedLabel) ? View.GONE : View.VISIBLE);
		}

		public void setLoadingDrawable(Drawable imageDrawable) {
			mImage.setImageDrawable(imageDrawable);
			mImage.setVisibility(imageDrawable == null ? View.GONE : View.VISIBLE);
		}

		public void setTextTypeface(Typeface tf) {
			mLabel.setTypeface(tf);
			mSubLabel.setTypeface(tf);
		}
	}

	/** Passes every setting on to both loading layouts. */
	private class LoadingLayoutProxy implements ILoadingLayout {

		public void setPullLabel(CharSequence pullLabel) {
			mHeaderLayout.setPullLabel(pullLabel);
			mFooterLayout.setPullLabel(pullLabel);
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mHeaderLayout.setRefreshingLabel(refreshingLabel);
			mFooterLayout.setRefreshingLabel(refreshingLabel);
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			mHeaderLayout.setReleaseLabel(releaseLabel);
			mFooterLayout.setReleaseLabel(releaseLabel);
		}

		public void setLastUpdatedLabel(CharSequence lastUpdatedLabel) {
			mHeaderLayout.setLastUpdatedLabel(lastUpdatedLabel);
			mFooterLayout.setLastUpdatedLabel(lastUpdatedLabel);
		}

		public void setLoadingDrawable(Drawable imageDrawable) {
			mHeaderLayout.setLoadingDrawable(imageDrawable);
			mFooterLayout.setLoadingDrawable(imageDrawable);
		}

		public void setTextTypeface(Typeface tf) {
			mHeaderLayout.setTextTypeface(tf);
			mFooterLayout.setTextTypeface(tf);
		}
	}
}
