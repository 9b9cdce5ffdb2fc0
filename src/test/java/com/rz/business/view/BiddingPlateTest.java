/*
 * Drives the four bidding screens under Robolectric after a fresh admin login, and checks what
 * their bar charts, pies and pull-to-refresh list show for the chosen projects and conditions. The
 * helpers reach into views by id. bars and barCount draw the bar chart and read its rectangles.
 * choose answers the project chooser as if it had returned. pick taps a row of the condition
 * pop-up, and pull fakes a drag on the refresh list. Most checks first hand a condition to
 * AppRun.waitFor, and choose and pick call AppRun.settle before they tap.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.vo.RectFVo;
import com.rz.business.vo.UserInfo;
import com.rz.business.widget.tree.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiddingPlateTest {

	@Before
	public void login() throws Exception {
		// Stored user data is cleared before the login, so each test starts from the same
		// logged-in state and not from whatever an earlier test left behind.
		UserInfo.getInstance().clearAllData(RuntimeEnvironment.getApplication());
		AppRun.login("admin", "123456");
	}

	/** The bars the chart in the frame draws. */
	private static List<RectFVo> bars(Activity a) throws Exception {
		// The bar chart is the first child of the mBarChart container. Drawing it onto a Canvas
		// with no bitmap is what fills the list that getRectList returns, so every call redraws
		// first. The method is looked up by reflection because the child is only known here as a
		// View.
		View chart = ((ViewGroup) a.findViewById(R.id.mBarChart)).getChildAt(0);
		chart.draw(new Canvas());
		return (List<RectFVo>) chart.getClass().getMethod("getRectList").invoke(chart);
	}

	private static int barCount(final Activity a) throws Exception {
		// The condition asks for at least one bar. The bars are then drawn and counted once more,
		// so the returned size comes from a fresh draw.
		AppRun.waitFor(() -> bars(a).size() > 0);
		return bars(a).size();
	}

	/** Chooses the projects on the condition bar as the project chooser returns them. */
	private static void choose(Activity a, String... projects) throws Exception {
		AppRun.settle(a);
		a.findViewById(R.id.rz_condition).performClick();
		// The chooser is started for a result. Taking the intent from the started-for-result list
		// and checking its class confirms that the condition bar opened the project chooser before
		// any reply is delivered to it.
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ProjectConditionScreen.class.getName(), chooser.getComponent().getClassName());
		// The reply copies the chooser's extras: the chosen ids under "parms", an empty "nodes"
		// list and a "length" of 6.
		Intent data = new Intent().putStringArrayListExtra("parms", new ArrayList<String>(Arrays.asList(projects)))
				.putExtra("nodes", new ArrayList<Node>()).putExtra("length", 6);
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, data);
	}

	private static PieChart pie(final Activity a) throws Exception {
		final PieChart pie = (PieChart) ((ViewGroup) a.findViewById(R.id.mPieChart)).getChildAt(0);
		// The pie exists from setup on, but its data is set later, so the condition waits for
		// getData to be non-null.
		AppRun.waitFor(() -> pie.getData() != null);
		return pie;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks a row of the condition pop-up that the view opens. */
	private static void pick(Activity a, int condition, int row) throws Exception {
		AppRun.settle(a);
		a.findViewById(condition).performClick();
		// The pop-up is taken as the application's latest popup window, so the click before it
		// must have opened one. Its year_listview holds the rows, and row is a zero-based
		// position.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf((ListView) pop.findViewById(R.id.year_listview)).performItemClick(row);
	}

	@Test
	public void plateOpensItsFourScreens() {
		BiddingPlateScreen plate = Robolectric.buildActivity(BiddingPlateScreen.class).setup().get();
		ListView list = (ListView) plate.findViewById(R.id.custom_listview);
		Class<?>[] screens = { BiddingQuantityAnalysisScreen.class, BiddingSumAnalysisScreen.class,
				BiddingPrograssScreen.class, BiddingSituationAnalysisScreen.class };
		// There must be exactly four entries. Clicking each position in turn must start the screen
		// at the same index of screens. getNextStartedActivity removes the intent it returns, so
		// each pass sees only the activity its own click started.
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			shadowOf(list).performItemClick(i);
			assertEquals(screens[i].getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void quantityShowsThreeBarsAProjectThenOneProjectsPie() throws Exception {
		BiddingQuantityAnalysisScreen s = Robolectric.buildActivity(BiddingQuantityAnalysisScreen.class).setup().get();
		// With no project chosen yet, 18 bars are expected, written as 6 × 3 for three bars per
		// project, as the test name puts it.
		assertEquals(6 * 3, barCount(s));
		choose(s, "p2");
		PieChart pie = pie(s);
		assertEquals("杭州西溪雅苑", text(s, R.id.pie_title));
		assertEquals("总计\n4.0\n个", pie.getCenterText());
		Entry first = pie.getData().getDataSets().get(0).getYVals().get(0);
		// The listener is called directly, with the first slice, data set index 0 and no
		// highlight. That slice is 2 of the 4 bids counted in the centre, hence the 50% in the
		// text.
		s.onValueSelected(first, 0, null);
		assertEquals("直接委托 4,070万元, 占比50%, 数量2个", text(s, R.id.select_value));
	}

	@Test
	public void sumShowsAmountsThenOneProjectsPie() throws Exception {
		BiddingSumAnalysisScreen s = Robolectric.buildActivity(BiddingSumAnalysisScreen.class).setup().get();
		assertEquals(6 * 3, barCount(s));
		choose(s, "p2");
		PieChart pie = pie(s);
		assertEquals("总计\n5870.0\n万元", pie.getCenterText());
		// The second slice, 1,260 of the 5,870 in the centre, is 21.46%, and the text shows it
		// rounded to 21%.
		s.onValueSelected(pie.getData().getDataSets().get(0).getYVals().get(1), 0, null);
		assertEquals("邀请招标 1,260万元, 占比21%, 数量1个", text(s, R.id.select_value));
	}

	/** Scrolls the list to its last (first) row and pulls it up (down). */
	private static void pull(ViewGroup v, boolean up) {
		ListView list = ((PullToRefreshListView) v).getRefreshableView();
		// A pull up selects the last data row: the count minus one, minus the footers. For
		// example, with one header, ten rows and one footer, getCount is 12, and 12 - 1 - 1 = 10
		// is the position of the last row.
		list.setSelection(up ? list.getCount() - 1 - list.getFooterViewsCount() : 0);
		// Pending main-looper work runs here, so the selection has taken effect before the drag
		// starts.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// A pull up starts at y 300 and moves -28 per step, so after ten moves it ends at 300 -
		// 280 = 20. A pull down runs the same path from 20 to 300.
		float y0 = up ? 300 : 20, dy = up ? -28 : 28;
		// One down, ten moves 10 ms apart and an up at t + 120 share the down time t, so they form
		// one continuous gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + dy * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y0 + dy * 10, 0));
	}

	/** The progress rows, without the loading layouts that the pull-to-refresh list adds around them. */
	private static ListAdapter shown(ListView list) {
		// Unwrapping the HeaderViewListAdapter leaves only the data rows, so the counts below
		// ignore the loading layouts.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static void rows(final ListView list, final int count) throws Exception {
		// The condition asks for an exact count, not a minimum.
		AppRun.waitFor(() -> shown(list).getCount() == count);
	}

	@Test
	public void progressLoadsPagesWhenPulledUpAndFiltersByProjectAndType() throws Exception {
		BiddingPrograssScreen s = Robolectric.buildActivity(BiddingPrograssScreen.class).setup().get();
		ViewGroup pull = (ViewGroup) s.findViewById(R.id.prograss_listview);
		ListView list = ((PullToRefreshListView) pull).getRefreshableView();
		// In the test data, pages come ten rows at a time: 10 on open, 20 after one pull up, then
		// 24 when the last page adds only four.
		rows(list, 10);
		View row = shown(list).getView(0, null, list);
		assertEquals("上海滨江花园总包工程招标", ((TextView) row.findViewById(R.id.item_planname)).getText().toString());
		assertEquals("已签约    张伟", ((TextView) row.findViewById(R.id.item_manager)).getText().toString());
		pull(pull, true);
		rows(list, 20);
		pull(pull, true);
		rows(list, 24);
		// A third pull finds no further page. The screen shows the last-page toast, and the count
		// stays at 24.
		pull(pull, true);
		AppRun.waitFor(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(24, shown(list).getCount());
		pull(pull, false); // starts again at the first page
		rows(list, 10);
		// Choosing a project restarts the list with that project's rows; p1 has five.
		choose(s, "p1");
		rows(list, 5);
		pick(s, R.id.rz_condition1, 3); // 议标
		// The type picked in the pop-up narrows p1's five rows to one.
		rows(list, 1);
		assertEquals("上海滨江花园消防工程", ((TextView) shown(list).getView(0, null, list)
				.findViewById(R.id.item_planname)).getText().toString());
		choose(s, "p5"); // p5 has no 议标 bids: the rows of the search before go
		rows(list, 0);
	}

	@Test
	public void situationCountsTheStatesOfTheChosenStage() throws Exception {
		BiddingSituationAnalysisScreen s = Robolectric.buildActivity(BiddingSituationAnalysisScreen.class).setup().get();
		// This screen draws five bars per project, so 6 × 5 = 30.
		assertEquals(6 * 5, barCount(s));
		pick(s, R.id.rz_condition2, 2); // 回标
		assertEquals("回标", text(s, R.id.condition2_tv));
		choose(s, "p1");
		PieChart pie = pie(s);
		assertEquals("上海滨江花园", text(s, R.id.pie_title));
		assertEquals("总计\n5.0\n个", pie.getCenterText());
		s.onValueSelected(pie.getData().getDataSets().get(0).getYVals().get(0), 0, null);
		// 3 of the 5 counted in the centre gives the 60%. Unlike the quantity and sum screens,
		// this text carries no amount.
		assertEquals("按时完成 占比60%, 数量3个", text(s, R.id.select_value));
	}
}
