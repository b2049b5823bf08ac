/*
 * Maps ErrorCode ordinals to case numbers: FRIDGE_ALREADY_CLAIMED to 1,
 * BLUETOOTH_CONNECTION_FAILED to 2, CLAIM_COOLER_FAILED to 3, and every other code to the default
 * 0.
 */
package com.melnoria.connect.ui.addFridge;

import com.melnoria.connect.model.ErrorCode;

public final class FridgeErrorSwitchMap {
    public static final int[] $SwitchMap$com$melnoria$connect$model$ErrorCode = new int[ErrorCode.values().length];

    static {
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.FRIDGE_ALREADY_CLAIMED.ordinal()] = 1;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.BLUETOOTH_CONNECTION_FAILED.ordinal()] = 2;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.CLAIM_COOLER_FAILED.ordinal()] = 3;
    }
}
