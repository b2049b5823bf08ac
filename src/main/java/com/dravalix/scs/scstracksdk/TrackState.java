package com.dravalix.scs.scstracksdk;

/**
 * A location-services state change as the facade reports it (LocationServiceStateExtensionImpl):
 * the state, its description and whether it is an error.
 */
public interface TrackState {
    LocationServicesState getLocationServiceState();

    String getDescription();

    boolean isError();
}
