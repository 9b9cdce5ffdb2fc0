/*
 * Tests the efficiency plate's three screens. Each is reached through open, which logs in, waits
 * for the plate's company tree and builds the screen from the very intent the plate started. types
 * picks from the type pop-up, and pick answers the company picker with ids and the stored tree.
 * lines waits for the check list under the chart. chart reads the chart's data field by
 * reflection, so assertLine can compare each line's label and values with the row below it.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.YearVo;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class EfficiencyPlateTest {

	@Test
	public void insideCompanyShowsTheChosenTypeForEachCompany() throws Exception {
		Activity s = open(0, InsideCompanyScreen.class);
		ListView types = types(s, 6);
		assertEquals("投入产出比", ((YearVo) types.getAdapter().getItem(0)).getYear());
		types.performItemClick(null, 3, 3); // 人均产值
		// That type gives nine lines before any company is chosen.
		lines(s, 9);
		assertLine(s, 0, "上海项目公司", 496, 539, 561);
		pick(s, CompanyConditionScreen.class, "[\"10\"]");
		lines(s, 1);
		assertLine(s, 0, "华东地产公司", 543.67f, 590, 615); // its three companies averaged
	}

	/** Opened before the plate's company tree has come, the screen waits for it and then asks for every company. */
	@Test
	public void insideCompanyOpenedBeforeItsCompaniesHaveComeWaitsForThem() throws Exception {
		AppRun.login("admin", "123456");
		Activity s = Robolectric.buildActivity(InsideCompanyScreen.class).setup().get();
		types(s, 6).performItemClick(null, 3, 3); // 人均产值
		lines(s, 9);
	}

	@Test
	public void profitRateShowsTheChosenCompanies() throws Exception {
		Activity s = open(1, ProfitRateScreen.class);
		pick(s, SingleCompanyConditionScreen.class, "[\"1\",\"13\"]");
		ListView lines = lines(s, 2);
		assertLine(s, 0, "集团", 15.67f, 16.87f, 17.89f); // all nine companies averaged
		assertLine(s, 1, "物业管理公司", 20.2f, 21.5f, 22.2f);
		lines.getAdapter().getView(1, null, lines).performClick(); // uncheck that line
		// Unchecking the row drops its data set from the chart, leaving only 集团.
		assertEquals(1, chart(s).getDataSets().size());
		assertEquals("集团", chart(s).getDataSets().get(0).getmLabel());
	}

	@Test
	public void paymentRanksTheCompaniesByTheirLatestSum() throws Exception {
		Activity s = open(2, PaymentScreen.class);
		assertEquals("回款金额", ((YearVo) types(s, 2).getAdapter().getItem(0)).getYear());
		// The ids go in as 11, 12, 10, but the lines come out by their last figure, largest first:
		// 47,200, then 37,724, then 36,354.
		pick(s, SingleCompanyConditionScreen.class, "[\"11\",\"12\",\"10\"]");
		lines(s, 3);
		assertLine(s, 0, "华东地产公司", 34643, 40317, 47200);
		assertLine(s, 1, "华北地产公司", 30415, 35260, 37724);
		assertLine(s, 2, "华南地产公司", 27979, 30496, 36354);
	}

	@Test
	public void noCompanyShowsTheServersTextAndKeepsTheLines() throws Exception {
		Activity s = open(0, InsideCompanyScreen.class);
		types(s, 6);
		pick(s, CompanyConditionScreen.class, "[\"13\"]");
		lines(s, 1);
		// An empty id list brings the "请选择公司" toast, and the chart keeps the line of the previous
		// choice.
		pick(s, CompanyConditionScreen.class, "[]");
		AppRun.waitFor(() -> "请选择公司".equals(ShadowToast.getTextOfLatestToast()));
		lines(s, 1);
		assertLine(s, 0, "物业管理公司", 1.59f, 1.64f, 1.66f);
	}

	/** Logs in, opens the plate, and from it the entry in that row. */
	private static Activity open(int row, Class<?> screen) throws Exception {
		AppRun.login("admin", "123456");
		RJXNPlateScreen plate = Robolectric.buildActivity(RJXNPlateScreen.class).setup().get();
		// The plate's company tree must be in memory before an entry is opened here.
		AppRun.waitFor(() -> UserInfo.getInstance().getxNcompanyTree() != null);
		ListView entries = (ListView) plate.findViewById(R.id.custom_listview);
		assertEquals(3, entries.getAdapter().getCount());
		// performItemClick with a null view clicks by position. getNextStartedActivity then
		// returns what that entry started.
		entries.performItemClick(null, row, row);
		Intent next = shadowOf(plate).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building from next carries the plate's extras over to the screen.
		return (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
	}

	/** Opens the type pop-up and waits for the server's types in it. */
	private static ListView types(Activity s, int count) throws Exception {
		AppRun.settle(s);
		s.findViewById(R.id.rz_condition1).performClick();
		final ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.year_listview);
		AppRun.waitFor(() -> types.getAdapter().getCount() == count);
		return types;
	}

	/** Opens the company picker and returns the ids as it would. */
	private static void pick(Activity s, Class<?> picker, String ids) throws Exception {
		AppRun.settle(s);
		s.findViewById(R.id.rz_condition).performClick();
		Intent started = shadowOf(s).getNextStartedActivity();
		assertEquals(picker.getName(), started.getComponent().getClassName());
		Intent back = new Intent().putExtra("parmid", ids)
				.putExtra("treeList", (Serializable) UserInfo.getInstance().getxNcompanyTree());
		// The result code is Globe.DONE_COMPANY, the code the company pickers set, not RESULT_OK.
		// The tree goes back under "treeList".
		shadowOf(s).receiveResult(started, Globe.DONE_COMPANY, back);
	}

	/** Waits until the check list under the chart holds that many lines. */
	private static ListView lines(Activity s, int count) throws Exception {
		final ListView lines = (ListView) s.findViewById(R.id.sub_listview);
		AppRun.waitFor(() -> lines.getAdapter().getCount() == count);
		return lines;
	}

	/** The data the chart was last given. */
	private static LineData chart(Activity s) {
		// mData is read straight from the chart child, so the assertions see the data the chart
		// was given rather than anything drawn.
		return ReflectionHelpers.getField(((ViewGroup) s.findViewById(R.id.mLineChart)).getChildAt(0), "mData");
	}

	/** The chart's line i and the check row under it show that company and those figures. */
	private static void assertLine(Activity s, int i, String name, float... values) {
		LineDataSet set = chart(s).getDataSets().get(i);
		assertEquals(name, set.getmLabel());
		// The number of points is checked first, so a missing point fails before any value is
		// compared. Values match within 0.001.
		assertEquals(values.length, set.getyVals().size());
		for (int j = 0; j < values.length; j++) {
			assertEquals(values[j], set.getyVals().get(j).getVal(), 0.001f);
		}
		ListView lines = (ListView) s.findViewById(R.id.sub_listview);
		View row = lines.getAdapter().getView(i, null, lines);
		assertEquals(name, ((TextView) row.findViewById(R.id.checkbox_tv)).getText().toString());
	}
}
