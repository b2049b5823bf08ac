/*
 * Memberless marker interface extending CommsMarker, implemented by TrackRequest.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface TrackMarker extends CommsMarker {
}
