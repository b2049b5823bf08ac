package com.melnoria.connect;

import com.dravalix.scs.scstracksdk.bc;

public final class TrackerInstaller {
    /**
     * Replaces any tracker already held in scstTrack.
     */
    public static void setTracker(MelnoriaApp melnoriaApp, bc tracker) {
        melnoriaApp.scstTrack = tracker;
    }
}
