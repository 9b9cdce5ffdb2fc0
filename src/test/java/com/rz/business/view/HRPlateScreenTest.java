/*
 * Robolectric tests for the HR plate and its staff-structure screens, each run after logging in
 * through AppRun. The first test checks that every row of the plate starts its own screen. The
 * generic run helper takes a screen through three states in a fixed order: all companies for the
 * first year, then companies 101 and 111 sent back from the company chooser, then the second row
 * of the year pop-up. At each state it polls a probe supplied by the caller until the probe
 * renders the expected string. The helpers text, vals and chart turn labels and chart data into
 * strings that can be compared.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.utils.PreferenceHelper;
import com.rz.business.vo.chart.BarData;
import com.rz.business.vo.chart.Entry;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.chart.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class HRPlateScreenTest {

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		// The plate is built only after logging in as "hr", so the list below holds the entries of
		// that user's menu.
		AppRun.login("hr", "123456");
		HRPlateScreen plate = Robolectric.buildActivity(HRPlateScreen.class).setup().get();
		ListView list = (ListView) plate.findViewById(R.id.custom_listview);
		Class<?>[] screens = { SexStructureScreen.class, EducationStructureScreen.class, AgeStructureScreen.class,
				SteadyStateStructureScreen.class, StaffConstsScreen.class, ManagerStructureScreen.class,
				TurnOverScreen.class, StaffRecordScreen.class };
		// The count is checked first, so a missing or extra row fails here instead of showing up
		// later as a wrong class name.
		assertEquals(screens.length, list.getCount());
		for (int i = 0; i < screens.length; i++) {
			// The view is null, and the position and id are both i. getNextStartedActivity removes
			// the intent it returns, so each pass sees only the start caused by its own click.
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Opens the screen after login and waits for the figures of all companies in the first year;
	 * then the company chooser returns 101 and 111, and then the year list's second row is picked.
	 */
	private <T extends Activity> T run(Class<T> c, Function<T, String> shown, String all, String two, String twoLater)
			throws Exception {
		// run logs in as "admin", unlike the plate test above, because the expected figures cover
		// that user's companies.
		AppRun.login("admin", "123456");
		T s = Robolectric.buildActivity(c).setup().get();
		// Waits until the probe shows the all-company, first-year text. AppRun.settle is then
		// called before each condition is clicked.
		AppRun.waitFor(() -> all.equals(shown.apply(s)));
		AppRun.settle(s);
		s.findViewById(R.id.rz_condition).performClick();
		// Clicking the company condition must start CompanyConditionScreen. The same intent is
		// then passed to receiveResult as the request being answered.
		Intent asked = shadowOf(s).getNextStartedActivity();
		assertEquals(CompanyConditionScreen.class.getName(), asked.getComponent().getClassName());
		// The reply carries the request's own extras plus "parmid", a JSON array string with the
		// ids 101 and 111.
		Intent back = new Intent().putExtras(asked.getExtras()).putExtra("parmid", "[\"101\",\"111\"]");
		// The answer is delivered with the result code Globe.DONE_COMPANY, which the screen
		// handles by reloading its figures for the two companies.
		shadowOf(s).receiveResult(asked, Globe.DONE_COMPANY, back);
		AppRun.waitFor(() -> two.equals(shown.apply(s)));
		AppRun.settle(s);
		s.findViewById(R.id.rz_condition1).performClick();
		// The pop-up is read from the activity's private field "pop", which the click on
		// rz_condition1 just above must have filled. Row 1 of its year list is the second year.
		PopupWindow pop = ReflectionHelpers.getField(s, "pop");
		((ListView) pop.getContentView().findViewById(R.id.year_listview)).performItemClick(null, 1, 1);
		AppRun.waitFor(() -> twoLater.equals(shown.apply(s)));
		// The activity is returned in its third state, so tests can assert more on the same
		// screen.
		return s;
	}

	private static String text(Activity a, int id) {
		// Assumes the view with this id is a TextView. A different type fails here with a
		// ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Accepts both the app's own Entry and the charting library's Entry. Each value is cast to
	 * int, which truncates toward zero: 22.9 becomes 22. The result is a list string such as "[22,
	 * 66, 129]".
	 */
	private static String vals(List<? extends Object> entries) {
		List<Integer> out = new ArrayList<Integer>();
		for (Object e : entries) {
			out.add((int) (e instanceof Entry ? ((Entry) e).getVal()
					: ((com.github.mikephil.charting.data.Entry) e).getVal()));
		}
		return out.toString();
	}

	private static <V> V chart(Activity a, int id) {
		// Unchecked cast to whatever type the caller assigns to. The chart must be the first child
		// of the FrameLayout with this id, and a wrong type only fails where the result is used.
		return (V) ((FrameLayout) a.findViewById(id)).getChildAt(0);
	}

	@Test
	public void sexStructureFollowsTheChosenCompaniesAndYear() throws Exception {
		// The probe joins the women's and men's labels with "/" so a single string covers both.
		SexStructureScreen s = run(SexStructureScreen.class,
				a -> text(a, R.id.sex_women_tv) + "/" + text(a, R.id.sex_man_tv),
				"女 38%(210)/男 62.0%(343)", "女 41%(62)/男 58.7%(88)", "女 47%(61)/男 53.1%(69)");
		// The centre total follows the last state: 61 women plus 69 men gives 130.
		assertEquals("总计\n130\n人", ((PieChart) chart(s, R.id.mPieChart)).getCenterText());
	}

	@Test
	public void educationBoxesLeaveGroupsOutOfTheShares() throws Exception {
		EducationStructureScreen s = run(EducationStructureScreen.class, a -> text(a, R.id.edu_CheckBox1_tv),
				"研究生及以上 10%(55人)", "研究生及以上 9%(14人)", "研究生及以上 15%(19人)");
		((CheckBox) s.findViewById(R.id.edu_CheckBox1)).performClick();
		// The click on the first box takes its group out. Its label keeps only the name, and the
		// second group's share is worked out without the first group's people.
		assertEquals("研究生及以上", text(s, R.id.edu_CheckBox1_tv));
		assertEquals("本科 56%(62人)", text(s, R.id.edu_CheckBox2_tv));
		// With one group left out, the pie holds three slices.
		assertEquals(3, ((PieChart) chart(s, R.id.mPieChart)).getData().getDataSet().getYVals().size());
	}

	@Test
	public void ageStructureShowsTheYoungestFirst() throws Exception {
		// Only the first box's label is probed, so the under-25 band must be the first one shown
		// in every state.
		run(AgeStructureScreen.class, a -> text(a, R.id.age_CheckBox1_tv),
				"25岁以下 15%(81人)", "25岁以下 12%(18人)", "25岁以下 14%(18人)");
	}

	/** Opened before the company tree that login asks for has come, a screen waits for it. */
	@Test
	public void aScreenOpenedBeforeTheCompaniesHaveComeWaitsForThem() throws Exception {
		// The company tree is cleared and the Globe.COMPANY flag is set to false before the screen
		// is built. The screen must still reach the all-company figures on its own.
		AppRun.login("admin", "123456");
		UserInfo.getInstance().setCompanyTree(null);
		PreferenceHelper.putBoolean(Globe.COMPANY, false);
		SexStructureScreen s = Robolectric.buildActivity(SexStructureScreen.class).setup().get();
		AppRun.waitFor(() -> "女 38%(210)/男 62.0%(343)".equals(text(s, R.id.sex_women_tv) + "/" + text(s, R.id.sex_man_tv)));
	}

	/** With no answer from the server yet, a box can still be ticked off. */
	@Test
	public void aBoxCanBeTickedOffBeforeAnyFiguresHaveCome() throws Exception {
		AppRun.login("admin", "123456");
		Globe.BASE_URL = "http://127.0.0.1:1/BI/api/"; // the server is out of reach
		// Each row pairs a screen class with the id of its first checkbox.
		Object[][] screens = { { AgeStructureScreen.class, R.id.age_CheckBox1 },
				{ EducationStructureScreen.class, R.id.edu_CheckBox1 },
				{ SteadyStateStructureScreen.class, R.id.steady_CheckBox1 } };
		for (Object[] c : screens) {
			// Unchecked cast of the stored Object to an Activity class.
			Activity s = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
			AppRun.settle(s);
			CheckBox box = (CheckBox) s.findViewById((Integer) c[1]);
			box.performClick();
			// A single click leaves the box unticked, so the click is handled even though no
			// figures have loaded.
			assertFalse(box.isChecked());
		}
	}

	@Test
	public void steadyStateShowsTheShortestServiceFirst() throws Exception {
		run(SteadyStateStructureScreen.class, a -> text(a, R.id.steady_CheckBox1_tv),
				"1年以下 16%(90人)", "1年以下 15%(22人)", "1年以下 15%(19人)");
	}

	@Test
	public void managerStructureDrawsEachLevel() throws Exception {
		// Reads the first data set of the library's BarChart. The three values go from the lowest
		// level to the highest.
		run(ManagerStructureScreen.class,
				a -> vals(((BarChart) chart(a, R.id.mBarChart)).getData().getDataSets().get(0).getYVals()),
				"[22, 66, 129]", "[6, 18, 25]", "[5, 9, 31]");
	}

	@Test
	public void staffCostsDrawPlannedAndActualStaffPerCompany() throws Exception {
		run(StaffConstsScreen.class, a -> {
			// This chart keeps its data in the private field mData. The probe returns "" while
			// that field is null, so the wait keeps polling instead of failing on a null pointer.
			BarData d = ReflectionHelpers.getField(chart(a, R.id.mBarChart), "mData");
			// The two series are joined: planned staff first, then actual staff. There are nine
			// companies at first and two after choosing 101 and 111.
			return d == null ? "" : vals(d.getDataSets().get(0).getyVals()) + vals(d.getDataSets().get(1).getyVals());
		}, "[88, 78, 72, 72, 82, 67, 60, 53, 58][80, 68, 62, 70, 74, 60, 51, 41, 47]", "[88, 72][80, 70]",
				"[42, 92][42, 88]");
	}

	@Test
	public void turnOverDrawsTheLastThreeOrFiveYears() throws Exception {
		run(TurnOverScreen.class, a -> {
			// Same probe shape as the staff-cost test. The third state draws five years per
			// series, while the first two states draw three.
			LineData d = ReflectionHelpers.getField(chart(a, R.id.mLineChart), "mData");
			return d == null ? "" : vals(d.getDataSets().get(0).getyVals()) + vals(d.getDataSets().get(1).getyVals());
		}, "[91, 98, 90][67, 66, 48]", "[7, 21, 24][14, 14, 10]", "[25, 9, 7, 21, 24][5, 13, 14, 14, 10]");
	}
}
