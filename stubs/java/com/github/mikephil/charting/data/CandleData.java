// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/** The candle data sets of a candle stick chart. */
public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(ICandleDataSet... dataSets) {
        super(dataSets);
    }
}
