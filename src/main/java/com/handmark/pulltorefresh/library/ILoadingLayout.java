package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the text and image of a pull-to-refresh loading view. There is one label each for
 * the pulling, release and refreshing states, plus a last-updated label.
 */
public interface ILoadingLayout {

			/**
			 * 设置下拉相关Label
			 * 
			 * @param pullLabel
			 *            - Label
			 */
			void setPullLabel(CharSequence pullLabel);
		
			/**
			 * 设置加载中State Label
			 * 
			 * @param refreshingLabel
			 *            - Label
			 */
			void setRefreshingLabel(CharSequence refreshingLabel);
		
			/**
			 * 设置释放时Label
			 * 
			 * @param releaseLabel
			 *            - Label
			 */
			void setReleaseLabel(CharSequence releaseLabel);
	
			/**
			 * 设置刷新上拉更新时间文字
			 * @param lastUpdatedLabel
			 */
			void setLastUpdatedLabel(CharSequence lastUpdatedLabel);
		
			/**
			 * 设置下拉刷新中的显示图片
			 * 
			 * @param imageDrawable
			 */
			void setLoadingDrawable(Drawable imageDrawable);

			/**
			 * 设置Typeface
			 * 
			 * @param tf
			 *            - Typeface
			 */
			void setTextTypeface(Typeface tf);
}
