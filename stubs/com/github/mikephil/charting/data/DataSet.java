/*
 * Stand-in for the bar chart library (see BarChart): a data set, its entries drawn in one colour.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T extends BarEntry> {
    private final List<T> entries;
    private final String label;
    /**
     * Starts at 0, fully transparent, unlike the library's light blue default, so bars stay
     * invisible until setColor.
     */
    private int color;
    private int valueTextColor;
    private float valueTextSize;
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }
}
