/*
 * Shows saved daily step records either as a colored list or as a scrolling bar chart. The chosen
 * mode is stored as an int under "SAVED_ITEMS" / "SELECTED_TYPE": 0 means list, and any other
 * value means chart. onCreate reads it and calls onShowList or onShowGraph with a null view; the
 * same two methods are the toggle buttons' click handlers. Each call saves the mode, swaps
 * visibility and button highlights, and reloads every record from StepDataStore. Both views read
 * the "planWalk_QTY" goal and color a day the same way: at or above the goal, at or above a third
 * of it, or below that.
 */
package com.miderix.den.stepcounter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.feature.PremiumActions;
import app.feature.StepFormatter;
import app.logging.DebugLog;

import model.StepRecord;

import storage.Preferences;
import storage.StepDataStore;

import adapter.RecordAdapter;
import adapter.ViewHolders;

import java.util.ArrayList;
import java.util.List;

/**
 * История шагов.
 * Поддерживает два режима отображения: список и вертикальный график.
 * Выбранный режим сохраняется в SharedPreferences.
 */
public class HistoryActivity extends AppCompatActivity {

    // === Жизненный цикл ===

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        PremiumActions.showPromo(this);

        // Показать сохранённый режим отображения
        if (isListSelected())
            onShowList(null);
        else
            onShowGraph(null);

