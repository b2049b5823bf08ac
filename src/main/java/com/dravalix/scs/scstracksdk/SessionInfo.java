package com.dravalix.scs.scstracksdk;

/**
 * The last stored statistics session of a cooler: when it was stored, and the cooler's own seconds
 * counter at that time. TrackService maps phone time to cooler time with the two.
 */
public final class SessionInfo {
    private final long timestamp;
    private final long deviceSeconds;

    public SessionInfo(long timestamp, long deviceSeconds) {
        this.timestamp = timestamp;
        this.deviceSeconds = deviceSeconds;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDeviceSeconds() {
        return deviceSeconds;
    }
}
