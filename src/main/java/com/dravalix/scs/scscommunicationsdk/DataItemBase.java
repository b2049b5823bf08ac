/*
 * Mutable base for DataItem values, filled in through plain setters. Numeric fields start at zero
 * and units starts as an empty string. The id, display value and display name have no default:
 * their getters throw an uninitialized-property exception until the matching setter runs, so
 * callers must set these three before any read.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public abstract class DataItemBase implements DataItem {
    private int displayOrder;
    private double maxValue;
    private double minValue;
    /**
     * These public fields can be assigned directly, which skips the setters' null checks. A null
     * written here makes the matching getter throw as if the field had never been set.
     */
    public String dataItemId;
    public String displayValue;
    public String dataItemDisplayName;

    private String units = "";

    @Override
    public double getMaxValue() {
        return this.maxValue;
    }

    @Override
    public double getMinValue() {
        return this.minValue;
    }

    @Override
    public String getDataItemId() {
        String str = this.dataItemId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataItemId");
        throw null;
    }

    @Override
    public String getDisplayValue() {
        String str = this.displayValue;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("displayValue");
        throw null;
    }

    @Override
    public String getDataItemDisplayName() {
        String str = this.dataItemDisplayName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataItemDisplayName");
        throw null;
    }

    @Override
    public int getDisplayOrder() {
        return this.displayOrder;
    }

    @Override
    public String getUnits() {
        return this.units;
    }

    public void setDataItemDisplayName(String dataItemDisplayName) {
        Intrinsics.checkParameterIsNotNull(dataItemDisplayName, "<set-?>");
        this.dataItemDisplayName = dataItemDisplayName;
    }

    public void setDataItemId(String dataItemId) {
        Intrinsics.checkParameterIsNotNull(dataItemId, "<set-?>");
        this.dataItemId = dataItemId;
    }

    public void setDisplayValue(String displayValue) {
        Intrinsics.checkParameterIsNotNull(displayValue, "<set-?>");
        this.displayValue = displayValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /**
     * Rejects null, so getUnits never returns null.
     */
    public void setUnits(String units) {
        Intrinsics.checkParameterIsNotNull(units, "<set-?>");
        this.units = units;
    }
}
