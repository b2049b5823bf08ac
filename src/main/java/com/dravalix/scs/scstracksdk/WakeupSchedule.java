/*
 * Immutable pair of a next scan time and a wakeup wait time, the latter read back through
 * getDelay.
 */
package com.dravalix.scs.scstracksdk;

class WakeupSchedule {
    private final long nextScanTime;
    private final long wakeupWaitTime;

    WakeupSchedule(long nextScanTime, long wakeupWaitTime) {
        this.nextScanTime = nextScanTime;
        this.wakeupWaitTime = wakeupWaitTime;
    }

    long getNextScanTime() {
        return this.nextScanTime;
    }

    /**
     * Returns the stored wakeup wait time as given, not a value derived from nextScanTime.
     */
    long getDelay() {
        return this.wakeupWaitTime;
    }

    @Override
    public String toString() {
        return "VOCalcScanTimeResult{nextScanTime=" + this.nextScanTime + ", wakeupWaitTime=" + this.wakeupWaitTime + '}';
    }
}
