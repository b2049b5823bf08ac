package com.dravalix.scs.scstracksdk;

import g.y.d.k_2;

/**
 * Holds one deviceId, passed through k_2.e and never reassigned.
 */
public final class DeviceIdentity {
    private final String deviceId;

    public final String getDeviceId() {
        return this.deviceId;
    }

    public DeviceIdentity(String deviceId) {
        super();
        k_2.e(deviceId, "deviceId");
        this.deviceId = deviceId;
    }
}
