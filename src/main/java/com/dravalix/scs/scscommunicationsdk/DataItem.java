/*
 * Read-only view of one displayable data item: its id, display name, value as text, units, range
 * and display order.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface DataItem {
    double getMaxValue();

    double getMinValue();

    String getDataItemId();

    String getDisplayValue();

    String getDataItemDisplayName();

    int getDisplayOrder();

    String getUnits();
}
