/*
 * Holds a tracking status as a DeviceStatus: a status kind, a state text and an active flag, all
 * set once in the constructor.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class TrackStatusImpl implements DeviceStatus {

    /**
     * Null checks cover the kind and both strings, while the active flag is a primitive and needs
     * none.
     */
    private final StateKind trackStatusId;
    private final String trackStatusState;
    private final boolean trackStatusActive;

    /**
     * trackStatusDescription is passed to Intrinsics.checkNotNullParameter but not kept in a field, so no getter returns it.
     */
    public TrackStatusImpl(StateKind trackStatusId, String trackStatusDescription, String trackStatusState, boolean trackStatusActive) {
        Intrinsics.checkNotNullParameter(trackStatusId, "trackStatusId");
        Intrinsics.checkNotNullParameter(trackStatusDescription, "trackStatusDescription");
        Intrinsics.checkNotNullParameter(trackStatusState, "trackStatusState");

        this.trackStatusId = trackStatusId;
        this.trackStatusState = trackStatusState;
        this.trackStatusActive = trackStatusActive;
    }

    @Override
    public StateKind getStatus()
    {
        return trackStatusId;
    }

    @Override
    public String getDeviceName()
    {
        // The device name reported to callers is the state text passed as trackStatusState, not a
        // separate name.
        return this.trackStatusState;
    }

    @Override
    public boolean isEnabled() { return trackStatusActive; }
}
