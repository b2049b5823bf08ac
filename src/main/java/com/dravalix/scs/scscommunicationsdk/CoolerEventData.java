/*
 * Immutable value holding one cooler event: the cooler's name and two identifiers, the event type
 * and description, two flags, a count and a timestamp. equals and hashCode both read all nine
 * constructor values through the getters, so equal events hash alike. toString shows only the
 * name, timestamp and description.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class representing a single cooler event.
 */
public final class CoolerEventData implements CoolerEvent {

    private final String coolerName;
    private final String coolerId;
    private final String coolerDescription;
    private final CoolerEventType eventType;
    private final String eventDescription;
    private final boolean eventTime;
    private final int count;
    private final boolean isActive;
    private final long timestamp;

    /**
     * Only coolerName, eventType and eventDescription are checked. The two id strings may be null,
     * which equals and hashCode both allow.
     */
    public CoolerEventData(String coolerName, String coolerId, String coolerDescription, CoolerEventType eventType, String eventDescription, boolean eventTime, int count, boolean isActive, long timestamp) {
        Intrinsics.checkParameterIsNotNull(coolerName, "coolerName");
        Intrinsics.checkParameterIsNotNull(eventType, "coolerEventType");
        Intrinsics.checkParameterIsNotNull(eventDescription, "processingEventDescription");
        this.coolerName = coolerName;
        this.coolerId = coolerId;
        this.coolerDescription = coolerDescription;
        this.eventType = eventType;
        this.eventDescription = eventDescription;
        this.eventTime = eventTime;
        this.count = count;
        this.isActive = isActive;
        this.timestamp = timestamp;
    }

    /**
     * @return The name of the cooler.
     */
    @Override
    public String getCoolerName() {
        return coolerName;
    }

    /**
     * @return The id of the cooler.
     */
    @Override
    public String getCoolerId() {
        return coolerDescription;
    }

    /**
     * @return true if the event has finished.
     */
    @Override
    public boolean isFinished() {
        return eventTime;
    }

    /**
     * @return true if an error has occurred.
     */
    @Override
    public boolean isFailed() {
        return isActive;
    }

    /**
     * @return The cooler count of the event.
     */
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once. Anything that is not a CoolerEventData, null
        // included, is unequal.
        if (this != obj) {
            if (obj instanceof CoolerEventData) {
                CoolerEventData coolerEventItem = (CoolerEventData) obj;
                // Intrinsics.areEqual treats two nulls as equal, so events whose ids are both null
                // still match.
                if (Intrinsics.areEqual(getCoolerName(), coolerEventItem.getCoolerName()) && Intrinsics.areEqual(getCoolerIdentifier(), coolerEventItem.getCoolerIdentifier()) && Intrinsics.areEqual(getCoolerId(), coolerEventItem.getCoolerId()) && Intrinsics.areEqual(getEventType(), coolerEventItem.getEventType()) && Intrinsics.areEqual(getDescription(), coolerEventItem.getDescription()) && isFinished() == coolerEventItem.isFinished() && getCount() == coolerEventItem.getCount() && isFailed() == coolerEventItem.isFailed() && getTimestamp() == coolerEventItem.getTimestamp()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * @return The time at which the event occurred.
     */
    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return The {@link CoolerEventType} of the event.
     */
    @Override
    public CoolerEventType getEventType() {
        return eventType;
    }

    /**
     * @return The description of the event.
     */
    @Override
    public String getDescription() {
        return eventDescription;
    }

    @Override
    public int hashCode() {
        String name = getCoolerName();
        // Each value is added and then the running total is multiplied by 31. Null strings count
        // as 0, and booleans count as 1 or 0.
        int result = (name != null ? name.hashCode() : 0) * 31;
        String coolerIdentifier = getCoolerIdentifier();
        // The multiplications may overflow. int arithmetic wraps, which a hash code tolerates.
        result = (result + (coolerIdentifier != null ? coolerIdentifier.hashCode() : 0)) * 31;
        String id = getCoolerId();
        result = (result + (id != null ? id.hashCode() : 0)) * 31;
        CoolerEventType type = getEventType();
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        String description = getDescription();
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        // Folds in the finished flag and then the count, each followed by another multiplication
        // by 31.
        result = ((result + (isFinished() ? 1 : 0)) * 31 + getCount()) * 31;
        result = (result + (isFailed() ? 1 : 0)) * 31;
        long time = getTimestamp();
        // The long timestamp is folded into an int by XOR-ing its high and low halves. For
        // example, 4294967301, which is 2^32 + 5, gives 1 ^ 5 = 4.
        return result + (int) (time ^ (time >>> 32));
    }

    /**
     * @return The identifier of the associated cooler.
     */
    @Override
    public String getCoolerIdentifier() {
        return coolerId;
    }

    @Override
    public String toString() {
        // Fields are joined by single spaces: name C1, timestamp 1000 and description Door open
        // give C1 1000 Door open.
        return getCoolerName() + ' ' + getTimestamp() + ' ' + getDescription();
    }
}
