/*
 * Maps EventType ordinals to case numbers: COOLER_CONNECTION_FAILED to 1,
 * BLUETOOTH_ALREADY_DISCONNECTED to 2, and every other event type to the default 0.
 */
package com.melnoria.connect.ui.addFridge;

import com.dravalix.scs.scstracksdk.EventType;

public final class CoolerErrorSwitchMap {
    public static final int[] $SwitchMap$com$wdtl$scs$scstracksdk$CoolerConnectionError = new int[EventType.values().length];

    static {
        $SwitchMap$com$wdtl$scs$scstracksdk$CoolerConnectionError[EventType.COOLER_CONNECTION_FAILED.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scstracksdk$CoolerConnectionError[EventType.BLUETOOTH_ALREADY_DISCONNECTED.ordinal()] = 2;
    }
}
