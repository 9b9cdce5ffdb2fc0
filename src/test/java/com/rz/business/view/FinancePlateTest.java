/*
 * Covers the finance plate's nine screens after a fresh admin login. choose taps a condition and
 * answers the screen it started with RESULT_OK and the data built by companies or extras, as a
 * chooser would. changed, the waits on row counts and the pop-up taps then let each test read the
 * figures shown. Amounts are compared as the formatted text the screens display, such as
 * "16,640,000.00".
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.vo.UserInfo;
import com.rz.business.widget.chart.LineChart04;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FinancePlateTest {

	@Before
	public void login() throws Exception {
		// The stored user is cleared before the login, so each test starts from the same state.
		UserInfo.getInstance().clearAllData(RuntimeEnvironment.getApplication());
		AppRun.login("admin", "123456");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searching from the decor view finds an id anywhere in the window.
		return text(a.getWindow().getDecorView(), id);
	}

	/** Taps the condition and answers the chooser it opened with data, as the chooser would. */
	private static void choose(Activity a, int condition, Intent data) throws Exception {
		AppRun.settle(a);
		a.findViewById(condition).performClick();
		// The plain next started activity is answered, and the result code is always RESULT_OK,
		// whichever condition was tapped.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, data);
	}

	private static Intent companies(String... ids) {
		Intent i = new Intent();
		// The ids serve both as "parmid", a JSON array string such as ["101","102"], and as the
		// "companys" names. The tree is the one in memory after login.
		i.putExtra("parmid", new org.json.JSONArray(Arrays.asList(ids)).toString());
		i.putStringArrayListExtra("companys", new ArrayList<String>(Arrays.asList(ids)));
		i.putExtra("treeList", new ArrayList<Object>(UserInfo.getInstance().getCompanyTree()));
		return i;
	}

	private static Intent extras(Object... kv) {
		Intent i = new Intent();
		for (int k = 0; k < kv.length; k += 2) {
			// Every value is cast to String, so only string extras fit; any other value throws
			// ClassCastException.
			i.putExtra((String) kv[k], (String) kv[k + 1]);
		}
		return i;
	}

	/** Waits until the text of view id is no longer was, and returns it. */
	private static String changed(final Activity a, final int id, final String was) throws Exception {
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only a change is awaited, so the caller passes the text it saw last. A value
				// that stays the same never meets the condition.
				return !text(a, id).equals(was);
			}
		});
		return text(a, id);
	}

	private static void tapPopupRow(int pos) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = (ListView) pop.getContentView().findViewById(R.id.year_listview);
		// Clicks by position, with no view, on whichever pop-up opened last.
		lv.performItemClick(null, pos, pos);
	}

	@Test
	public void plateOpensTheScreenOfEachEntry() {
		Activity plate = Robolectric.buildActivity(FinancePlateScreen.class).setup().get();
		ListView lv = (ListView) plate.findViewById(R.id.custom_listview);
		Class<?>[] screens = {CashFlowManagerScreen.class, FinancialCreditScreen.class, HouseStaticsScreen.class,
				BudgetEnforcementScreen.class, TaxaTionPayScreen.class, ComprehensiveFinancialScreen.class,
				OccupationFundsScreen.class, ProjectPlanScreen.class, FinancialRatiosScreen.class};
		// The plate must list exactly these nine entries, and each position must start the screen
		// at the same index.
		assertEquals(screens.length, lv.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			lv.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void cashFlowShowsThePeriodForTheChosenCompanies() throws Exception {
		Activity a = Robolectric.buildActivity(CashFlowManagerScreen.class).setup().get();
		// no company chosen yet: the server counts all of the user's companies
		choose(a, R.id.rz_condition1, extras("start", "2016-01-01", "end", "2016-03-31"));
		// The start balance moves off "0.00" once the period's figures for all companies are
		// shown.
		assertEquals("96,324,000.00", changed(a, R.id.start_amount, "0.00"));
		choose(a, R.id.rz_condition, companies("101"));
		assertEquals("16,640,000.00", changed(a, R.id.start_amount, "96,324,000.00"));
		assertEquals("33,473,000.00", text(a, R.id.lr_amount_total));
		assertEquals("17,820,000.00", text(a, R.id.lc_amount_total));
		// For company 101: 16,640,000 at the start + 33,473,000 in - 17,820,000 out = 32,293,000
		// at the end.
		assertEquals("32,293,000.00", text(a, R.id.end_amount));
		assertEquals("1,745,000.00", text(a, R.id.end_bkyamount));
		// The first child of day_lr_layout is one inflow row, read through its cell_amount.
		assertEquals("17,257,000.00", text(((ViewGroup) a.findViewById(R.id.day_lr_layout)).getChildAt(0), R.id.cell_amount));
		// an end before the start: nothing flows, the balance is the one at the start
		choose(a, R.id.rz_condition1, extras("start", "2016-03-31", "end", "2016-01-01"));
		// With the dates reversed, the inflow total drops to zero, and start and end both show
		// 32,293,000.00, the end balance found before.
		assertEquals("0.00", changed(a, R.id.lr_amount_total, "33,473,000.00"));
		assertEquals("32,293,000.00", text(a, R.id.start_amount));
		assertEquals("32,293,000.00", text(a, R.id.end_amount));
	}

	@Test
	public void loansAndHousesAreGroupedWithTotals() throws Exception {
		final Activity a = Robolectric.buildActivity(FinancialCreditScreen.class).setup().get();
		final ViewGroup rows = (ViewGroup) a.findViewById(R.id.financial_item);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 17; // 8 companies with loans, each with its 合计, and 总计
			}
		});
		// Two companies give 2 × 2 + 1 = 5 rows: each company with its 合计 row, then 总计.
		choose(a, R.id.rz_condition, companies("101", "102"));
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 5;
			}
		});
		assertEquals("上海项目公司", text(rows.getChildAt(0), R.id.financial_item_tv));
		// The first company row holds two loans, the first from 工商银行. The row below it shows
		// 819,001,000.00 in dked.
		assertEquals(2, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.credit_item)).getChildCount());
		assertEquals("工商银行", text(rows.getChildAt(0), R.id.dkh));
		assertEquals("819,001,000.00", text(rows.getChildAt(1), R.id.dked));
		assertEquals("总计", text(rows.getChildAt(4), R.id.financial_item_tv));
		assertEquals("1,070,304,000.00", text(rows.getChildAt(4), R.id.dked));

		Activity h = Robolectric.buildActivity(HouseStaticsScreen.class).setup().get();
		// A single company id, "10", is passed, and its houses are grouped by type.
		choose(h, R.id.rz_condition, companies("10"));
		final ViewGroup houses = (ViewGroup) h.findViewById(R.id.house_item);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return houses.getChildCount() == 5; // 商业 and 住宅 with their 合计, and 总计
			}
		});
		assertEquals("住宅", text(houses.getChildAt(2), R.id.house_item_tv));
		assertEquals("南京项目公司", text(((ViewGroup) houses.getChildAt(2).findViewById(R.id.credit_item)).getChildAt(1), R.id.ssgs));
	}

	@Test
	public void budgetShowsTheMonthItsQuarterAndItsYear() throws Exception {
		Activity a = Robolectric.buildActivity(BudgetEnforcementScreen.class).setup().get();
		final ViewGroup rows = (ViewGroup) a.findViewById(R.id.budget_enforce_layout);
		choose(a, R.id.rz_condition, companies("101"));
		assertEquals("0.00", text(rows.getChildAt(0), R.id.budget_item1)); // no month yet, no request
		choose(a, R.id.rz_condition1, extras("month", "2016-05"));
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !text(rows.getChildAt(0), R.id.budget_item1).equals("0.00");
			}
		});
		assertEquals("10,163,000.00", text(rows.getChildAt(0), R.id.budget_item1));
		assertEquals("91.25%", text(rows.getChildAt(0), R.id.budget_item4));
		// The test reads the new figures right after the second pop-up row is tapped, with no
		// wait, so they must be in place when the click returns.
		a.findViewById(R.id.rz_condition2).performClick();
		tapPopupRow(1);
		assertEquals("20,622,000.00", text(rows.getChildAt(0), R.id.budget_item1));
		assertEquals("4.39%", text(rows.getChildAt(3), R.id.budget_item1));
	}

	@Test
	public void taxesShowAPieOfTheSubjectsAndAnUntickedSubjectLeavesIt() throws Exception {
		final TaxaTionPayScreen a = Robolectric.buildActivity(TaxaTionPayScreen.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.pie_listview);
		// Taxes need a period first. The first row's text is kept, so the wait after choosing
		// companies can tell the new list from the old one.
		choose(a, R.id.rz_condition1, extras("start", "2016-01-01", "end", "2016-06-30"));
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		final String all = text(list.getAdapter().getView(0, null, list), R.id.checkbox_tv);
		choose(a, R.id.rz_condition, companies("101", "102"));
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !all.equals(text(list.getAdapter().getView(0, null, list), R.id.checkbox_tv));
			}
		});
		assertEquals(8, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("增值税  44.63%(371.60万元)", text(first, R.id.checkbox_tv));
		PieChart pie = (PieChart) ((ViewGroup) a.findViewById(R.id.mPieChart)).getChildAt(0);
		// 印花税 (0.44%) rounds to no slice until 增值税 is unticked
		assertEquals(7, pie.getData().getDataSet().getYVals().size());
		// 增值税 at 44.63% gives a slice of 45.
		assertEquals(45f, pie.getData().getDataSet().getYVals().get(0).getVal(), 0f);
		first.performClick();
		// After 增值税 is unticked, the pie still has seven slices, now including 印花税, and the first
		// is 营业税 at 33.
		assertEquals(7, pie.getData().getDataSet().getYVals().size());
		assertEquals(33f, pie.getData().getDataSet().getYVals().get(0).getVal(), 0f); // 营业税 of what is left
		// An unticked row shows only its name, without the percentage and amount.
		assertEquals("增值税", text(list.getAdapter().getView(0, null, list), R.id.checkbox_tv));
	}

	@Test
	public void statementsShowTheChosenTypeForTheCompanyAndMonth() throws Exception {
		final Activity a = Robolectric.buildActivity(ComprehensiveFinancialScreen.class).setup().get();
		final ViewGroup rows = (ViewGroup) a.findViewById(R.id.financial_root_layout);
		choose(a, R.id.rz_condition, companies("101"));
		choose(a, R.id.rz_condition1, extras("month", "2016-05"));
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 7;
			}
		});
		// Row 0 is the column header. The item rows carry two amounts in item_child_tv1 and
		// item_child_tv2.
		assertEquals("本期金额", text(rows.getChildAt(0), R.id.ncs_tv));
		assertEquals("营业收入", text(rows.getChildAt(1), R.id.item_child_tv));
		assertEquals("4552000.00", text(rows.getChildAt(1), R.id.item_child_tv1));
		assertEquals("28578000.00", text(rows.getChildAt(1), R.id.item_child_tv2));
		a.findViewById(R.id.rz_condition2).performClick();
		tapPopupRow(2); // 资产负债表: assets on the left, liabilities and equity on the right
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The balance sheet has six rows, each with an asset side and a liabilities side.
				return rows.getChildCount() == 6;
			}
		});
		assertEquals("货币资金", text(rows.getChildAt(1), R.id.item_child_tv));
		assertEquals("短期借款", text(rows.getChildAt(1), R.id.item_child_tv3));
		assertEquals("36862000.00", text(rows.getChildAt(1), R.id.item_child_tv4));
		assertEquals("253737000.00", text(rows.getChildAt(5), R.id.item_child_tv5));
	}

	@Test
	public void ratiosDrawTheIndicatorsLine() throws Exception {
		Activity a = Robolectric.buildActivity(FinancialRatiosScreen.class).setup().get();
		choose(a, R.id.rz_condition, companies("101"));
		choose(a, R.id.rz_condition1, extras("quota_id", "q311"));
		final LineChart04 chart = (LineChart04) ((ViewGroup) a.findViewById(R.id.mLineChart)).getChildAt(0);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The chart's rectangles come from drawing, so on every check it is measured, laid
				// out and drawn into a real 1000 × 800 bitmap. The condition holds once any
				// rectangle exists.
				chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
				chart.layout(0, 0, 1000, 800);
				chart.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
				return !chart.getRectList().isEmpty();
			}
		});
		// Indicator q311 for company 101 draws 12 rectangles.
		assertEquals(12, chart.getRectList().size());
	}

	/** After a restart the user is still logged in but no company tree is in memory: the screen lists every company's units. */
	@Test
	public void projectPlanOpensWithNoCompanyTreeInMemory() throws Exception {
		// Clearing the tree after login leaves a logged-in user with no tree in memory. The 17
		// rows expected are the same count the next test sees with the tree present.
		UserInfo.getInstance().setCompanyTree(null);
		Activity a = Robolectric.buildActivity(ProjectPlanScreen.class).setup().get();
		final ViewGroup rows = (ViewGroup) a.findViewById(R.id.financial_item);
		AppRun.waitFor(() -> rows.getChildCount() == 17);
	}

	@Test
	public void projectPlanListsTheLoansAndOccupationFundsItsUnits() throws Exception {
		Activity a = Robolectric.buildActivity(ProjectPlanScreen.class).setup().get();
		final ViewGroup rows = (ViewGroup) a.findViewById(R.id.financial_item);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 17;
			}
		});
		Activity o = Robolectric.buildActivity(OccupationFundsScreen.class).setup().get();
		// Occupation funds is checked right after setup, with no wait, so its layout must already
		// hold five children.
		assertEquals(5, ((ViewGroup) o.findViewById(R.id.brorrow_money_layout)).getChildCount());
	}
}
