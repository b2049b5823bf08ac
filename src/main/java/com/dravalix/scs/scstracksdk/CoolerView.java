/*
 * Read-only view of a cooler: identity and naming, state flags, boxed Double temperature values,
 * timestamps, location, log entries and an attribute map, with hasFlag testing a single flag
 * value.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;
import java.util.Map;

public interface CoolerView {

    String getId();
    String getTag();
    String getSerialNumber();
    String getCoolerName();
    String getBottlerName();
    boolean isActive();
    boolean isEnabled();
    Double getOptionalTemperature();
    Double getOptionalLimit();
    long getExpiresAt();
    long getCreatedAt();
    long getUpdatedAt();
    int getCount();
    ConnectionState getRaState();
    DeviceInfo getQaState();
    String getNote();
    boolean isLocked();
    boolean isDirty();
    boolean hasFlag(int flag);
    double getLongitude();
    double getLatitude();
    List<? extends SoftMode2> getLogEntries();
    Map<String, ? extends Object> getAttributes();
    String getModelName();
    String getModelCode();

    @Override
    String toString();

}
