/*
 * Checks the dynamic profit screens. The overview opens the detail. Once a project is chosen
 * through the project chooser, the detail shows its target and actual figures, opens a remark
 * dialog and starts the explanation screen. chosen builds the chooser's reply, and remark reads
 * the latest dialog's text once the dialog has its content view.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DynamicProfitTest {

	private static Intent chosen(String project) {
		// The reply matches what the project chooser returns: empty nodes, the one id under
		// "parms" and a "length" of 6.
		Intent data = new Intent();
		data.putExtra("nodes", new ArrayList<Node>());
		data.putStringArrayListExtra("parms", new ArrayList<String>(Arrays.asList(project)));
		data.putExtra("length", 6);
		return data;
	}

	/** The text of the remark dialog, once it shows. */
	private static String remark() throws Exception {
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// A dialog without dialog_content does not count, so any other dialog shown in the
				// meantime is passed over.
				return d != null && d.findViewById(R.id.dialog_content) != null;
			}
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void overviewOpensTheDetailWhichShowsTheProjectsFiguresRemarksAndExplanation() throws Exception {
		AppRun.login("admin", "123456");
		Activity overview = Robolectric.buildActivity(DynamicProfitActivity.class).setup().get();
		overview.findViewById(R.id.parent).performClick();
		assertEquals(DynamicProfitDetailActivity.class.getName(),
				shadowOf(overview).getNextStartedActivity().getComponent().getClassName());

		// The detail is built directly, not from the overview's intent, so it opens with no
		// extras.
		final Activity detail = Robolectric.buildActivity(DynamicProfitDetailActivity.class).setup().get();
		detail.findViewById(R.id.project).performClick();
		// The project condition starts the chooser for a result with request code
		// Globe.DONE_PROJECT.
		assertEquals(Globe.DONE_PROJECT, shadowOf(detail).getNextStartedActivityForResult().requestCode);
		AppRun.settle(detail);
		// The reply is sent with a newly built intent that names ProjectConditionScreen, after
		// AppRun.settle.
		shadowOf(detail).receiveResult(new Intent(detail, ProjectConditionScreen.class), Activity.RESULT_OK, chosen("p1"));
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.dtsr_mb).length() > 0;
			}
		});
		// target 52000 - 36000 - 1500 - 1200 - 2600 = 10700 EBIT; actual 48000 - 35200 - 1700 - 1100 - 2400
		assertEquals("52000", text(detail, R.id.dtsr_mb));
		assertEquals("10700", text(detail, R.id.ebit_mb));
		assertEquals("7600", text(detail, R.id.ebit_sj));
		// 10,700 - 7,600 = 3,100 is target minus actual. 10,700 / 52,000 = 20.577%, shown as
		// "20.58%".
		assertEquals("3100", text(detail, R.id.ebit_mbsj));
		assertEquals("20.58%", text(detail, R.id.ebitl_mb));

		detail.findViewById(R.id.dtcb_ck).performClick();
		assertEquals("钢材价格上涨推高动态成本。", remark());

		detail.findViewById(R.id.custom_que).performClick();
		assertEquals(DynamicProfitExplainActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOverlayProjectListsItsRowsAndARowWithoutRemarkSaysSo() throws Exception {
		AppRun.login("admin", "123456");
		final Activity detail = Robolectric.buildActivity(DynamicProfitDetailActivity.class).setup().get();
		detail.findViewById(R.id.project).performClick();
		AppRun.settle(detail);
		shadowOf(detail).receiveResult(new Intent(detail, ProjectConditionScreen.class), Activity.RESULT_OK, chosen("p3"));
		final ListView list = (ListView) detail.findViewById(R.id.listView);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// For p3 the dj view is gone, and the figures come as list rows instead.
		assertEquals(View.GONE, detail.findViewById(R.id.dj).getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		// target minus actual, as the row shows it: 2600 + 1400
		assertEquals("4000", ((TextView) row.findViewById(R.id.mbsj)).getText().toString());
		row.findViewById(R.id.ck).performClick();
		// A row with no remark still opens the dialog, showing this fallback text.
		assertEquals("该指标暂无备注!", remark());
	}
}
