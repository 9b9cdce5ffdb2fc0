/*
 * Checks the text MyMarkerView's cost marker shows for one point under Robolectric.
 */
package com.rz.business.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.rz.business.R;
import com.rz.business.vo.RectFVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is configured, so the app's own Application class does not run for this
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyMarkerViewTest {

	/** Target and dynamic cost in 亿元 give the overrun in whole 万元, rounded rather than cut. */
	@Test
	public void costMarkerShowsTheOverrunInWholeTenThousands() {
		MyMarkerView marker = new MyMarkerView(RuntimeEnvironment.getApplication(), R.layout.rz_marker_view01);
		RectFVo point = new RectFVo();
		point.setMb(1.5f);
		point.setDt(1.8f);
		// Overrun is 1.8 − 1.5 = 0.3亿元 = 3000万元, and 0.3 / 1.5 = 20%. 1.8f is stored slightly
		// under 1.8, which is why the result must be rounded.
		marker.refreshContent08(point, false);
		assertEquals("偏差率:20.00%", ((TextView) marker.findViewById(R.id.tv1)).getText().toString());
		assertEquals("超支金额:3000万元", ((TextView) marker.findViewById(R.id.tv2)).getText().toString());
	}
}
