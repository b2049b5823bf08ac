/*
 * Lookup tables, indexed by enum ordinal, that map ActionType and ErrorCode constants to small
 * case numbers. The static initialiser fills them once, and any constant not set stays 0.
 */
package com.melnoria.connect.ui.venues;

import com.melnoria.connect.model.ActionType;
import com.melnoria.connect.model.ErrorCode;

public final class VenueActionSwitchMap {
    public static final int[] $SwitchMap$com$melnoria$connect$model$ActionType = new int[ActionType.values().length];
    public static final int[] $SwitchMap$com$melnoria$connect$model$ActionType$;
    public static final int[] $SwitchMap$com$melnoria$connect$model$ActionType$$;
    public static final int[] $SwitchMap$com$melnoria$connect$model$ActivationState;

    static {
        $SwitchMap$com$melnoria$connect$model$ActionType[ActionType.ADD.ordinal()] = 1;
        $SwitchMap$com$melnoria$connect$model$ActionType[ActionType.EDIT.ordinal()] = 2;
        $SwitchMap$com$melnoria$connect$model$ActionType$ = new int[ActionType.values().length];
        $SwitchMap$com$melnoria$connect$model$ActionType$[ActionType.ADD.ordinal()] = 1;
        $SwitchMap$com$melnoria$connect$model$ActionType$[ActionType.EDIT.ordinal()] = 2;
        $SwitchMap$com$melnoria$connect$model$ActionType$$ = new int[ActionType.values().length];
        // This table numbers the cases differently, with EDIT 1 and DELETE 2, while the first two
        // tables give ADD 1 and EDIT 2. The tables are therefore not interchangeable.
        $SwitchMap$com$melnoria$connect$model$ActionType$$[ActionType.EDIT.ordinal()] = 1;
        $SwitchMap$com$melnoria$connect$model$ActionType$$[ActionType.DELETE.ordinal()] = 2;
        // This table is sized and indexed by ErrorCode, and only ACTIVATION_FAILED_NETWORK is set,
        // to 1.
        $SwitchMap$com$melnoria$connect$model$ActivationState = new int[ErrorCode.values().length];
        $SwitchMap$com$melnoria$connect$model$ActivationState[ErrorCode.ACTIVATION_FAILED_NETWORK.ordinal()] = 1;
    }
}
