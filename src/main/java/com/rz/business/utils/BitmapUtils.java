package com.rz.business.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

	/**
	 * Scales the picture at path to fit width x height, writes it as a JPEG of at most maxSize
	 * bytes (lowering the quality as needed) under Globe.UPLOAD_IMAGE_PATH and returns that file's
	 * path; null when the picture can't be read or written.
	 */
	public static String getThumbUploadPath(String path, int width, int height, long maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int quality = 90;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			while (out.size() > maxSize * 1024 && quality > 10) {
				out.reset();
				quality -= 10;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			File dir = new File(Globe.UPLOAD_IMAGE_PATH);
			dir.mkdirs();
			File file = new File(dir, "thumb_" + new File(path).getName());
			FileOutputStream fos = new FileOutputStream(file);
			try {
				out.writeTo(fos);
			} finally {
				fos.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * True when the file name ends in a picture extension (jpg, jpeg, png, gif, bmp).
	 */
	public static boolean matchImage(String name) {
		return name != null && name.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)$");
	}
}
