/*
 * Holds one statistic sample of a cooler: its type, the cooler's row id, the sample's local and
 * controller times, and its value. Every field has a getter, and setId is the single setter.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * id is not a constructor argument, so it stays 0 until setId is called. controllerTimestamp is final, and
 * the other fields have no setters.
 */
public final class CoolerStatHistoryItem {
    private long id;
    private String itemType;
    private long coolerId;
    private long localTimestamp;
    private final long controllerTimestamp;
    private double itemValue;

    public CoolerStatHistoryItem(String itemType, long coolerId, long localTimestamp, long controllerTimestamp, double itemValue) {
        // A null itemType fails here with Kotlin's null-parameter exception before any field is
        // set.
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.itemType = itemType;
        this.coolerId = coolerId;
        this.localTimestamp = localTimestamp;
        this.controllerTimestamp = controllerTimestamp;
        this.itemValue = itemValue;
    }

    public final long getControllerTimestamp() {
        return this.controllerTimestamp;
    }

    public final long getCoolerId() {
        return this.coolerId;
    }
    public final long getId() {
        return  this.id;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final double getItemValue() {
        return itemValue;
    }

    public final long getLocalTimestamp() {
        return this.localTimestamp;
    }

    /**
     * The only change after construction, and nothing checks the value.
     */
    public final void setId(long newId) {
        id = newId;
    }
}
