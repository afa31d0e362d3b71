/*
 * Stand-in for the bar chart library (see BarChart): the x axis, under or over the bars.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Starts null, where the library's default is TOP; it is never read, and labels always go
     * below the bars.
     */
    private XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
