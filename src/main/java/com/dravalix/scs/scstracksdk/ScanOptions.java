/*
 * A final TrackMarker type whose constructor takes a scan state plus filter, mode and timing
 * arguments.
 */
package com.dravalix.scs.scstracksdk;

public final class ScanOptions implements TrackMarker {

    public ScanOptions(ScanState2 scanState, boolean filters, long deviceTypes, boolean reportDelay, boolean matchMode, boolean scanMode, long callbackType, long period, boolean persistent) {
    }
}
