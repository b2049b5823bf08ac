/*
 * Value object for one cooler event with start and end times, a numeric type code, a description
 * and a data string. The cooler id and both times go to CoolerEntity and are also kept here.
 * equals and hashCode use all six constructor values, while toString shows only the type code and
 * description.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a single cooler event.
 */
public final class CoolerEventItem extends CoolerEntity implements CoolerEventEntry {

    private final long endTime;
    private final String eventDescription;
    private final int eventType;
    private final String eventData;
    private final String coolerId;
    private final long timestamp;

    public CoolerEventItem(String coolerId, long timestamp, long endTime, int eventType, String eventDescription, String eventData) {
        super(coolerId, timestamp, endTime);
        // All three strings must be non-null, though this check runs only after the superclass
        // constructor has received them.
        Intrinsics.checkParameterIsNotNull(coolerId, "coolerId");
        Intrinsics.checkParameterIsNotNull(eventDescription, "eventDescription");
        Intrinsics.checkParameterIsNotNull(eventData, "eventData");
        this.coolerId = coolerId;
        this.timestamp = timestamp;
        this.endTime = endTime;
        this.eventType = eventType;
        this.eventDescription = eventDescription;
        this.eventData = eventData;
    }

    /**
     * @return The time at which the event occurred.
     */
    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return The data associated with the event.
     */
    @Override
    public String getEventData() {
        return eventData;
    }

    /**
     * @return Code of the event type.
     */
    @Override
    public int getEventType() {
        return eventType;
    }

    public String getCoolerId() {
        return coolerId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CoolerEventItem) {
                CoolerEventItem sCSCoolerEvent = (CoolerEventItem) obj;
                // Strings are compared with Intrinsics.areEqual and numbers with ==. The
                // description is read from the field because it has no getter.
                if (Intrinsics.areEqual(getCoolerId(), sCSCoolerEvent.getCoolerId()) && getTimestamp() == sCSCoolerEvent.getTimestamp() && getEndTime() == sCSCoolerEvent.getEndTime() && getEventType() == sCSCoolerEvent.getEventType() && Intrinsics.areEqual(eventDescription, sCSCoolerEvent.eventDescription) && Intrinsics.areEqual(getEventData(), sCSCoolerEvent.getEventData())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * @return the end time of the event.
     */
    public long getEndTime() {
        return endTime;
    }

    @Override
    public int hashCode() {
        String id = getCoolerId();
        int result = (id != null ? id.hashCode() : 0) * 31;
        long time = getTimestamp();
        long end = getEndTime();
        // Each long is folded to an int by XOR-ing its two 32-bit halves, with a multiplication by
        // 31 after each value. int overflow wraps.
        result = (((result + (int) (time ^ (time >>> 32))) * 31 + (int) (end ^ (end >>> 32))) * 31 + getEventType()) * 31;
        result = (result + (eventDescription != null ? eventDescription.hashCode() : 0)) * 31;
        String data = getEventData();
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output is labelled SCSCoolerEvent and holds only the type code and description, e.g.
        // SCSCoolerEvent{eventType=3, eventDescription='x'}.
        sb.append("SCSCoolerEvent{eventType=");
        sb.append(getEventType());
        sb.append(", eventDescription='");
        sb.append(eventDescription);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
