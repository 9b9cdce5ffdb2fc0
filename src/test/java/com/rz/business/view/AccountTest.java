/*
 * Logs in against the local BI server that AppRun starts, then drives the feedback and user-info
 * screens. It checks the toast each action ends with and, for the head picture, the address the
 * user info keeps.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.vo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Clears earlier toasts first, so one left by the login or a previous action can't end the
	 * wait. It then waits up to ten seconds for a new toast and returns its text.
	 */
	private static String toastAfter(final Runnable action) throws Exception {
		ShadowToast.reset();
		action.run();
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void feedbackWithTextIsAcceptedAndAnEmptyOneRefused() throws Exception {
		AppRun.login("admin", "123456");
		final FeedBackScreen screen = Robolectric.buildActivity(FeedBackScreen.class).setup().get();
		final Runnable send = new Runnable() {
			public void run() {
				screen.findViewById(R.id.custom_send).performClick();
			}
		};
		// Sending with the box still empty must be refused.
		assertEquals(screen.getString(R.string.kFeedbackEmpty), toastAfter(send));
		((EditText) screen.findViewById(R.id.feedback_ed)).setText("图表加载太慢");
		assertEquals(screen.getString(R.string.kFeedbackSuccess), toastAfter(send));
	}

	@Test
	public void aNewHeadPictureIsUploadedAndKept() throws Exception {
		AppRun.login("admin", "123456");
		final UserInfoScreen screen = Robolectric.buildActivity(UserInfoScreen.class).setup().get();
		final File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
		FileOutputStream out = new FileOutputStream(picture);
		// Writes a real 64×64 PNG to disk, so the upload has a readable file to send.
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertEquals(screen.getString(R.string.update_sucess), toastAfter(new Runnable() {
			public void run() {
				screen.updatePhoto(picture.getAbsolutePath());
			}
		}));
		String url = UserInfo.getInstance().getmUserInfoVo().getPhoto();
		// The kept URL must point at the loopback server's files path, on whatever port AppRun
		// picked; the URL doubles as the failure message.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/BI/files/.+"));
	}
}
