package com.dravalix.scs.scstracksdk;

/**
 * The scan state the service broadcasts as "scanState" and the facade replays to listeners as a
 * TrackMarker (TrackController2.updateScanState).
 */
public interface ScanStateInfo {
    ScanState2 getState();

    boolean isRunning();

    long getStartTime();

    boolean isIdle();

    boolean isPaused();

    boolean isBackground();

    long getLastScanTime();

    long getNextScanTime();

    boolean isHoldoff();
}
