package com.dravalix.scs.scscommunicationsdk;

/**
 * Interface for accessing the data in a cooler event.
 */
public interface CoolerEvent {

    /**
     * @return The name of the cooler.
     */
    String getCoolerName();

    /**
     * @return The id of the cooler.
     */
    String getCoolerId();

    /**
     * @return true if the event has finished.
     */
    boolean isFinished();

    /**
     * @return true if an error has occurred.
     */
    boolean isFailed();

    /**
     * @return The cooler count of the event.
     */
    int getCount();

    /**
     * @return The time at which the event occurred.
     */
    long getTimestamp();

    /**
     * @return The {@link CoolerEventType} of the event.
     */
    CoolerEventType getEventType();

    /**
     * @return The description of the event.
     */
    String getDescription();

    /**
     * @return The identifier of the associated cooler.
     */
    String getCoolerIdentifier();
}