        // Назначаем callback одним вызовом
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Hides the promo, then disables this callback before re-dispatching, so the
            // dispatcher falls through to the default back handling instead of calling this
            // callback again.
            @Override
            public void handleOnBackPressed() {
                PremiumActions.hidePromo(HistoryActivity.this);
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /**
     * Click handler for the on-screen back button. Unlike the system back path, it requests a
     * review instead of hiding the promo before finishing.
     */
    public void onBackClick(View view) {
        PremiumActions.requestReview(this);
        finish();
    }

    // === Настройки режима отображения ===

    /**
     * Возвращает true, если выбран режим списка.
     */
    private boolean isListSelected() {
        SharedPreferences sp = getSharedPreferences("SAVED_ITEMS", MODE_PRIVATE);
        // Default 0 means that with nothing saved yet, the screen opens in list mode.
        return sp.getInt("SELECTED_TYPE", 0) == 0;
    }

    private void saveSelectedType(int type) {
        SharedPreferences sp = getSharedPreferences("SAVED_ITEMS", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("SELECTED_TYPE", type);
        // apply() writes to disk asynchronously, but the in-memory value is visible to
        // isListSelected at once.
        editor.apply();
    }

    // === Переключение режимов ===

    /**
     * Показывает список, скрывает график.
     */
    public void onShowList(View view) {
        // Saving first means the next onCreate restores list mode.
        saveSelectedType(0);
        ListView listView = findViewById(R.id.listView);
        listView.setVisibility(View.VISIBLE);
        // In list mode button2 gets the translucent white highlight and button is cleared;
        // onShowGraph does the reverse.
        findViewById(R.id.button2).setBackgroundColor(Color.parseColor("#2FFFFFFF"));
        findViewById(R.id.button).setBackgroundColor(Color.parseColor("#00FFFFFF"));
        findViewById(R.id.chart).setVisibility(View.GONE);

        // Initializes the store only when getInstance returns null, so a store already set up
        // elsewhere is reused.
        if (StepDataStore.getInstance() == null) {
            StepDataStore.init(this, "jingzhi");
        }
        List<StepRecord> records = StepDataStore.loadAll(StepRecord.class);
        DebugLog.logDebug("HistoryActivity", "stepDatas=" + records);

        // Цель в шагах
        Preferences prefs = new Preferences(getApplicationContext());
        // The goal is kept as a string. A missing key gives "10000", and text that fails
        // Float.parseFloat keeps the 10000 default, e.g. "abc" gives 10000f.
        String goalStr = (String) prefs.get("planWalk_QTY", "10000");
        float planWalkCount = 10000;
        try {
            planWalkCount = Float.parseFloat(goalStr);
        } catch (Exception ignored) {
        }

        // A final copy of the goal as parsed here, for the anonymous adapter.
        float goal = planWalkCount;
        // bind fills one row from its record; it runs per row, so parsing and coloring below
        // happen for every row shown.
        listView.setAdapter(new RecordAdapter<StepRecord>(this, records, R.layout.list_row) {
            @Override
            protected void bind(View row, StepRecord record) {
                TextView date = (TextView) ViewHolders.find(row, R.id.date);
                TextView steps = (TextView) ViewHolders.find(row, R.id.steps);
                TextView km = (TextView) ViewHolders.find(row, R.id.distance);
                RelativeLayout box = (RelativeLayout) ViewHolders.find(row, R.id.relativelayout);

                String s = record.getSteps();
                date.setText(record.getDate());
                // The count is the raw string passed through formatNumberWithSpaces, not the
                // parsed number.
                steps.setText(getString(R.string.history_steps_found, StepFormatter.formatNumberWithSpaces(s)));
                int rowSteps = 0;
                try {
                    // Unparsable step text is reported and counts as 0 for the distance. The row
                    // still shows the raw string.
                    rowSteps = Integer.parseInt(s);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().log("Cannot parse model " + record);
                }
                km.setText(StepFormatter.formatDistance(rowSteps, HistoryActivity.this));

                // Цвет фона зависит от прогресса относительно цели
                try {
                    // Example with goal 10000: 12000 steps gives custom_color, 4000 (at least
                    // 3333.33) gives orange, and 3000 gives red. Float.parseFloat accepts
                    // "1500.5", which Integer.parseInt rejected above, so such a row still gets a
                    // color while its distance uses 0. Text that fails here leaves the background
                    // unchanged.
                    float stepCount = Float.parseFloat(s);
                    if (stepCount >= goal)
                        box.setBackgroundColor(getResources().getColor(R.color.custom_color));
                    else if (stepCount >= goal / 3)
                        box.setBackgroundColor(getResources().getColor(R.color.orange));
                    else
                        box.setBackgroundColor(getResources().getColor(R.color.red));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Показывает график, скрывает список. Перерисовывает данные каждый раз.
     */
    public void onShowGraph(View view) {
        // Saving 1 makes the next onCreate reopen the chart.
        saveSelectedType(1);
        findViewById(R.id.chart).setVisibility(View.VISIBLE);
        findViewById(R.id.listView).setVisibility(View.GONE);
        findViewById(R.id.button2).setBackgroundColor(Color.parseColor("#00FFFFFF"));
        findViewById(R.id.button).setBackgroundColor(Color.parseColor("#2FFFFFFF"));

        if (StepDataStore.getInstance() == null) {
            StepDataStore.init(this, "jingzhi");
        }
        List<StepRecord> records = StepDataStore.loadAll(StepRecord.class);
        DebugLog.logDebug("HistoryActivity", "stepDatas=" + records);

        // Цель в шагах
        Preferences prefs = new Preferences(getApplicationContext());
        // Same goal parsing as in onShowList: a missing key or unparsable text gives 10000.
        String goalStr = (String) prefs.get("planWalk_QTY", "10000");
        float planWalkCount = 10000;
        try {
            planWalkCount = Float.parseFloat(goalStr);
        } catch (Exception ignored) {
        }

        BarChart chart = findViewById(R.id.chart);
        List dataSets = new ArrayList<>();
        // Each day gets its own BarDataSet holding one entry at x = index, so setColor below
        // colors that day's bar alone.
        for (int i = 0; i < records.size(); i++) {
            StepRecord record = records.get(i);
            List<BarEntry> entries = new ArrayList<>();
            float steps = 0;
            try {
                // Unlike the list, a bad value is plotted as a zero-height bar. Since 0 is below a
                // third of any positive goal, that bar is colored red.
                steps = Integer.parseInt(record.getSteps());
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log("Cannot parse model " + record);
            }
            // x equals the record's index, which is what the axis formatter below uses to look up
            // the date.
            entries.add(new BarEntry(i, steps));

            DataSet<BarEntry> dataSet = new BarDataSet(entries, "");
            // Цвет столбца по уровню прогресса
            if (steps >= planWalkCount)
                dataSet.setColor(getResources().getColor(R.color.custom_color));
            else if (steps >= planWalkCount / 3)
                dataSet.setColor(getResources().getColor(R.color.orange));
            else
                dataSet.setColor(getResources().getColor(R.color.red));
            dataSet.setValueTextColor(Color.WHITE);
            dataSet.setValueTextSize(17);
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
        }

        // One BarData holds all the per-day sets, so the chart draws one bar per record.
        BarData data = new BarData(dataSets);
        chart.setData(data);
        // Right-axis labels step by at least 1000 steps. Both axes start at 0, so bars grow from a
        // zero baseline.
        chart.getAxisRight().setGranularity(1000);
        chart.getAxisRight().setAxisMinimum(0);
        chart.getAxisLeft().setAxisMinimum(0);
        // Ось X — отображаем по 6 дней
        chart.setVisibleXRangeMaximum(6);
        // Called after setData. With minimum and maximum both 6, the window is fixed at six bars,
        // and any further days are reached by scrolling.
        chart.setVisibleXRangeMinimum(6);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(false);

        // Стилизация осей
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setAxisLineColor(Color.WHITE);
        chart.getXAxis().setTextColor(Color.WHITE);
        // Granularity 1 keeps labels at whole x values, one per bar.
        chart.getXAxis().setGranularity(1f);
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are floats, so rounding maps a value such as 2.0001 to record 2.
                // Indices at or past the list size get an empty label.
                int index = Math.round(value);
                if (records.size() > index) {
                    String date = records.get(index).getDate();
                    // Отбрасываем первые 5 символов даты
                    return date.length() > 5 ? date.substring(5) : date;
                }
                return "";
            }
        });
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisRight().setTextSize(12);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setGridColor(Color.WHITE);
        chart.getAxisRight().setTextColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.GREEN);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightFullBarEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        // Animation length scales with the number of days: 30 records give 3000 ms, and no records
        // give 0.
        chart.animateY(dataSets.size() * 100);

        chart.setNoDataText(getString(R.string.history_no_data));
        // Redraws the chart with the newly set data and settings.
        chart.invalidate();
    }
}
