package com.rz.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The home screen's drawer: its first child is the menu, its second the main content. open()
 * slides the content aside to show the menu, close() slides it back; the listener hears both.
 */
public class DragLayout extends FrameLayout {

	public interface DragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);
	}

	private DragListener dragListener;
	private boolean opened;

	public DragLayout(Context context) {
		super(context);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setVisibility(View.GONE);
	}

	public boolean isOpen() {
		return opened;
	}

	public void open() {
		opened = true;
		getChildAt(0).setVisibility(View.VISIBLE);
		getChildAt(1).setTranslationX(getWidth() * 0.8f);
		if (dragListener != null) {
			dragListener.onDrag(1);
			dragListener.onOpen();
		}
	}

	public void close() {
		opened = false;
		getChildAt(1).setTranslationX(0);
		getChildAt(0).setVisibility(View.GONE);
		if (dragListener != null) {
			dragListener.onDrag(0);
			dragListener.onClose();
		}
	}
}
