/*
 * Process-wide holder for one SdkComponent, kept in a static field behind the single INSTANCE.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the {@link SdkComponent} of the SDK.
 */
public final class CommsComponentHolder {
    public static final CommsComponentHolder INSTANCE = new CommsComponentHolder();
    private static SdkComponent component;

    private CommsComponentHolder() {
    }

    public final SdkComponent getComponent() {
        // Null until setComponent has been called. A later call replaces the earlier component.
        return component;
    }

    public final void setComponent(SdkComponent sdkComponent) {
        Intrinsics.checkParameterIsNotNull(sdkComponent, "commsComponent");
        component = sdkComponent;
    }
}
