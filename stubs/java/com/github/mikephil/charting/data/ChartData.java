// Stand-in for MPAndroidChart, which no registry serves, with only the members this project calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of one chart; counts and bounds are computed from the sets when read. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntryCount();
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : dataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getXMin());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getXMax());
        return max;
    }

    /** The lowest y of the sets on the given axis, or of all sets when none is on it. */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (T set : dataSets) if (set.getEntryCount() > 0 && set.getAxisDependency() == axis) min = Math.min(min, set.getYMin());
        if (min == Float.MAX_VALUE) for (T set : dataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min;
    }

    /** The highest y of the sets on the given axis, or of all sets when none is on it. */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) if (set.getEntryCount() > 0 && set.getAxisDependency() == axis) max = Math.max(max, set.getYMax());
        if (max == -Float.MAX_VALUE) for (T set : dataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) set.setDrawValues(enabled);
    }

    /** True when every data set may be highlighted. */
    public boolean isHighlightEnabled() {
        for (T set : dataSets) if (!set.isHighlightEnabled()) return false;
        return true;
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : dataSets) set.setHighlightEnabled(enabled);
    }

    /** Removes all data sets. */
    public void clearValues() {
        dataSets.clear();
    }
}
