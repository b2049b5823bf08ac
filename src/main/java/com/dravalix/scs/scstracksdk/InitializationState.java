package com.dravalix.scs.scstracksdk;

/**
 * The facade's initialisation state as listeners receive it (TrackEventListener.onDeviceInfo);
 * ScsTrackStateImpl is the value type.
 */
public interface InitializationState {
    InitStatus getState();

    String getErrorMessage();

    boolean isError();
}
