/*
 * Stand-in for the bar chart library (see BarChart): an axis and its settings.
 */
package v;

import x.c;

public class a_2 extends b_2 {
    private int lineColor;
    private float minimum;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity;
    private int gridColor;
    private c formatter;
    private int textColor;
    private float textSize = 10;

    public void E(int color) {
        lineColor = color;
    }

    /** The value at the foot of the bars. */
    public void F(float minimum) {
        this.minimum = minimum;
    }

    public void G(boolean draw) {
        drawAxisLine = draw;
    }

    public void H(boolean draw) {
        drawGridLines = draw;
    }

    public void I(boolean draw) {
        drawLabels = draw;
    }

    public void J(float granularity) {
        this.granularity = granularity;
    }

    public void K(int color) {
        gridColor = color;
    }

    /** Gives the label of each position on the axis. */
    public void N(c formatter) {
        this.formatter = formatter;
    }

    public void h(int color) {
        textColor = color;
    }

    public void i(float size) {
        textSize = size;
    }

    public float getMinimum() {
        return minimum;
    }

    public c getValueFormatter() {
        return formatter;
    }

    public int getTextColor() {
        return textColor;
    }
}
