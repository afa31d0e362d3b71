/*
 * Stand-in for the bar chart library (see BarChart): a data set of bars.
 */
package w;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class b_2 extends e_2<BarEntry> {
    public b_2(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
