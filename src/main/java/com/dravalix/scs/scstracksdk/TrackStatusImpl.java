package com.dravalix.scs.scstracksdk;

import g.y.d.k_2;

public final class TrackStatusImpl implements DeviceStatus {

    private final StateKind trackStatusId;
    private final String trackStatusState;
    private final boolean trackStatusActive;

    /**
     * trackStatusDescription is passed to k_2.e but not kept in a field, so no getter returns it.
     */
    public TrackStatusImpl(StateKind trackStatusId, String trackStatusDescription, String trackStatusState, boolean trackStatusActive) {
        k_2.e(trackStatusId, "trackStatusId");
        k_2.e(trackStatusDescription, "trackStatusDescription");
        k_2.e(trackStatusState, "trackStatusState");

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
        return this.trackStatusState;
    }

    @Override
    public boolean isEnabled() { return trackStatusActive; }
}
