/*
 * Robolectric tests for LoginScreen: the enabled state of the login button, the text of a rejected
 * login, and the user data kept after a successful one. The second test uses AppRun.server() for
 * the failed attempt and AppRun.login for the successful one, then reads the result through
 * Globe.UserId and UserInfo.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.vo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Test
	public void loginButtonStaysDisabledWhileAFieldIsEmpty() {
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		Button login = (Button) screen.findViewById(R.id.login_btn);
		EditText name = (EditText) screen.findViewById(R.id.login_username);
		EditText pwd = (EditText) screen.findViewById(R.id.login_pwd);
		// The button is enabled only while both fields are non-empty. Filling the name alone keeps
		// it disabled, and clearing the name disables it again.
		assertFalse(login.isEnabled());
		name.setText("admin");
		assertFalse(login.isEnabled());
		pwd.setText("123456");
		assertTrue(login.isEnabled());
		name.setText("");
		assertFalse(login.isEnabled());
	}

	@Test
	public void loginKeepsTheUserAndAWrongPasswordShowsTheServersText() throws Exception {
		// Only the server is set up here. The login that follows goes through the screen's own
		// button.
		AppRun.server();
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		((EditText) screen.findViewById(R.id.login_username)).setText("admin");
		((EditText) screen.findViewById(R.id.login_pwd)).setText("wrong");
		((Button) screen.findViewById(R.id.login_btn)).performClick();
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A rejected login shows the server's message as a toast and leaves Globe.UserId empty.
		assertEquals("", Globe.UserId);

		AppRun.login("hr", "123456");
		// Logging in as "hr" sets Globe.UserId to "2".
		assertEquals("2", Globe.UserId);
		// UserInfo.restData is called with the screen before the name and menu tree are read.
		UserInfo.getInstance().restData(screen);
		assertEquals("李娜", UserInfo.getInstance().getmUserInfoVo().getUserName());
		// This user's menu tree holds one top-level node, with id 3.
		assertEquals(1, UserInfo.getInstance().getMenuTree().size());
		assertEquals(3, UserInfo.getInstance().getMenuTree().get(0).getId());
	}
}
