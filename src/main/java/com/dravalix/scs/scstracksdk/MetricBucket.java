/*
 * Mutable holder for one bucket of scan records: a label, start and end times, the records and a
 * count. The label starts empty and the item list starts as a new empty list. count is stored on
 * its own and setItems does not change it, so callers must keep the two consistent. setItems keeps
 * the given list itself, not a copy.
 */
package com.dravalix.scs.scstracksdk;

import java.util.ArrayList;
import java.util.List;

public final class MetricBucket {
    private String label = "";
    private long startTime;
    private long endTime;
    private List<ScanStatusRecord> items = new ArrayList<>();
    private int count;

    public final String getLabel() {
        return label;
    }

    public final List<ScanStatusRecord> getItems() {
        return items;
    }

    public final int getCount() {
        return count;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setItems(List<ScanStatusRecord> list) {
        this.items = list;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
