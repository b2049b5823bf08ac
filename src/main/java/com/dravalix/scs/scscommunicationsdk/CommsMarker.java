package com.dravalix.scs.scscommunicationsdk;

/**
 * Marker interface.
 */
public interface CommsMarker {
}
