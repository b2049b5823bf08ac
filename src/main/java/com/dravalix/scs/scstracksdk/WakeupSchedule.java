package com.dravalix.scs.scstracksdk;

/**
 * When TrackService's next scan may run, and how long the wakeup before it waits.
 */
final class WakeupSchedule {
    private final long nextScanTime;
    private final long delay;

    WakeupSchedule(long nextScanTime, long delay) {
        this.nextScanTime = nextScanTime;
        this.delay = delay;
    }

    long getNextScanTime() {
        return nextScanTime;
    }

    long getDelay() {
        return delay;
    }
}
