/*
 * Robolectric tests for the operations plate and its cost, contract and change screens. Before
 * each test the stored UserInfo data is cleared and admin logs in. choose answers the
 * ProjectConditionScreen request with project ids. pick taps a row of the pop-up held in the
 * screen's "pop" field. The chart helper uses reflection to render a custom chart's data as "x
 * labels|series: values", and expect polls that rendering or another probe until it equals the
 * wanted string. Each test follows one screen through a fixed order of choices and checks the
 * figures after every choice.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.SubjectVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.vo.chart.BarEntry;
import com.rz.business.vo.chart.LineData;
import com.rz.business.vo.chart.LineDataSet;
import com.rz.business.vo.chart.LineEntry;
import com.rz.business.widget.chart.LineChart03;
import com.rz.business.widget.tree.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OperatePlateTest {

	@Before
	public void login() throws Exception {
		// UserInfo data is cleared before each login, so every test logs in from the same start.
		UserInfo.getInstance().clearAllData(RuntimeEnvironment.getApplication());
		AppRun.login("admin", "123456");
	}

	private static <T extends Activity> T open(Class<T> c) {
		// setup() runs the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Returns these projects from the project chooser the screen's project condition opens. */
	private static void choose(Activity a, String... ids) throws Exception {
		AppRun.settle(a);
		a.findViewById(R.id.rz_condition).performClick();
		// The request is taken from getNextStartedActivityForResult and must target
		// ProjectConditionScreen. The same intent is then answered with Globe.DONE_PROJECT.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ProjectConditionScreen.class.getName(), asked.getComponent().getClassName());
		Intent data = new Intent();
		// The reply carries an empty list of Node under "nodes", the ids under "parms" and a
		// "length" of 6.
		data.putExtra("nodes", new ArrayList<Node>());
		data.putStringArrayListExtra("parms", new ArrayList<String>(Arrays.asList(ids)));
		data.putExtra("length", 6);
		shadowOf(a).receiveResult(asked, Globe.DONE_PROJECT, data);
	}

	private static Object get(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not its superclasses, so the
		// field must be declared there. setAccessible lets private fields be read.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static Object call(Object o, String method) throws Exception {
		// getMethod finds public methods only, including inherited ones, and takes no arguments
		// here.
		return o.getClass().getMethod(method).invoke(o);
	}

	/** The own chart's data: "x labels|series: value (/money) ...". */
	private static String chart(Activity a, int root) throws Exception {
		// Reads mData from the first child of the root view. It is null until an answer has been
		// drawn, and then "" is returned so expect keeps polling.
		Object d = get(((ViewGroup) a.findViewById(root)).getChildAt(0), "mData");
		if (d == null) return "";
		// Example of a rendered string: "201601,201602|上海滨江花园: 5.00/1510000 4.00/310000". The x
		// labels come first, joined by commas, then a "|label:" block for each data set.
		StringBuilder s = new StringBuilder(String.join(",", (List<String>) call(d, "getxVals")));
		for (Object set : (List<?>) call(d, "getDataSets")) {
			s.append('|').append(call(set, "getmLabel")).append(':');
			for (Object e : (List<?>) call(set, "getyVals")) {
				// A LineEntry that reports isNull is printed as "-", so months without data stay
				// visible in the string.
				boolean none = e instanceof LineEntry && ((LineEntry) e).isNull();
				// Each value is printed with two decimals using String.format, which follows the
				// default locale.
				s.append(' ').append(none ? "-" : String.format("%.2f", (Float) call(e, "getVal")));
				// A BarEntry with money set gets "/money" after its value.
				if (e instanceof BarEntry && ((BarEntry) e).getMoney() != null) s.append('/').append(((BarEntry) e).getMoney());
			}
		}
		return s.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows (textId in each row). */
	private static String rows(Activity a, int listId, int textId) {
		ListView lv = (ListView) a.findViewById(listId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString());
		}
		return String.join(";", out);
	}

	/** Waits until what is shown is want (answers come in on the main looper), else fails showing it. */
	private static void expect(String want, Callable<String> shown) throws Exception {
		try {
			// Polls until the shown value equals want.
			AppRun.waitFor(() -> want.equals(shown.call()));
		} catch (AssertionError e) {
			// If the wait ends in an AssertionError, the value is read again and compared, so the
			// failure message shows what was actually displayed.
			assertEquals(want, shown.call());
		}
	}

	/** Picks a row of the screen's pop-up list (types, subjects, months). */
	private static void pick(Activity a, int pos) throws Exception {
		AppRun.settle(a);
		// The pop-up comes from the activity's private "pop" field, so a click must already have
		// created it. The wait requires more than pos rows.
		ListView lv = (ListView) ((PopupWindow) get(a, "pop")).getContentView().findViewById(R.id.year_listview);
		AppRun.waitFor(() -> lv.getAdapter().getCount() > pos);
		lv.performItemClick(null, pos, pos);
	}

	@Test
	public void plateEntriesOpenTheirScreens() {
		OperatePlateScreen plate = open(OperatePlateScreen.class);
		ListView lv = (ListView) plate.findViewById(R.id.custom_listview);
		Class<?>[] want = { CostWarningScreen.class, CostSegregationScreen.class, SignPayScreen.class,
				TargetCostScreen.class, KindStaticsScreen.class,
				ChangeNumScreen.class, CostAnalysScreen.class, ChangeMoneyScreen.class, ContractProgramScreen.class };
		// The count is checked before clicking, so the loop below covers every row.
		assertEquals(want.length, lv.getAdapter().getCount());
		for (int i = 0; i < want.length; i++) {
			lv.performItemClick(null, i, i);
			assertEquals(want[i].getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void costMonitorsShowEachProjectsDeviationAndOneProjectsGapBySubject() throws Exception {
		// All three monitor screens must show the same deviation rates for p1 and p2.
		for (Class<? extends Activity> c : Arrays.asList(CostWarningScreen.class, SignPayScreen.class, TargetCostScreen.class)) {
			Activity a = open(c);
			choose(a, "p1", "p2");
			expect("上海滨江花园,杭州西溪雅苑|偏差率: 2.10 0.61", () -> chart(a, R.id.mBarChart));
		}
		CostWarningScreen a = open(CostWarningScreen.class);
		choose(a, "p3");
		// With a single project, the bars switch to that project's cost subjects.
		expect("土地费用,前期工程费,建筑安装工程费,基础设施费,公共配套设施费,开发间接费|偏差率: 200.00 10.00 150.00 40.00 10.00 10.00",
				() -> chart(a, R.id.mBarChart));
		choose(a, "p9");
		// Choosing p9 must end in a toast, and the test polls for its text.
		expect("没有可查看的项目", () -> ShadowToast.getTextOfLatestToast());
		SignPayScreen s = open(SignPayScreen.class);
		choose(s, "p4");
		// For one project, SignPayScreen puts the project's name into the chart's private title
		// field.
		expect("广州天河中心", () -> (String) get(((ViewGroup) s.findViewById(R.id.mBarChart)).getChildAt(0), "title"));
	}

	@Test
	public void costSplitFollowsProjectsSubjectsAndMonthsAndItsSeriesList() throws Exception {
		CostSegregationScreen a = open(CostSegregationScreen.class);
		choose(a, "p3");
		expect("2015-07,2015-08,2015-09,2015-10,2015-11,2015-12,2016-01,2016-02,2016-03,2016-04,2016-05,2016-06"
				+ "|南京紫金府: - - - - - 40.00 103.00 167.00 230.00 293.00 357.00 420.00", () -> chart(a, R.id.mLineChart));
		// target_layout is visible while a single project is chosen.
		assertEquals(View.VISIBLE, a.findViewById(R.id.target_layout).getVisibility());
		choose(a, "p1", "p2");
		// With two projects, the series list shows one row per project.
		expect("上海滨江花园;杭州西溪雅苑", () -> rows(a, R.id.sub_listview, R.id.checkbox_tv));
		pick(a, 2); // 近3个月
		expect("2016-04,2016-05,2016-06|上海滨江花园: 1.45 1.78 2.10|杭州西溪雅苑: 0.31 0.46 0.61", () -> chart(a, R.id.mLineChart));

		a.findViewById(R.id.rz_condition1).performClick();
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SubjectConditionScreen.class.getName(), asked.getComponent().getClassName());
		Intent data = new Intent();
		data.putExtra("subJects", new ArrayList<SubjectVo>());
		data.putStringArrayListExtra("subParms", new ArrayList<String>(Arrays.asList("s3")));
		// Subject s3 is answered with Globe.DONE_SUBJECT, and the same three months are redrawn
		// with that subject's figures, some of them negative.
		shadowOf(a).receiveResult(asked, Globe.DONE_SUBJECT, data);
		expect("2016-04,2016-05,2016-06|上海滨江花园: 2.72 3.25 3.79|杭州西溪雅苑: -1.10 -0.91 -0.71", () -> chart(a, R.id.mLineChart));

		ListView series = (ListView) a.findViewById(R.id.sub_listview);
		series.getAdapter().getView(0, null, series).performClick(); // 上海滨江花园 taken off the chart
		// Read directly without expect, so removing a series must redraw the chart at once when
		// the row is clicked.
		assertEquals("2016-04,2016-05,2016-06|杭州西溪雅苑: -1.10 -0.91 -0.71", chart(a, R.id.mLineChart));
	}

	/** One project's costs, as CostSegregationScreen hands them on in 万元, spread over 0.6 亿元: every point stays under the top axis line. */
	@Test
	public void costSplitOfOneProjectKeepsAWideSpreadInsideItsAxis() throws Exception {
		// The chart is built and laid out directly at 480 by 400 pixels, with the axis running
		// from 10000 to 16000, and the entry carries mb 10000 and dt 16000.
		LineChart03 chart = new LineChart03(RuntimeEnvironment.getApplication());
		chart.setDrawTitle(true);
		chart.setAxisMinValue(10000);
		chart.setAxisMaxValue(16000);
		LineEntry cost = new LineEntry(6000, 0);
		cost.setMb(10000);
		cost.setDt(16000);
		chart.setData(new LineData(Arrays.asList("2016-06"), Arrays.asList(new LineDataSet(Arrays.asList(cost), "南京紫金府"))));
		chart.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 400);
		// result holds one list of maps per line. The first point's "Ypos" must not be above the
		// field top.
		for (List<Map<String, Float>> line : (List<List<Map<String, Float>>>) get(chart, "result")) {
			assertTrue(line.get(0).get("Ypos") >= (Float) get(chart, "top"));
		}
	}

	@Test
	public void contractKindsShowEachProjectsTotalAndOneProjectsKindsAsAPie() throws Exception {
		KindStaticsScreen a = open(KindStaticsScreen.class);
		choose(a, "p1", "p2");
		expect("上海滨江花园,杭州西溪雅苑|偏差率: 1.45 0.82", () -> chart(a, R.id.mBarChart));
		choose(a, "p2");
		// Shares are amounts over the total: 0.60 / 0.82 gives 73.17%.
		expect("总包合同  73.17%(0.60亿元);分包合同  21.95%(0.18亿元);设计咨询  5.12%(0.04亿元)",
				() -> rows(a, R.id.pie_listview, R.id.checkbox_tv));
		assertEquals("杭州西溪雅苑", text(a, R.id.pie_title));
		PieChart pie = (PieChart) ((ViewGroup) a.findViewById(R.id.mPieChart)).getChildAt(0);
		// The centre total 0.82 亿元 is the sum 0.60 + 0.18 + 0.04.
		assertEquals("总计\n0.82\n亿元", pie.getCenterText());
		ListView lv = (ListView) a.findViewById(R.id.pie_listview);
		lv.getAdapter().getView(0, null, lv).performClick(); // 总包合同 taken off the pie
		// With the first row clicked, the total drops to 0.18 + 0.04 = 0.22 亿元. The clicked row
		// then shows only its name, and 0.18 / 0.22 gives 81.82%.
		assertEquals("总计\n0.22\n亿元", pie.getCenterText());
		assertEquals("总包合同;分包合同  81.82%(0.18亿元);设计咨询  19.09%(0.04亿元)", rows(a, R.id.pie_listview, R.id.checkbox_tv));
	}

	/** Where the device writes numbers with a decimal comma, the pie is still drawn and follows a row taken off. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void contractKindsWorkWhereNumbersTakeADecimalComma() throws Exception {
		// Runs under the de-rDE qualifier, yet the centre text is still expected with a dot, as
		// "0.82".
		KindStaticsScreen a = open(KindStaticsScreen.class);
		choose(a, "p2");
		PieChart pie = (PieChart) ((ViewGroup) a.findViewById(R.id.mPieChart)).getChildAt(0);
		AppRun.waitFor(() -> "总计\n0.82\n亿元".equals(pie.getCenterText()));
		ListView lv = (ListView) a.findViewById(R.id.pie_listview);
		lv.getAdapter().getView(0, null, lv).performClick();
		// Clicking a row must still redraw the total under that locale.
		assertEquals("总计\n0.22\n亿元", pie.getCenterText());
	}

	@Test
	public void costAnalysisFollowsTheSubjectAndShowsOneProjectsMakeUp() throws Exception {
		CostAnalysScreen a = open(CostAnalysScreen.class);
		choose(a, "p1", "p2");
		// The bars show the first subject's rates for two projects. Picking row 3 switches the
		// subject and redraws them.
		expect("上海滨江花园,杭州西溪雅苑|偏差率: 2.57 1.81", () -> chart(a, R.id.mBarChart));
		pick(a, 3); // 建筑安装工程费
		expect("上海滨江花园,杭州西溪雅苑|偏差率: 0.99 0.69", () -> chart(a, R.id.mBarChart));
		choose(a, "p1");
		expect("上海滨江花园", () -> text(a, R.id.pie_title));
		// With one project, rz_condition1 is INVISIBLE and the pie lists that project's subjects.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.rz_condition1).getVisibility());
		assertEquals("土地费用  46.69%(1.20亿元);前期工程费  3.31%(0.09亿元);建筑安装工程费  38.37%(0.99亿元);"
				+ "基础设施费  5.68%(0.15亿元);公共配套设施费  3.62%(0.09亿元);开发间接费  2.45%(0.06亿元)",
				rows(a, R.id.pie_listview, R.id.checkbox_tv));
	}

	@Test
	public void changeChartsShowEachProjectsChangesByMonthAndFollowTheType() throws Exception {
		// Both change screens must produce the same string: the count of changes and, after "/",
		// the money of each month.
		for (Class<? extends Activity> c : Arrays.asList(ChangeNumScreen.class, ChangeMoneyScreen.class)) {
			Activity a = open(c);
			choose(a, "p1", "p3");
			expect("201601,201602,201603,201604,201605,201606|上海滨江花园: 5.00/1510000 4.00/310000 1.00/-180000 "
					+ "2.00/150000 3.00/2100000 0.00/0|南京紫金府: 0.00/0 3.00/1500000 2.00/190000 0.00/0 3.00/270000 1.00/-90000",
					() -> chart(a, R.id.mBarChart));
			// One legend row per chosen project, read from target_name.
			assertEquals("上海滨江花园;南京紫金府", rows(a, R.id.pie_listview, R.id.target_name));
			pick(a, 1); // 签证
			expect("201601,201602,201603,201604,201605|上海滨江花园: 3.00/260000 4.00/310000 0.00/0 2.00/150000 0.00/0"
					+ "|南京紫金府: 0.00/0 0.00/0 2.00/190000 0.00/0 3.00/270000", () -> chart(a, R.id.mBarChart));
			choose(a, "p3"); // one project: every kind, by month
			// For one project, months without any change are left out: 201601 and 201604 are
			// absent.
			expect("201602,201603,201605,201606|南京紫金府: 3.00/1500000 2.00/190000 3.00/270000 1.00/-90000",
					() -> chart(a, R.id.mBarChart));
			if (a instanceof ChangeNumScreen) { // each bar reaches its own value on the Y axis
				View bars = ((ViewGroup) a.findViewById(R.id.mBarChart)).getChildAt(0);
				// Drawing onto a bare Canvas makes the view fill its bar rectangles and Y labels,
				// which are read next.
				bars.draw(new Canvas());
				RectF bar = ((List<RectFVo>) call(bars, "getRectList")).get(0).getRc();
				// The sixth Y label is parsed as the value at the top of the axis.
				float axisTop = Float.valueOf(((List<String>) get(bars, "yVals")).get(5));
				// Bar height over sumH, times the top value, gives the value the bar reaches on
				// the axis. The first bar (201602) must come to 3 within 0.2.
				assertEquals(3f, (bar.bottom - bar.top) / (Float) get(bars, "sumH") * axisTop, 0.2f);
			}
		}
	}

	@Test
	public void contractProgrammeShowsEachProjectsUseAndOneProjectsUsedAndUnused() throws Exception {
		ContractProgramScreen a = open(ContractProgramScreen.class);
		choose(a, "p1", "p2");
		// Each project's use rate is shown as a bar. With one project, the pie shows used against
		// unused.
		expect("上海滨江花园,杭州西溪雅苑|偏差率: 85.00 83.00", () -> chart(a, R.id.mBarChart));
		choose(a, "p5");
		expect("深圳湾壹号", () -> text(a, R.id.pie_title));
		// 2.18 / (2.18 + 0.36) is about 0.858, shown as 86%. The unused label shows the remaining
		// 14%.
		assertEquals("已使用86% (2.18亿元)", text(a, R.id.use_tv));
		assertEquals("未使用14% (0.36亿元)", text(a, R.id.nuse_tv));
	}
}
