/*
 * Stand-in for the bar chart library (see BarChart): the data sets of one chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final List<DataSet<?>> dataSets;

    public BarData(List<DataSet<?>> dataSets) {
        this.dataSets = dataSets;
    }

    public List<DataSet<?>> getDataSets() {
        return dataSets;
    }
}
