package com.rz.business;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rz.business.view.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): the stand-in BI server on this machine, the app pointed at it,
 * and the launcher screen opened under Robolectric; prints the texts the screen shows. With
 * -Duser=NAME -Dpassword=PWD it logs in first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("BI server stand-in: " + AppRun.server());
		if (System.getProperty("user") != null) {
			AppRun.login(System.getProperty("user"), System.getProperty("password", ""));
			System.out.println("logged in as " + System.getProperty("user"));
		}
		Activity home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		System.out.println("== " + home.getClass().getSimpleName());
		print(home.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
