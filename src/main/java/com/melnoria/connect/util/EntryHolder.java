package com.melnoria.connect.util;

import com.github.mikephil.charting.data.Entry;
import java.util.Collection;
import java.util.List;

/**
 * What FridgeChartViewModel builds for the history charts: one entry list per data set, door openings
 * first and energy cost last, and, when no door openings were counted in the range, the number of days
 * since the last recorded opening.
 */
public class EntryHolder {

    private List<Collection<Entry>> entries;
    private long lastUpdate;

    /** The entry lists, or null before any were set. */
    public List<Collection<Entry>> getEntries() {
        return entries;
    }

    public void setEntries(List<Collection<Entry>> entries) {
        this.entries = entries;
    }

    /** Days since the last recorded event, set when the range holds none. */
    public void setLastUpdate(long days) {
        this.lastUpdate = days;
    }
}
