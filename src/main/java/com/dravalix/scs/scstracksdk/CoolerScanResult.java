/*
 * Immutable proximity signal for one cooler: getId returns the cooler's name, alongside the signal
 * strength and the time it was seen.
 */
package com.dravalix.scs.scstracksdk;

public final class CoolerScanResult implements ProximitySignal {
    private final String coolerName;
    private final long timestamp;
    private final int rssi;

    /**
     * Stores all three values exactly as given, with no range check on rssi or timestamp.
     */
    public CoolerScanResult(String coolerName, int rssi, long timestamp) {
        this.coolerName = coolerName;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    @Override
    public String getId() {
        return coolerName;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getRssi() {
        return rssi;
    }
}
