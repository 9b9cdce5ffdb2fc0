/*
 * Builds centered dialogs from a shared builder: the caller sets title, message, button texts and
 * click listeners on Builder, then calls one of its create methods, which inflates a layout (or
 * takes the caller's view), fills the text views from the stored fields, wires the buttons to the
 * listeners and sizes the window. Each create call makes a new dialog from the builder's current
 * state, so texts must be set before it. Button clicks only call the listeners; closing the dialog
 * is left to the listener or to disMiss.
 */
package com.rz.business.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.utils.Globe;

@SuppressLint("InflateParams")
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Uses cancel() rather than dismiss(), so a cancel listener set on the dialog also runs.
     */
    public void disMiss() {
        cancel();
    }

    /**
     * Only stores values; nothing is inflated or shown until a create method runs, and the same
     * builder can produce several dialogs.
     */
    public static class Builder {
        private Context mContext;
        private LayoutInflater mInflater;
        private String mTitle;
        private String mMessage;
        private String positive;
        private String negative;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            mContext = context;
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
        }

        /**
         * Resolves the resource through the context; toString drops any styling in the resource
         * text.
         */
        public Builder setMessage(int id) {
            mMessage = mContext.getText(id).toString();
            return this;

        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTitle(int id) {
            mTitle = mContext.getText(id).toString();
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContentView(View v) {
            return this;
        }

        /**
         * The label and listener are read by create_single, create_double and create_edit; the
         * listener is called without a null check, so it must be set before those dialogs' confirm
         * button is clicked.
         */
        public Builder setPositiveButton(int id, DialogInterface.OnClickListener listener) {
            positive = mContext.getText(id).toString();
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Only create_double and create_edit read these, and their cancel button calls this
         * listener directly.
         */
        public Builder setNegativeButton(int id, DialogInterface.OnClickListener listener) {
            negative = mContext.getText(id).toString();
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }
        
        /**
         * Uses the loading layout with none of the builder's texts; touching outside the dialog
         * closes it, and no window size is set here.
         */
        public CustomDialog loadingDialog() {
        	final View view = mInflater.inflate(R.layout.rz_loading_dialog, null);
            final CustomDialog dialog = new CustomDialog(mContext, R.style.Dialog);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(true);
            dialogWindow.setGravity(Gravity.CENTER);
            return dialog;
        }

        /**
         * One-button dialog: title, message and confirm text come from the builder, and the
         * confirm click passes this dialog with BUTTON_POSITIVE to the positive listener.
         */
        public CustomDialog create_single() {
            final View view = mInflater.inflate(R.layout.rz_single_dialog, null);
            final CustomDialog dialog = new CustomDialog(mContext, R.style.Dialog);
            TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
            TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
            TextView dialog_confirm = (TextView) view.findViewById(R.id.dialog_confirm);

            dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog_title.setText(mTitle);
            dialog_content.setText(mMessage);
            dialog_confirm.setText(positive);

            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            // Width is 90% of Globe.screenWidth, truncated to int: a width of 1080 gives 972 and
            // 1000 gives 900; the height follows the content.
            Window window = dialog.getWindow();
            window.setLayout((int) (0.9 * Globe.screenWidth),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            // Back cannot close it, so the dialog stays until a listener closes it.
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Message-only dialog with no buttons: its window is 90% of the screen width and a fixed
         * 300 pixels tall, whatever the message length.
         */
        public CustomDialog create_msgDialog() {
            final View view = mInflater.inflate(R.layout.rz_dialog, null);
            final CustomDialog dialog = new CustomDialog(mContext, R.style.Dialog);
            TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
            dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog_content.setText(mMessage);

            Window window = dialog.getWindow();
            window.setLayout((int) (0.9 * Globe.screenWidth), 300);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            // Unlike the button dialogs, back closes this one; it has no button of its own.
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Two-button dialog: confirm reports BUTTON_POSITIVE to the positive listener and cancel
         * reports BUTTON_NEGATIVE to the negative listener, each passing this dialog.
         */
        public CustomDialog create_double() {
            final View view = mInflater.inflate(R.layout.rz_double_dialog, null);
            final CustomDialog dialog = new CustomDialog(mContext, R.style.Dialog);
            TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
            TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
            TextView dialog_confirm = (TextView) view.findViewById(R.id.dialog_confirm);
            TextView dialog_cancel = (TextView) view.findViewById(R.id.dialog_cancel);

            dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog_title.setText(mTitle);
            dialog_content.setText(mMessage);
            dialog_confirm.setText(positive);
            dialog_cancel.setText(negative);

            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            Window window = dialog.getWindow();
            window.setLayout((int) (0.9 * Globe.screenWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Wraps a view the caller inflated; it must contain TextViews with ids dialog_confirm and
         * dialog_cancel, or findViewById returns null and setting their text throws. Title and
         * message are not used here.
         */
        public CustomDialog create_edit(View view) {
            final CustomDialog dialog = new CustomDialog(mContext, R.style.Dialog);
            TextView dialog_confirm = (TextView) view.findViewById(R.id.dialog_confirm);
            TextView dialog_cancel = (TextView) view.findViewById(R.id.dialog_cancel);

            dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog_confirm.setText(positive);
            dialog_cancel.setText(negative);

            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            Window window = dialog.getWindow();
            window.setLayout((int) (0.9 * Globe.screenWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
