/*
 * Opens a dialog in the app's Dialog style holding the caller's view, full width at the bottom of
 * the screen. It returns the dialog already shown, so the caller can dismiss it.
 */
package com.rz.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rz.business.R;

/**
 * A choice sheet at the bottom of the screen holding the given view.
 */
public class MMAlert {

	public static Dialog showAlert(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}
}
