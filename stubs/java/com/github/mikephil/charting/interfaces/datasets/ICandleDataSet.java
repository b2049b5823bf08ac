// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;
import com.github.mikephil.charting.data.CandleEntry;

/** A data set of candles with the colours and styles of their bodies and shadows. */
public interface ICandleDataSet extends IDataSet<CandleEntry> {

    boolean getShowCandleBar();

    float getShadowWidth();

    int getShadowColor();

    int getNeutralColor();

    int getIncreasingColor();

    int getDecreasingColor();

    Paint.Style getIncreasingPaintStyle();

    Paint.Style getDecreasingPaintStyle();
}
