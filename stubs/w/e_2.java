/*
 * Stand-in for the bar chart library (see BarChart): a data set, its entries drawn in one colour.
 */
package w;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class e_2<T extends BarEntry> {
    private final List<T> entries;
    private final String label;
    private int color;
    private int valueTextColor;
    private float valueTextSize;
    private boolean drawValues = true;

    public e_2(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void R(int color) {
        this.color = color;
    }

    public void T(int color) {
        valueTextColor = color;
    }

    public void U(float size) {
        valueTextSize = size;
    }

    public void S(boolean draw) {
        drawValues = draw;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }
}
