/*
 * Checks the history screen against three stored days. The list shows one row per day in date
 * order, with steps, distance and a colour for progress. The button switches to a bar chart with
 * one data set per day, and the chosen mode carries over to a newly started screen. A day whose
 * steps text is empty is listed as it stands.
 */
package com.miderix.den.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.StepRecord;
import storage.StepDataStore;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private HistoryActivity activity;

    @Before
    public void setUp() {
        // Each test opens a fresh store, so these three are the only records.
        AppHost.freshStore();
        // Goal 10000: reached, a third of it, less.
        StepDataStore.save(new StepRecord("2026-12-13", "12000"));
        StepDataStore.save(new StepRecord("2026-12-14", "4000"));
        StepDataStore.save(new StepRecord("2026-12-15", "100"));
        // Built after the saves, since the screen reads the records when it is set up.
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void theListShowsOneRowADayColouredByProgress() {
        ListView list = activity.findViewById(R.id.listView);
        // Has Robolectric create the list's rows, so getChildAt returns them.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("2026-12-13", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("12 000 steps", ((TextView) row.findViewById(R.id.steps)).getText().toString());
        assertEquals("5.65 km", ((TextView) row.findViewById(R.id.distance)).getText().toString());
        // Row i must get colors[i]: 12000 against the goal of 10000 gives custom_color, 4000
        // orange, 100 red.
        int[] colors = {color(R.color.custom_color), color(R.color.orange), color(R.color.red)};
        for (int i = 0; i < 3; i++) {
            View box = list.getChildAt(i).findViewById(R.id.relativelayout);
            assertEquals(colors[i], ((ColorDrawable) box.getBackground()).getColor());
        }
    }

    @Test
    public void theGraphShowsOneBarADayWithItsDateAndTheModeIsKept() {
        activity.findViewById(R.id.button).performClick();
        BarChart chart = activity.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(3, chart.getData().getDataSets().size());
        // Index 1 is the second day: its bar takes the same orange as its list row, and its step
        // count as the height.
        assertEquals(color(R.color.orange), chart.getData().getDataSets().get(1).getColor());
        assertEquals(4000f, chart.getData().getDataSets().get(1).getEntries().get(0).getY(), 0);
        // The x-axis labels bar index 1 with that day's month and day only.
        assertEquals("12-14", chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));

        // A new instance opens in graph mode, because the choice outlives the screen that made it.
        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.chart).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void aDayWithEmptyStepTextIsListedAsItIs() {
        StepDataStore.save(new StepRecord("2026-12-16", ""));
        ListView list = Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(R.id.listView);
        shadowOf(list).populateItems();
        // Row 3 is the new fourth day, last in date order; an empty count plus the suffix leaves a
        // leading space.
        assertEquals(" steps", ((TextView) list.getChildAt(3).findViewById(R.id.steps)).getText().toString());
    }
}
