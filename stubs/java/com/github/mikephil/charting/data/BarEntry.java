// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.data;

/** One bar: its x and its height y. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** The sum of the bar's values above zero: its y when positive, else 0 (this stand-in has no stacked bars). */
    public float getPositiveSum() {
        return Math.max(getY(), 0f);
    }
}
