// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.data;

/** One candle: its high and low shadow ends and its open and close values; y is the middle of the shadow. */
public class CandleEntry extends Entry {

    private final float high;
    private final float low;
    private final float open;
    private final float close;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.high = shadowH;
        this.low = shadowL;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }
}
