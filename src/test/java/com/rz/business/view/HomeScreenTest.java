/*
 * Robolectric tests for the home screen: each entry either leads to login or to its plate, the
 * plates list their entries, the update check runs, and logging out clears the user. Every test
 * builds HomeScreen or a plate directly and reads started activities, toasts and dialogs through
 * Robolectric shadows. Asynchronous results are awaited with AppRun.waitFor and a Callable that
 * reports when the wanted state has come.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.vo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * Display name expected in the side menu after logging in as "admin".
	 */
	private static final String ADMIN = "管理员";

	/**
	 * Clicks the view and returns the short class name of the started activity. For classes in the
	 * app package this is relative, for example ".view.LoginScreen".
	 */
	private static String opened(HomeScreen home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void anEntryOpensLoginWhileLoggedOutAndItsPlateOnceLoggedIn() throws Exception {
		// Only AppRun.server() runs here, with no login, so both the plate entry and the user
		// entry must open LoginScreen.
		AppRun.server();
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		assertEquals(".view.LoginScreen", opened(home, R.id.rzbk_layout));
		assertEquals(".view.LoginScreen", opened(home, R.id.user_layout));

		AppRun.login("admin", "123456");
		// entries and screens are parallel arrays: the entry at index i must open the screen at
		// index i.
		int[] entries = {R.id.rzbk_layout, R.id.cwbk_layout, R.id.yybk_layout, R.id.yxbk_layout, R.id.rjxn_layout,
				R.id.zbgl_layout, R.id.xmgl_layout, R.id.dtlr_layout};
		String[] screens = {"HRPlateScreen", "FinancePlateScreen", "OperatePlateScreen", "MarketingPlateScreen",
				"RJXNPlateScreen", "BiddingPlateScreen", "ProjectsPlateScreen", "DynamicProfitActivity"};
		for (int i = 0; i < entries.length; i++) {
			assertEquals(".view." + screens[i], opened(home, entries[i]));
		}
		assertEquals(".view.UserInfoScreen", opened(home, R.id.user_layout));
	}

	/** After a restart the menu is no longer in memory: each plate reads it again and lists its entries. */
	@Test
	public void aPlateOpenedWithNoMenuInMemoryListsItsEntries() throws Exception {
		AppRun.login("admin", "123456");
		for (Class<? extends Activity> plate : Arrays.asList(HRPlateScreen.class, FinancePlateScreen.class,
				OperatePlateScreen.class, MarketingPlateScreen.class, RJXNPlateScreen.class, BiddingPlateScreen.class,
				ProjectsPlateScreen.class)) {
			// The menu tree is cleared before each plate is built, so every plate has to load the
			// menu again and still list at least one entry.
			UserInfo.getInstance().setMenuTree(null);
			ListView lv = (ListView) Robolectric.buildActivity(plate).setup().get().findViewById(R.id.custom_listview);
			assertTrue(plate.getSimpleName(), lv.getAdapter().getCount() > 0);
		}
	}

	@Test
	public void checkUpdateOnTheLatestVersionSaysSo() throws Exception {
		AppRun.login("admin", "123456");
		// The installed version name is set before the screen is built. With "1.2.0" the check
		// must end in the already-latest toast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.rz.business").versionName = "1.2.0";
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// Resetting the toasts makes the wait below see only a toast raised by this click.
		ShadowToast.reset();
		home.findViewById(R.id.checkupdate_layout).performClick();
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals("当前已是最新版本~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkUpdateOffersTheNewerVersionAndLogoutClearsTheUser() throws Exception {
		AppRun.login("admin", "123456");
		final HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.checkupdate_layout).performClick();
		// Waits for a dialog that has a dialog_title view, because the latest dialog may at first
		// be some other dialog without one.
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.findViewById(R.id.dialog_title) != null;
			}
		});
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
		assertEquals(home.getString(R.string.new_version), title.getText().toString());

		// Opens the side menu, where username_tv and the loginout button live.
		home.findViewById(R.id.custom_menu).performClick();
		final TextView name = (TextView) home.findViewById(R.id.username_tv);
		assertEquals(ADMIN, name.getText().toString());
		home.findViewById(R.id.loginout).performClick();
		// Logout completes asynchronously, so the test waits until Globe.UserId is the empty
		// string before checking the labels.
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "".equals(Globe.UserId);
			}
		});
		assertEquals(home.getString(R.string.no_login), name.getText().toString());
		assertEquals(home.getString(R.string.login), ((TextView) home.findViewById(R.id.loginout)).getText().toString());
	}
}
