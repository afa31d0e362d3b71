/*
 * Stand-in for the bar chart library, which no registry here serves: a View that keeps its data and settings and
 * draws one bar per entry in its data set's colour, from the axis minimum up to the highest value, with the labels
 * that the x axis formatter gives under the bars. It does not scroll, zoom or animate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

public class BarChart extends View {
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final XAxis xAxis = new XAxis();
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    /**
     * Starts empty, so a chart without data shows nothing until setNoDataText; the library starts
     * with its own "No chart data available." message.
     */
    private String noDataText = "";
    private float visibleXRangeMaximum;
    private float visibleXRangeMinimum;
    private boolean highlightPerDragEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightFullBarEnabled;
    private int animationMillis;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    /** Would animate the bars growing for this many milliseconds. */
    public void animateY(int durationMillis) {
        animationMillis = durationMillis;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float minimum = axisLeft.getAxisMinimum();
        float highest = minimum;
        int bars = 0;
        for (DataSet<?> dataSet : data.getDataSets()) {
            for (BarEntry entry : dataSet.getEntries()) {
                highest = Math.max(highest, entry.getY());
                bars++;
            }
        }
        float slot = getWidth() / (float) bars;
        float bottom = getHeight() - 2 * textSize;
        float range = Math.max(highest - minimum, 1);
        int index = 0;
        for (DataSet<?> dataSet : data.getDataSets()) {
            for (BarEntry entry : dataSet.getEntries()) {
                // Bars are spaced by their order across all data sets, and each entry's x is used
                // only for its label, where the library places each bar at its x value.
                float left = index * slot + slot * 0.15f;
                float top = bottom - bottom * (entry.getY() - minimum) / range;
                paint.setColor(dataSet.getColor());
                canvas.drawRect(left, top, left + slot * 0.7f, bottom, paint);
                // Unlike the library, no value labels are drawn above the bars, whatever the data
                // set's drawValues holds, and the legend and description are never drawn.
                if (xAxis.getValueFormatter() != null) {
                    paint.setColor(xAxis.getTextColor());
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX(), xAxis),
                            left + slot * 0.35f, getHeight() - textSize / 2, paint);
                }
                index++;
            }
        }
    }
}
