/*
 * Robolectric tests for the marketing plate and its screens, each run after logging in as admin in
 * a @Before method. Most tests pick projects through pickProjects, change a condition through
 * choose, and then poll the pie legend or a label until it shows the expected names and figures.
 * pickProjects hands the screen the project chooser's answer directly, through receiveResult with
 * Globe.DONE_PROJECT. popup and choose go through the application's latest PopupWindow and wait
 * until its year_listview has enough rows.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.vo.CostVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

@RunWith(RobolectricTestRunner.class)
public class MarketingPlateTest {

	@Before
	public void login() throws Exception {
		// Runs before every test, so each screen starts logged in as admin.
		AppRun.login("admin", "123456");
	}

	@Test
	public void plateListsItsEntriesAndOpensEachScreen() {
		MarketingPlateScreen plate = Robolectric.buildActivity(MarketingPlateScreen.class).setup().get();
		ListView list = (ListView) plate.findViewById(R.id.custom_listview);
		Class<?>[] screens = {ProjectProgressScreen.class, CustomerlLocationScreen.class, ChenjlScreen.class,
				HouseformatsScreen.class, HouseComprehensiveScreen.class, TransactionCycleAnalysisScreen.class,
				AccountsReceivableScreen.class, YearPlainScreen.class};
		// The count is checked before clicking, so the loop covers every row.
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(null, i, i);
			Intent started = shadowOf(plate).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Each started screen is also built from the intent the plate sent, so every screen
			// must start up from that intent.
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
		}
	}

	@Test
	public void customerLocationShowsTheAreasOfTheProjectAndCustomerType() throws Exception {
		CustomerlLocationScreen s = Robolectric.buildActivity(CustomerlLocationScreen.class).setup().get();
		// pickProjects calls settle and then answers the project chooser, so the legend wait below
		// sees figures for p1 only.
		pickProjects(s, "p1");
		// legend compares names and numbers in order, so the areas must appear from the largest
		// count to the smallest.
		legend(s, "浦东新区", "247", "闵行区", "150", "徐汇区", "114", "外省市", "49");
		assertEquals("上海滨江花园", ((TextView) s.findViewById(R.id.pie_title)).getText().toString());
		choose(s, R.id.rz_condition1, 0); // 成交客户
		legend(s, "浦东新区", "42", "闵行区", "25", "徐汇区", "18", "外省市", "9");
	}

	@Test
	public void dealVolumeShowsDealsAndRatePerProjectForTheMonthsChosen() throws Exception {
		final ChenjlScreen s = Robolectric.buildActivity(ChenjlScreen.class).setup().get();
		pickProjects(s, "p1", "p3");
		s.findViewById(R.id.rz_condition1).performClick();
		// The time chooser's answer is given as start and end dates covering two months.
		Intent back = new Intent().putExtra("start", "2016-02-01").putExtra("end", "2016-03-31");
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Globe.DONE_TIMES, back);
		final ComboLineColumnChartView chart = (ComboLineColumnChartView) s.findViewById(R.id.combochart);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ComboLineColumnChartData d = chart.getComboLineColumnChartData();
				// Polls until the chart exists and its first column's first value is 28, which
				// shows that the answer for the chosen months has been drawn.
				return d != null && d.getColumnChartData().getColumns().get(0).getValues().get(0).getValue() == 28f;
			}
		});
		ComboLineColumnChartData d = chart.getComboLineColumnChartData();
		// Columns are indexed by series and values by project. The line chart's second point is
		// the second project's rate.
		assertEquals(10f, d.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0);
		assertEquals(25f, d.getLineChartData().getLines().get(0).getValues().get(1).getY(), 0);
		// The second x-axis label is the second chosen project, p3.
		assertEquals("南京紫金府", d.getAxisXBottom().getValues().get(1).getLabel());
	}

	@Test
	public void houseFormatsCountsTheFormatsKindsBySaleState() throws Exception {
		HouseformatsScreen s = Robolectric.buildActivity(HouseformatsScreen.class).setup().get();
		pickProjects(s, "p1");
		legend(s, "高层", "140", "洋房", "30"); // 住宅, the first format
		choose(s, R.id.rz_condition1, 2); // 未售房源
		// The same formats remain after switching to unsold houses, with smaller counts.
		legend(s, "高层", "35", "洋房", "12");
		choose(s, R.id.rz_condition2, 3); // 车位
		// Choosing row 3 of the second condition switches to a format whose only kind is
		// underground parking.
		legend(s, "地下车位", "80");
	}

	@Test
	public void houseComprehensiveGroupsByTheChosenMeasure() throws Exception {
		HouseComprehensiveScreen s = Robolectric.buildActivity(HouseComprehensiveScreen.class).setup().get();
		pickProjects(s, "p2");
		legend(s, "两室两厅", "80", "三室两厅", "40"); // 住宅 by house type
		choose(s, R.id.rz_condition3, 2); // 面积段
		// The same two groups are relabelled by area band, and their counts are unchanged.
		legend(s, "70-90㎡", "80", "90-120㎡", "40");
	}

	@Test
	public void dealCycleShowsAPieForOneProjectAndBarsForSeveral() throws Exception {
		TransactionCycleAnalysisScreen s = Robolectric.buildActivity(TransactionCycleAnalysisScreen.class).setup().get();
		pickProjects(s, "p3");
		// With one project, the legend lists the cycle bands by count, largest first, not by
		// length.
		legend(s, "16-30天", "17", "31-60天", "12", "8-15天", "9", "7天内", "6");
		// One project shows only the pie, and the bar chart is gone.
		assertEquals(android.view.View.GONE, s.findViewById(R.id.mBarChart).getVisibility());
		pickProjects(s, "p1", "p2");
		// With two projects the bar chart is shown and the pie layout is hidden.
		assertEquals(android.view.View.VISIBLE, s.findViewById(R.id.mBarChart).getVisibility());
		assertEquals(android.view.View.GONE, s.findViewById(R.id.pie_layout).getVisibility());
	}

	@Test
	public void receivablesShowTheAmountsOfThePaymentKindAndKeepThePieWhenThereAreNone() throws Exception {
		AccountsReceivableScreen s = Robolectric.buildActivity(AccountsReceivableScreen.class).setup().get();
		pickProjects(s, "p2");
		legend(s, "未到期", "7300000", "逾期31-90天", "720000", "逾期30天内", "210000", "逾期90天以上", "130000");
		// The centre total is the sum of the legend figures over 10000: 7300000 + 720000 + 210000
		// + 130000 = 8360000, which gives 836.00 万元.
		assertEquals("总计\n836.00\n万元", ((com.github.mikephil.charting.charts.PieChart) ((android.view.ViewGroup) s
				.findViewById(R.id.mPieChart)).getChildAt(0)).getCenterText());
		choose(s, R.id.rz_condition1, 0); // 首期
		legend(s, "未到期", "900000", "逾期30天内", "210000");
		choose(s, R.id.rz_condition1, 3); // 公积金: p2 has none
		// settle is called before the legend check, so any work from the empty answer has run, and
		// the earlier legend must still be shown.
		AppRun.settle(s);
		legend(s, "未到期", "900000", "逾期30天内", "210000");
	}

	@Test
	public void yearPlanShowsSalesAgainstPlanAndKeepsTheTimeWhenTheFormatChanges() throws Exception {
		YearPlainScreen s = Robolectric.buildActivity(YearPlainScreen.class).setup().get();
		pickProjects(s, "p2");
		// Polls the label until it matches, since the answer arrives asynchronously.
		text(s, R.id.use_tv, "已使用69% (1.180亿元)"); // 住宅, 本年累计
		choose(s, R.id.rz_condition2, 2); // 本月销售
		text(s, R.id.use_tv, "已使用25% (0.100亿元)");
		choose(s, R.id.rz_condition1, 2); // 写字楼, still 本月销售
		// After the format changes, the month condition chosen before is kept.
		text(s, R.id.use_tv, "已使用40% (0.040亿元)");
	}

	/** Once the first answers are in, picks the projects on the project screen as it answers. */
	private static void pickProjects(Activity a, String... ids) throws Exception {
		// settle runs first so the screen's first answers are in before the condition is clicked.
		AppRun.settle(a);
		a.findViewById(R.id.rz_condition).performClick();
		Intent back = new Intent();
		// The reply carries the ids under "parms", an empty "nodes" list and a "length" of 6.
		back.putStringArrayListExtra("parms", new ArrayList<String>(Arrays.asList(ids)));
		back.putExtra("nodes", new ArrayList<String>());
		back.putExtra("length", 6);
		// The intent the screen just started is answered with Globe.DONE_PROJECT.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Globe.DONE_PROJECT, back);
	}

	/** Opens a condition's pop-up list once it has rows; the condition closes it again. */
	private static android.view.View popup(Activity a, int condition, final int rows) throws Exception {
		AppRun.settle(a);
		android.view.View c = a.findViewById(condition);
		c.performClick();
		// The pop-up is found through the application's latest PopupWindow, not through a field of
		// the activity.
		final ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.year_listview);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A null adapter counts as not ready. The wait ends once the list holds at least
				// the given number of rows.
				return list.getAdapter() != null && list.getAdapter().getCount() >= rows;
			}
		});
		return c;
	}

	/** Taps a row of a condition's pop-up list. */
	private static void choose(Activity a, int condition, int row) throws Exception {
		// Asks for row + 1 rows, so the tapped index exists. For example, row 2 needs three rows.
		popup(a, condition, row + 1);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.year_listview)).performItemClick(null, row, row);
	}

	/** Waits until the pie legend lists these names and figures, in this order. */
	private static void legend(Activity a, final String... namesAndNums) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.pie_listview);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				StringBuilder shown = new StringBuilder(), wanted = new StringBuilder();
				// Both strings end each item with a space, so equality checks every name and
				// number and their order. A null adapter gives an empty shown string.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					CostVo vo = (CostVo) list.getAdapter().getItem(i);
					shown.append(vo.getName()).append(' ').append(vo.getNum()).append(' ');
				}
				for (String s : namesAndNums) {
					wanted.append(s).append(' ');
				}
				return shown.toString().equals(wanted.toString());
			}
		});
	}

	private static void text(final Activity a, final int id, final String text) throws Exception {
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the TextView shows exactly this text.
				return text.equals(((TextView) a.findViewById(id)).getText().toString());
			}
		});
	}
}
