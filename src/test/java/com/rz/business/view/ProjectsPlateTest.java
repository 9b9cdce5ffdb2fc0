/*
 * Drives the projects plate and the four screens its list entries start, after AppRun.login,
 * checking what each screen shows for one chosen project. The helpers chain the steps. entry taps
 * a row and builds the activity the tap started. pickP1 runs the project chooser and hands its
 * reply back to the waiting screen. waitChildren polls until the target view has content. The
 * second test passes results straight to onActivityResult to cover three cases: no project chosen,
 * a project without figures, and an attachment that cannot be shown.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rz.business.AppRun;
import com.rz.business.R;
import com.rz.business.utils.Globe;
import com.rz.business.widget.tree.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ProjectsPlateTest {

	/**
	 * Builds the activity class named by the intent's component and runs it through setup, passing
	 * the intent so the screen sees its extras; an intent without a component fails here.
	 */
	private static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps the plate's entry at pos and opens the screen it starts. */
	private static Activity entry(Activity plate, int pos) throws Exception {
		((ListView) plate.findViewById(R.id.custom_listview)).performItemClick(null, pos, pos);
		// getNextStartedActivity removes the intent it returns, so each call consumes the one
		// activity the click started.
		return open(shadowOf(plate).getNextStartedActivity());
	}

	/** Picks 上海滨江花园 (p1) on the project chooser and waits until the screen shows it in id. */
	private static void pickP1(Activity s, final int id) throws Exception {
		AppRun.settle(s);
		s.findViewById(R.id.rz_condition).performClick();
		// The chooser is started for a result, so its request intent is kept to address the reply
		// sent back below.
		ShadowActivity.IntentForResult req = shadowOf(s).getNextStartedActivityForResult();
		final SingleProjectConditionScreen chooser = (SingleProjectConditionScreen) open(req.intent);
		final ListView lv = (ListView) chooser.findViewById(R.id.project_listview);
		// The chooser's rows are not there right after setup, and getView on an empty adapter
		// would fail, so this waits for at least one row.
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter().getCount() > 0;
			}
		});
		for (int row = 0; row < 3; row++) { // 华东地产公司, 上海项目公司, 上海滨江花园
			// Each row view is clicked on its own, detached from the list, so only a click
			// listener on the row view itself reacts.
			lv.getAdapter().getView(row, null, lv).performClick();
		}
		chooser.findViewById(R.id.confirm_btn).performClick();
		// The chooser's result code and intent are handed back by hand through receiveResult,
		// which calls the screen's onActivityResult.
		shadowOf(s).receiveResult(req.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		waitChildren(s, id);
	}

	/**
	 * A TextView counts as ready once it holds text; any other view is cast to ViewGroup and needs
	 * a child, so a view of another type fails the cast.
	 */
	private static void waitChildren(final Activity s, final int id) throws Exception {
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View v = s.findViewById(id);
				return v instanceof TextView ? ((TextView) v).length() > 0 : ((ViewGroup) v).getChildCount() > 0;
			}
		});
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches the whole window through the decor view.
		return text(a.getWindow().getDecorView(), id);
	}

	private static View child(Activity s, int id, int pos) {
		return ((ViewGroup) s.findViewById(id)).getChildAt(pos);
	}

	@Test
	public void eachEntryShowsTheChosenProjectAndOpensItsDetailsAndPictures() throws Exception {
		AppRun.login("admin", "123456");
		Activity plate = Robolectric.buildActivity(ProjectsPlateScreen.class).setup().get();
		// The plate's four entries are opened below by positions 0 to 3.
		assertEquals(4, ((ListView) plate.findViewById(R.id.custom_listview)).getCount());

		Activity images = entry(plate, 0);
		pickP1(images, R.id.project_image_item);
		assertEquals("上海滨江花园", text(images, R.id.project_image_item_tv));
		assertEquals(3, ((ViewGroup) images.findViewById(R.id.project_image_item)).getChildCount());
		assertEquals("售楼处实景", text(child(images, R.id.project_image_item, 1), R.id.child_tpmc));
		child(images, R.id.project_image_item, 0).findViewById(R.id.child_fj).performClick();
		Activity show = open(shadowOf(images).getNextStartedActivity());
		assertTrue(show.getIntent().getStringExtra("url").endsWith("/BI/files/p1_view.png"));
		final View bar = show.findViewById(R.id.progressbar);
		// The viewer loads the picture in the background; the progress bar turning GONE marks the
		// end, so the title and drawable are checked only after that.
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bar.getVisibility() == View.GONE;
			}
		});
		assertEquals("效果图", text(show, R.id.custom_title));
		assertEquals(160, ((ImageView) show.findViewById(R.id.show_image)).getDrawable().getIntrinsicWidth());
		show.findViewById(R.id.show_image).performClick();
		// Tapping the picture closes the viewer.
		assertTrue(show.isFinishing());

		Activity target = entry(plate, 1);
		pickP1(target, R.id.project_target_item_tv);
		assertEquals("上海滨江花园", text(target, R.id.project_target_item_tv));
		assertEquals("52000", text(target, R.id.target_num3));
		assertEquals("81400", text(target, R.id.target_num6)); // 65400 above ground + 16000 below
		// The expected value is 3700 / 52000 = 0.07115 shown as a percentage to two places, 7.12.
		assertEquals("7.12", text(target, R.id.target_num11)); // 3700 of 52000 built on
		target.findViewById(R.id.rz_condition3).performClick();
		// The detail screen gets the chosen project from the intent the button started.
		Activity detail = open(shadowOf(target).getNextStartedActivity());
		waitChildren(detail, R.id.target_detail_items);
		assertEquals("上海滨江花园", text(detail, R.id.custom_title));
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.target_detail_items)).getChildCount());
		ViewGroup phase1 = (ViewGroup) child(detail, R.id.target_detail_items, 0).findViewById(R.id.target_detail_item);
		assertEquals(3, phase1.getChildCount()); // 1标段, 2标段, 小计
		View subtotal = phase1.getChildAt(2);
		assertEquals("小计", text(subtotal, R.id.financial_item_tv));
		assertEquals("52000", text(subtotal, R.id.zjzmj));
		// The expected value is 48200 / 52000 = 0.9269, rounded to two places, 0.93.
		assertEquals("0.93", text(subtotal, R.id.ksmjl)); // 48200 saleable of 52000

		Activity build = entry(plate, 2);
		pickP1(build, R.id.build_standard_items);
		View common = child(build, R.id.build_standard_items, 0);
		assertEquals("公共部位", text(common, R.id.standard_item_tv));
		assertEquals(2, ((ViewGroup) build.findViewById(R.id.build_standard_items)).getChildCount());
		assertEquals(2, ((ViewGroup) common.findViewById(R.id.child_item)).getChildCount()); // 入户大堂, 电梯

		Activity five = entry(plate, 3);
		pickP1(five, R.id.project_five_item);
		assertEquals(3, ((ViewGroup) five.findViewById(R.id.project_five_item)).getChildCount());
		assertEquals("国有土地使用证", text(child(five, R.id.project_five_item, 0), R.id.child_zjmc));
		child(five, R.id.project_five_item, 0).findViewById(R.id.child_fj).performClick();
		// This intent is only inspected; the viewer it names is not built.
		assertTrue(shadowOf(five).getNextStartedActivity().getStringExtra("url").endsWith("/p1_land.png"));
	}

	@Test
	public void detailsNeedAProjectAndOnlyPicturesOpen() throws Exception {
		AppRun.login("admin", "123456");
		// Built with no intent and no chooser reply, so no project is chosen yet.
		ProjectTargetScreen target = Robolectric.buildActivity(ProjectTargetScreen.class).setup().get();
		target.findViewById(R.id.rz_condition3).performClick();
		assertEquals("请先选择一个项目", ShadowToast.getTextOfLatestToast());
		// Together with the toast, no started activity shows the button refuses to open details
		// without a project.
		assertNull(shadowOf(target).getNextStartedActivity());

		// a project without figures blanks the last one's
		Intent p6 = new Intent().putExtra("nodes", new ArrayList<Node>())
				.putStringArrayListExtra("parms", new ArrayList<String>(Arrays.asList("p6")));
		((TextView) target.findViewById(R.id.target_num3)).setText("52000");
		AppRun.settle(target);
		// Request and result codes are both Globe.DONE_PROJECT; the nodes extra is an empty list
		// and parms holds only the project key.
		target.onActivityResult(Globe.DONE_PROJECT, Globe.DONE_PROJECT, p6);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "当前项目无数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The field was filled with 52000 beforehand, so an empty string proves the old figure was
		// cleared rather than never set.
		assertEquals("", text(target, R.id.target_num3));

		// a certificate kept as a document is not shown
		ProjectFiveTypesScreen five = Robolectric.buildActivity(ProjectFiveTypesScreen.class).setup().get();
		// Copies p6's extras, including the empty nodes list, and replaces parms with p1.
		Intent p1 = new Intent(p6).putStringArrayListExtra("parms", new ArrayList<String>(Arrays.asList("p1")));
		AppRun.settle(five);
		five.onActivityResult(Globe.DONE_PROJECT, Globe.DONE_PROJECT, p1);
		waitChildren(five, R.id.project_five_item);
		// Row 2 is a certificate kept as a document; tapping its attachment shows a toast instead
		// of starting a viewer.
		child(five, R.id.project_five_item, 2).findViewById(R.id.child_fj).performClick();
		assertEquals("无法打开此类型文件,请在网页端进行查看", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(five).getNextStartedActivity());
	}
}
