/*
 * Holds a connection timeout, retry count, PMB flag and bottler key, each set once by the
 * constructor into a final field and read back through plain getters, with no checks on any value.
 */
package com.dravalix.scs.scstracksdk;

public final class BottlerSettings {
    private final int connectionTimeout;
    private final int retryCount;
    private final boolean pmbEnabled;
    private final char[] bottlerKey;

    public BottlerSettings(int connectionTimeout, int retryCount, boolean pmbEnabled, char[] bottlerKey, char[] pmbOnCommand, char[] pmbOffCommand) {
        this.connectionTimeout = connectionTimeout;
        this.retryCount = retryCount;
        this.pmbEnabled = pmbEnabled;
        this.bottlerKey = bottlerKey;
    }

    /**
     * Returns the stored array itself, so a caller that changes its chars changes what this object
     * holds.
     */
    public final char[] getBottlerKey() {
        return this.bottlerKey;
    }

    public final int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean isPmbEnabled() {
        return this.pmbEnabled;
    }
}
