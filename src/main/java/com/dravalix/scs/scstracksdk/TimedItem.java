/*
 * Immutable stat of one kind over a time span. Through SettingValue it exposes the start time as
 * the minimum, the end time as the maximum and the value as the default.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class TimedItem implements SettingValue {
    private final long endTime;
    private final CoolerStatType itemType;
    private final double value;
    private final long startTime;

    /**
     * No ordering between start and end is checked, so an end before the start is stored as given.
     * coolerName and itemType must be non-null or the constructor throws.
     */
    public TimedItem(String coolerName, CoolerStatType itemType, long startTime, long endTime, double value) {
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.itemType = itemType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.value = value;
    }

    @Override // com.dravalix.scs.scstracksdk.SettingValue
    public long getMinimum() {
        return startTime;
    }

    @Override // com.dravalix.scs.scstracksdk.SettingValue
    public long getMaximum() {
        return endTime;
    }

    @Override // com.dravalix.scs.scstracksdk.SettingValue
    public CoolerStatType getKind() {
        return itemType;
    }

    @Override // com.dravalix.scs.scstracksdk.SettingValue
    public double getDefaultValue() {
        return value;
    }
}
