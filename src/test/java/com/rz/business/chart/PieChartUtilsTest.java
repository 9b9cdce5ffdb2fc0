/*
 * Feeds PieChartUtils three contract rows parsed by Gson, then checks the slices and centre text
 * left on the chart it built.
 */
package com.rz.business.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rz.business.vo.CostVo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PieChartUtilsTest {

	/**
	 * Contract amounts in yuan become shares of the total in 亿元; a share that rounds to 0 gets no
	 * slice, and the kept slices are numbered without gaps.
	 */
	@Test
	public void kindStaticsDropsSlicesThatRoundToZero() {
		// Only num is set on each row: 2.5亿, 0.01亿 and 7.5亿元.
		List<CostVo> rows = new Gson().fromJson(
				"[{\"num\":\"250000000\"},{\"num\":\"1000000\"},{\"num\":\"750000000\"}]",
				new TypeToken<List<CostVo>>() {}.getType());
		PieChartUtils util = new PieChartUtils(RuntimeEnvironment.getApplication());
		PieChart chart = util.getBartView();
		// The "10" passed here is what the centre text shows as the total.
		util.showChart1(chart, "10", rows, 4, false);
		List<Entry> slices = chart.getData().getDataSet().getYVals();
		// The 0.01亿 row is the one dropped, so the 7.5亿 row moves up to x index 1 instead of
		// keeping 2.
		assertEquals(2, slices.size());
		assertEquals(25f, slices.get(0).getVal(), 0f);
		assertEquals(1, slices.get(1).getXIndex());
		assertEquals(75f, slices.get(1).getVal(), 0f);
		assertEquals("总计\n10\n亿元", chart.getCenterText());
	}
}
