package com.rz.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera (result code 0) or the picture picker (result code 1) for a new head picture.
 */
public class SelectPhotMode {

	/** Where the camera writes the picture it takes. */
	public static File mCurrentPhotoFile;

	public static void getPicFromCapture(Activity activity) {
		File dir = new File(Globe.UPLOAD_IMAGE_PATH);
		dir.mkdirs();
		mCurrentPhotoFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
		activity.startActivityForResult(intent, 0);
	}

	public static void getPicFromContent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
	}
}
