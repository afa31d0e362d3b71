/*
 * Stand-in for the bar chart library (see BarChart): an axis and its settings.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    private int lineColor;
    private float minimum;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity;
    private int gridColor;
    private IAxisValueFormatter formatter;
    /**
     * Starts at 0, fully transparent, where the library starts text black; BarChart draws its
     * labels and the no-data text in this colour.
     */
    private int textColor;
    private float textSize = 10;

    public void setAxisLineColor(int color) {
        lineColor = color;
    }

    /** The value at the foot of the bars. */
    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Gives the label of each position on the axis. */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public IAxisValueFormatter getValueFormatter() {
        return formatter;
    }

    public int getTextColor() {
        return textColor;
    }
}
