/*
 * Supplies the current tracking status, wrapped as a ServiceEvent.
 */
package com.dravalix.scs.scstracksdk;

public interface TrackStatusProvider {
    ServiceEvent getTrackStatus();
}
