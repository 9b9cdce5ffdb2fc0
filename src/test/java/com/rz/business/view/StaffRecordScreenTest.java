/*
 * Exercises the staff search screen. It searches name fragments, pages to more results by
 * simulating the end of a scroll, and opens one result in the record detail screen. search sets
 * the query, taps the search icon and waits for the count label, because results arrive in the
 * background. The label is read from the screen's private field staf_count.
 */
package com.rz.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import com.rz.business.AppRun;
import com.rz.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StaffRecordScreenTest {

	private void search(StaffRecordScreen s, String name, final TextView count, final String shown) throws Exception {
		AppRun.settle(s);
		((EditText) s.findViewById(R.id.search_ed)).setText(name);
		s.findViewById(R.id.search_img).performClick();
		// Waits for the exact label text rather than any change, so the count left by the previous
		// search cannot end the wait early.
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown.equals(count.getText().toString());
			}
		});
	}

	@Test
	public void findsStaffByPartOfANamePagesOnAndOpensARecord() throws Exception {
		AppRun.login("admin", "123456");
		StaffRecordScreen s = Robolectric.buildActivity(StaffRecordScreen.class).setup().get();
		final ListView list = (ListView) s.findViewById(R.id.search_listview);
		TextView count = (TextView) ReflectionHelpers.getField(s, "staf_count");

		search(s, "赵钱", count, "搜索到0个结果");
		// With no results the list still holds one row.
		assertEquals(1, list.getCount());

		search(s, "王", count, "搜索到10个结果");
		// Selecting the last row and idling the main looper lays the list out at its end before
		// the scroll event is sent.
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The screen's scroll listener is read from ListView's private mOnScrollListener field and
		// told that scrolling stopped.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// 13 rows for 12 results: 10 from the first page, 2 from the next, plus the one
				// extra row seen with zero results.
				return list.getAdapter().getCount() == 13;
			}
		});
		assertEquals("搜索到12个结果", count.getText().toString());
		// Position 11 is the twelfth and last result.
		assertEquals("王婷", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.staff_name)).getText());

		list.getAdapter().getView(3, null, list).performClick();
		Intent open = shadowOf(s).getNextStartedActivity();
		assertEquals(StaffRecordDetailScreen.class.getName(), open.getComponent().getClassName());
		final StaffRecordDetailScreen d = Robolectric.buildActivity(StaffRecordDetailScreen.class, open).setup().get();
		final ViewGroup records = (ViewGroup) d.findViewById(R.id.record_layout);
		AppRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return records.getChildCount() > 0;
			}
		});
		assertEquals("姓名 : 王静", ((TextView) d.findViewById(R.id.rec_name)).getText().toString());
		assertEquals("目前所属公司 : 广州项目公司", ((TextView) d.findViewById(R.id.rec_company)).getText().toString());
		TableLayout table = (TableLayout) records.findViewById(R.id.tablayout);
		assertEquals(4, table.getChildCount());
		ViewGroup current = (ViewGroup) table.getChildAt(3);
		// Row 3 is the table's last row; its second cell shows the open-ended entry.
		assertEquals("至今", ((TextView) current.getChildAt(1).findViewById(R.id.item_text)).getText());

		// Searching again after paging brings the list back to a single row, so earlier pages are
		// not kept.
		search(s, "赵钱", count, "搜索到0个结果");
		assertEquals(1, list.getCount());
	}
}
