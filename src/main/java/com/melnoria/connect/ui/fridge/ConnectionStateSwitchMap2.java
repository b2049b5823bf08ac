/*
 * Gives each ConnectionState constant a fixed case number: UNAVAILABLE 1, BUSY 2, AVAILABLE 3,
 * CONNECTED 4. The table is indexed by ordinal, so a switch can branch on small ints.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ConnectionState;

/**
 * Ordinal lookup table for switches over {@link ConnectionState}.
 */
public final class ConnectionStateSwitchMap2  {
    /**
     * The array is sized from values() when the class loads, so any constant that is not assigned
     * below keeps 0.
     */
    public static final int[] $SwitchMap$com$wdtl$scs$scstracksdk$ConnectionState = new int[ConnectionState.values().length];

    static {
        $SwitchMap$com$wdtl$scs$scstracksdk$ConnectionState[ConnectionState.UNAVAILABLE.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scstracksdk$ConnectionState[ConnectionState.BUSY.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scstracksdk$ConnectionState[ConnectionState.AVAILABLE.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scstracksdk$ConnectionState[ConnectionState.CONNECTED.ordinal()] = 4;
    }
}
