/*
 * Fetches a picture over HTTP on a fresh thread for each call, reads the whole body into memory,
 * decodes it to a Bitmap and posts the result to the main thread through one Handler bound to the
 * main looper. Progress updates travel the same way. When fetching or decoding fails the view
 * keeps its old picture, but the bar is still hidden.
 */
package com.rz.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rz.business.widget.HorizontalProgressBarWithNumber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from a URL off the main thread and shows it in an ImageView.
 */
public class ImageLoaderUtils {

	private static ImageLoaderUtils mInstance;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Synchronized so that two first calls made at the same time still create one instance.
	 */
	public static synchronized ImageLoaderUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ImageLoaderUtils();
		}
		return mInstance;
	}

	/** An empty url leaves the view as it is. */
	public void getImage(final ImageView view, final String url) {
		getImage(view, url, null);
	}

	/**
	 * As getImage(view, url), showing the download's percentage on bar (when not null) and hiding
	 * the bar once the picture is in.
	 */
	public void getImage(final ImageView view, final String url, final HorizontalProgressBarWithNumber bar) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, bar);
				// Views may only be touched on the main thread, hence the post; the bar is hidden
				// even when bitmap is null.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						}
						if (bar != null) {
							bar.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap load(String url, final HorizontalProgressBarWithNumber bar) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The content length is -1 when the server does not send it, and the length check
			// below then skips progress updates.
			int length = conn.getContentLength();
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				if (bar != null && length > 0) {
					// Multiplying as long keeps large files from overflowing int: 2048 of 8192
					// bytes gives 25.
					final int progress = (int) (out.size() * 100L / length);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							bar.setProgress(progress);
						}
					});
				}
			}
			in.close();
			conn.disconnect();
			byte[] bytes = out.toByteArray();
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Also runs after the normal return, so the stream and connection are released on
			// every path.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
