/*
 * Gives each UpdateState constant a fixed case number: BACKGROUND_UPDATE 1, SUCCESS 2, ERROR 3,
 * PROCESSING 4. The table is indexed by ordinal.
 */
package com.melnoria.connect.ui.fridge;

import com.melnoria.connect.util.UpdateState;

/**
 * Ordinal lookup table for switches over {@link UpdateState}.
 */
public final class UpdateStateSwitchMap  {
    /**
     * The array is sized from values() when the class loads, so any constant that is not assigned
     * below keeps 0.
     */
    public static final int[] $SwitchMap$com$melnoria$connect$util$UpdateState = new int[UpdateState.values().length];

    static {
        $SwitchMap$com$melnoria$connect$util$UpdateState[UpdateState.BACKGROUND_UPDATE.ordinal()] = 1;
        $SwitchMap$com$melnoria$connect$util$UpdateState[UpdateState.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$melnoria$connect$util$UpdateState[UpdateState.ERROR.ordinal()] = 3;
        $SwitchMap$com$melnoria$connect$util$UpdateState[UpdateState.PROCESSING.ordinal()] = 4;
    }
}
