// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.components;

/** One legend item: a coloured form and its label. */
public class LegendEntry {

    public String label;
    public int formColor;
}
