package com.rz.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from a URL off the main thread and shows it in an ImageView.
 */
public class ImageLoaderUtils {

	private static ImageLoaderUtils mInstance;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoaderUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ImageLoaderUtils();
		}
		return mInstance;
	}

	/** An empty url leaves the view as it is. */
	public void getImage(final ImageView view, final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}

	private Bitmap load(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
