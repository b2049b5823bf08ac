package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one deviceId, passed through Intrinsics.checkNotNullParameter and never reassigned.
 */
public final class DeviceIdentity {
    private final String deviceId;

    public final String getDeviceId() {
        return this.deviceId;
    }

    public DeviceIdentity(String deviceId) {
        super();
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
    }
}
