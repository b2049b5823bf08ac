/*
 * Holds a cooler's store-hour readings with a start and an end time; outletId is not kept and
 * coolerName is only checked for null.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StoreHoursSnapshot {

    public final List<CoolerReading>
    getStoreHours() {
        return this.storeHours;
    }

    public final long getTimestamp() {
        return this.start;
    }

    public final boolean isOpen() {
        // Only a strictly earlier start counts as open: start 100 with end 100 gives false, and
        // with end 101 gives true.
        return this.start < this.end;
    }

    public StoreHoursSnapshot(int outletId, String coolerName, List<CoolerReading> coolerStoreHours, long start, long end) {
        super();
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        Intrinsics.checkNotNullParameter(coolerStoreHours, "coolerStoreHours");
        this.storeHours = coolerStoreHours;
        this.start = start;
        this.end = end;
    }

    private List<CoolerReading>
            storeHours;
    private long start;
    private long end;
}
