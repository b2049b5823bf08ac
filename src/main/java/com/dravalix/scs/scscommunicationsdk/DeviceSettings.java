package com.dravalix.scs.scscommunicationsdk;

/**
 * Represents the configuration settings of an operation.
 */
public interface DeviceSettings {
    /**
     *  The type of operation that this {@link DeviceSettings} represents.
     */
    int getType();

    /**
     * True if operation is retryable on failure.
     */
    boolean isRetryable();

    /**
     * Number of times to retry the operation.
     */
    int getRetryCount();

    /**
     * Whether the operation is enabled.
     */
    boolean isEnabled();

    /**
     * Time to wait for the operation to respond.
     */
    long getTimeoutMillis();

    /**
     * Priority of the operation.
     */
    int getPriority();

    /**
     * The credentials used to authorise the request.
     */
    SCSAuthorisation getAuthorisation();

    /**
     * Number of milliseconds which is used to delay the task upon retry.
     */
    long getRetryDelay();
}
