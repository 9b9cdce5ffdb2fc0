/*
 * Exercises each condition chooser on its own: the multi and single company trees, the multi and
 * single project trees, the subject list, the indicator tree, and the month and date-range wheels.
 * Each test logs in where the chooser needs user data and opens the screen through open with the
 * extras a caller would pass. It then taps rows the screen's adapter builds fresh, presses confirm
 * or back, and reads what result returns. Every result code checked is one of the Globe DONE
 * constants, except the month chooser's back, which gives RESULT_CANCELED with no intent.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.widget.tree.Node;
import com.rz.business.vo.SubjectVo;
import com.rz.business.vo.UserInfo;
import com.rz.work.manager.wheel.widget.WheelView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ConditionPickersTest {

	/** Logs out whoever the stored user is (as the drawer's logout does), then logs in. */
	private static void login(String name) throws Exception {
		// The stored user is cleared first, so switching between admin and hr loads that user's
		// own data.
		UserInfo.getInstance().clearAllData(RuntimeEnvironment.getApplication());
		AppRun.login(name, "123456");
	}

	private static <T extends Activity> T open(Class<T> cls, Object... extras) {
		Intent intent = new Intent();
		// Extras are read as key and value pairs. Each key is cast to String and each value to
		// Serializable, so int values box to Integer. An odd count reads past the end of the
		// array.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
		}
		// The intent goes in through buildActivity, so setup creates the screen with these extras
		// already in place.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The row as the list's adapter draws it; a click on it does what a tap on the row does. */
	private static View row(Activity a, int listId, int pos) {
		ListView lv = (ListView) a.findViewById(listId);
		// A new row is inflated on each call because convertView is null. Positions count the rows
		// the adapter holds at that moment, so they shift as tree nodes open.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static String rowText(Activity a, int listId, int textId, int pos) {
		return ((TextView) row(a, listId, pos).findViewById(textId)).getText().toString();
	}

	private static View child(Activity a, int g, int c) {
		ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.company_condition);
		// Returns child c of group g, freshly inflated. isLastChild is passed as false for every
		// child.
		return lv.getExpandableListAdapter().getChildView(g, c, false, null, lv);
	}

	private static void waitRows(final Activity a, final int listId) throws Exception {
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The condition only asks for one row, so the first rows to arrive are enough to
				// go on.
				return ((ListView) a.findViewById(listId)).getAdapter().getCount() > 0;
			}
		});
	}

	private static Intent result(Activity a, int code) {
		// The screen must have called finish. The code and intent are the ones it passed to
		// setResult.
		assertTrue(a.isFinishing());
		assertEquals(code, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent();
	}

	@Test
	public void companyChooserReturnsTwoTickedCompaniesOrNoneOnBack() throws Exception {
		login("admin");
		CompanyConditionScreen s = open(CompanyConditionScreen.class, "treeList",
				new ArrayList<Object>(UserInfo.getInstance().getCompanyTree()));
		ExpandableListAdapter adapter = ((ExpandableListView) s.findViewById(R.id.company_condition))
				.getExpandableListAdapter();
		// The admin tree has five groups, and the first holds three companies. Confirm stays
		// disabled until something is ticked.
		assertEquals(5, adapter.getGroupCount());
		assertEquals(3, adapter.getChildrenCount(0));
		assertFalse(s.findViewById(R.id.condition_confirm_btn).isEnabled());
		child(s, 0, 0).performClick();
		child(s, 0, 2).performClick();
		// Ticking children 0 and 2 of the first group returns their ids, "101" and "103", as a
		// JSON array string under "parmid", and their names under "companys". The order is not
		// checked.
		s.findViewById(R.id.condition_confirm_btn).performClick();
		Intent r = result(s, Globe.DONE_COMPANY);
		assertEquals(2, new JSONArray(r.getStringExtra("parmid")).length());
		assertTrue(r.getStringExtra("parmid").contains("\"101\"") && r.getStringExtra("parmid").contains("\"103\""));
		assertTrue(r.getStringArrayListExtra("companys").containsAll(Arrays.asList("上海项目公司", "南京项目公司")));

		// back goes the confirm way: with nothing ticked it returns no company
		CompanyConditionScreen none = open(CompanyConditionScreen.class, "treeList", r.getSerializableExtra("treeList"));
		child(none, 0, 0).performClick(); // both ticks taken off again
		child(none, 0, 2).performClick();
		assertFalse(none.findViewById(R.id.condition_confirm_btn).isEnabled());
		none.findViewById(R.id.custom_back).performClick();
		// Back returns the same result code as confirm, with "[]" as the id list.
		assertEquals("[]", result(none, Globe.DONE_COMPANY).getStringExtra("parmid"));

		// with no tree at all it refuses and stays open
		CompanyConditionScreen empty = open(CompanyConditionScreen.class, "treeList", new ArrayList<Object>());
		empty.findViewById(R.id.custom_back).performClick();
		assertEquals("您还没有选择一个公司", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
	}

	@Test
	public void singleCompanyChooserKeepsOnlyTheLastPick() throws Exception {
		login("admin");
		SingleCompanyConditionScreen s = open(SingleCompanyConditionScreen.class, "treeList",
				new ArrayList<Object>(UserInfo.getInstance().getCompanyTree()));
		// The second pick replaces the first, so the result holds one id, "112", and one name.
		child(s, 0, 0).performClick();
		child(s, 1, 1).performClick();
		s.findViewById(R.id.condition_confirm_btn).performClick();
		Intent r = result(s, Globe.DONE_COMPANY);
		assertEquals("[\"112\"]", r.getStringExtra("parmid"));
		assertEquals(Arrays.asList("深圳项目公司"), r.getStringArrayListExtra("companys"));
	}

	@Test
	public void projectChooserListsTheUsersProjectsAndReturnsTwo() throws Exception {
		// hr sees one top-level row, while the admin project tree in a later test shows three.
		login("hr");
		ProjectConditionScreen s = open(ProjectConditionScreen.class, "nodes", new ArrayList<Node>(),
				"parms", new ArrayList<String>());
		waitRows(s, R.id.project_listview);
		assertEquals(1, ((ListView) s.findViewById(R.id.project_listview)).getAdapter().getCount());
		// Each click on a company row opens it and pushes the rows below it down. That is why the
		// two projects end up at positions 2 and 4.
		row(s, R.id.project_listview, 0).performClick(); // 华东地产公司 opens
		row(s, R.id.project_listview, 1).performClick(); // 上海项目公司 opens
		assertEquals("上海滨江花园", rowText(s, R.id.project_listview, R.id.tvText, 2));
		row(s, R.id.project_listview, 2).performClick();
		row(s, R.id.project_listview, 3).performClick(); // 杭州项目公司 opens
		row(s, R.id.project_listview, 4).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.all_img).getVisibility());
		s.findViewById(R.id.confirm_btn).performClick();
		Intent r = result(s, Globe.DONE_PROJECT);
		// The ids come back in list order, p1 then p2. "length" is 2 here, and "nodes" holds five
		// entries.
		assertEquals(Arrays.asList("p1", "p2"), r.getStringArrayListExtra("parms"));
		assertEquals(2, r.getIntExtra("length", 0));
		assertEquals(5, ((List<?>) r.getSerializableExtra("nodes")).size());
	}

	@Test
	public void singleProjectChooserReturnsOneProject() throws Exception {
		login("admin");
		// Unlike the multi chooser, this one is opened without a "parms" extra.
		SingleProjectConditionScreen s = open(SingleProjectConditionScreen.class, "nodes", new ArrayList<Node>());
		waitRows(s, R.id.project_listview);
		assertEquals(3, ((ListView) s.findViewById(R.id.project_listview)).getAdapter().getCount());
		row(s, R.id.project_listview, 2).performClick(); // 华北地产公司 opens
		row(s, R.id.project_listview, 3).performClick(); // 北京项目公司 opens
		// Opening companies does not enable confirm; a project row does.
		assertFalse(s.findViewById(R.id.confirm_btn).isEnabled());
		row(s, R.id.project_listview, 4).performClick();
		s.findViewById(R.id.confirm_btn).performClick();
		Intent r = result(s, Globe.DONE_PROJECT);
		assertEquals(Arrays.asList("p6"), r.getStringArrayListExtra("parms"));
		// This chooser reports a "length" of 6 for one pick, where the multi chooser reported 2
		// for two.
		assertEquals(6, r.getIntExtra("length", 0));
	}

	@Test
	public void subjectChooserListsTheServersSubjects() throws Exception {
		login("admin");
		SubjectConditionScreen s = open(SubjectConditionScreen.class, "subJects", new ArrayList<SubjectVo>());
		waitRows(s, R.id.sub_listview);
		assertEquals(6, ((ListView) s.findViewById(R.id.sub_listview)).getAdapter().getCount());
		assertEquals("建筑安装工程费", rowText(s, R.id.sub_listview, R.id.year_text, 2));
		assertFalse(s.findViewById(R.id.condition_confirm_btn).isEnabled());
		// Tapping company_all twice ticks every subject and then none, and confirm is disabled
		// again.
		s.findViewById(R.id.company_all).performClick();
		s.findViewById(R.id.company_all).performClick(); // all, then none again
		assertFalse(s.findViewById(R.id.condition_confirm_btn).isEnabled());
		row(s, R.id.sub_listview, 0).performClick();
		row(s, R.id.sub_listview, 2).performClick();
		s.findViewById(R.id.condition_confirm_btn).performClick();
		Intent r = result(s, Globe.DONE_SUBJECT);
		// Rows 0 and 2 return "s1" and "s3", and "length" counts the picks: 2.
		assertEquals(Arrays.asList("s1", "s3"), r.getStringArrayListExtra("subParms"));
		assertEquals(2, r.getIntExtra("length", 0));
	}

	@Test
	public void indicatorChooserReturnsTheChosenIndicator() throws Exception {
		login("admin");
		IndicatorConditionScreen s = open(IndicatorConditionScreen.class, "nodes", new ArrayList<Node>(),
				"quota_id", "");
		waitRows(s, R.id.project_listview);
		assertFalse(s.findViewById(R.id.confirm_btn).isEnabled());
		row(s, R.id.project_listview, 0).performClick(); // 偿债能力 opens
		row(s, R.id.project_listview, 2).performClick(); // 长期偿债能力 opens
		assertEquals("产权比率", rowText(s, R.id.project_listview, R.id.tvText, 4));
		row(s, R.id.project_listview, 4).performClick();
		s.findViewById(R.id.confirm_btn).performClick();
		// Only "quota_id" is read from the result.
		assertEquals("q122", result(s, Globe.DONE_INDICTOR).getStringExtra("quota_id"));
	}

	@Test
	public void monthChooserReturnsTheTurnedMonthAndBackReturnsNothing() {
		TimeConditionScreen s = open(TimeConditionScreen.class, "year", 2016, "month", 2);
		((WheelView) s.findViewById(R.id.month_wheel)).setCurrentItem(10);
		// The wheel items are zero-based months. Item 10 gives "2016-11" in the string, while
		// "mon" keeps the index 10.
		s.findViewById(R.id.condition_confirm_btn).performClick();
		Intent r = result(s, Globe.DONE_MONTH);
		assertEquals("2016-11", r.getStringExtra("month"));
		assertEquals(10, r.getIntExtra("mon", -1));

		TimeConditionScreen back = open(TimeConditionScreen.class, "year", 2016, "month", 2);
		back.findViewById(R.id.custom_back).performClick();
		// Back finishes with RESULT_CANCELED and sets no intent.
		assertNull(result(back, Activity.RESULT_CANCELED));
	}

	@Test
	public void timesChooserReturnsStartAndEndAndTheDayFollowsTheMonth() {
		// The months are zero-based: "month" 0 with "day" 31 is 31 January 2016, and "month1" 2
		// with "day1" 10 is 10 March.
		TimesConditionScreen s = open(TimesConditionScreen.class, "year", 2016, "month", 0, "day", 31,
				"year1", 2016, "month1", 2, "day1", 10);
		View start = s.findViewById(R.id.calendar_view);
		((WheelView) start.findViewById(R.id.month_wheel)).setCurrentItem(1); // February 2016: 29 days
		s.findViewById(R.id.condition_confirm_btn).performClick();
		Intent r = result(s, Globe.DONE_TIMES);
		// Turning the start to February clamps day 31 to 29, the last day of February in the leap
		// year 2016. The end date stays as opened.
		assertEquals("2016-02-29", r.getStringExtra("start"));
		assertEquals("2016-03-10", r.getStringExtra("end"));
		// "da" is the clamped start day, 29. "mon1" is the end's zero-based month index, 2.
		assertEquals(29, r.getIntExtra("da", 0));
		assertEquals(2, r.getIntExtra("mon1", 0));
	}
}
