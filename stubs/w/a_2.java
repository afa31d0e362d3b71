/*
 * Stand-in for the bar chart library (see BarChart): the data sets of one chart.
 */
package w;

import java.util.List;

public class a_2 {
    private final List<e_2<?>> dataSets;

    public a_2(List<e_2<?>> dataSets) {
        this.dataSets = dataSets;
    }

    public List<e_2<?>> getDataSets() {
        return dataSets;
    }
}
