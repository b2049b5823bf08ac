/*
 * Writes the given tracker straight into the app's scstTrack field, replacing any earlier one.
 */
package com.melnoria.connect;

import com.dravalix.scs.scstracksdk.ScsTrack;

public final class TrackerInstaller {
    public static void setTracker(MelnoriaApp melnoriaApp, ScsTrack tracker) {
        melnoriaApp.scstTrack = tracker;
    }
}
