// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.components;

/** A y axis on the left or the right side of the chart. */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
