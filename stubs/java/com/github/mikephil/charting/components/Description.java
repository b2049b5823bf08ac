// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.components;

/** The chart's description label; the project only switches it off. */
public class Description extends ComponentBase {
}
