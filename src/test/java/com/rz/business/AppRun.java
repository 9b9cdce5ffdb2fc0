package com.rz.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.rz.business.http.NetWork;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.view.LoginScreen;
import com.rz.business.vo.UserInfo;
import com.rz.stub.BiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Test helper: the stand-in BI server on a free loopback port (one per test run), the app pointed
 * at it through the stored Globe.HOST setting, and a login through the real login screen.
 */
public class AppRun {

	private static String baseUrl;

	/**
	 * Starts the stand-in server once, stores its address as the app's Globe.HOST and forgets the
	 * user, the trees and the cached answers of an earlier test.
	 */
	public static synchronized String server() throws Exception {
		if (baseUrl == null) {
			File data = new File(System.getProperty("stub.server.data", "stubs/data.json"));
			int port = BiServer.start(0, data).getAddress().getPort();
			baseUrl = "http://127.0.0.1:" + port + "/BI/api/";
		}
		PreferenceHelper.putString(Globe.HOST, baseUrl);
		Globe.BASE_URL = baseUrl;
		UserInfo.getInstance().clearAllData(RuntimeEnvironment.getApplication());
		UserInfo.getInstance().setMenuTree(null);
		UserInfo.getInstance().setCompanyTree(null);
		UserInfo.getInstance().setxNcompanyTree(null);
		UserInfo.getInstance().setCompanyTrees(null);
		// the answers cached by an earlier test
		File[] cached = new File(Globe.CachePath).listFiles();
		for (int i = 0; cached != null && i < cached.length; i++) {
			if (cached[i].getName().endsWith(".json")) {
				cached[i].delete();
			}
		}
		return baseUrl;
	}

	/** Logs in through LoginScreen and waits until the user, menu, companies and years are kept. */
	public static void login(String name, String password) throws Exception {
		server();
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(name);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		((Button) login.findViewById(R.id.login_btn)).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				UserInfo info = UserInfo.getInstance();
				return info.getMenuTree() != null && info.getCompanyTree() != null
						&& !info.getYearList().isEmpty();
			}
		});
	}

	/**
	 * Waits until every answer the screen asked for has been handled (its requests carry its tag),
	 * as a user waits for a screen to answer before the next choice.
	 */
	public static void settle(Activity a) throws Exception {
		final String tag = a.getClass().getSimpleName() + "_" + a.hashCode();
		Field f = RequestQueue.class.getDeclaredField("mCurrentRequests");
		f.setAccessible(true);
		final Set<?> current = (Set<?>) f.get(NetWork.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				synchronized (current) {
					for (Object r : current) {
						if (tag.equals(((com.android.volley.Request<?>) r).getTag())) {
							return false;
						}
					}
					return true;
				}
			}
		});
	}

	/**
	 * Runs the main looper until the condition holds, failing after ten seconds. A condition that
	 * throws (a view not filled yet) counts as not holding.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		RuntimeException last = null;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException e) {
				last = e;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for the app" + (last == null ? "" : ": " + last));
	}
}
