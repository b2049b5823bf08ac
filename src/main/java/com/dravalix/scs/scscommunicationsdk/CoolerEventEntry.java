package com.dravalix.scs.scscommunicationsdk;

/**
 * Interface for accessing the data in a cooler event.
 */
public interface CoolerEventEntry {

    /**
     * @return The time at which the event occurred.
     */
    long getTimestamp();

    /**
     * @return The data associated with the event.
     */
    String getEventData();

    /**
     * @return The code of the event type.
     */
    int getEventType();
}
