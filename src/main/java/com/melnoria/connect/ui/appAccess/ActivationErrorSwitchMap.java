/*
 * Maps each ErrorCode ordinal to a case number from 1 to 8, one for each of the eight activation
 * and login errors listed below. Every other code keeps Java's default 0, which matches no case.
 */
package com.melnoria.connect.ui.appAccess;

import com.melnoria.connect.model.ErrorCode;

public final class ActivationErrorSwitchMap {
    /**
     * Sized by ErrorCode.values().length, so every ordinal is a valid index. For example, the slot
     * at the ordinal of SERVER_COMMUNICATION_FAILED holds 8, while LOGIN_PIN_EMPTY's slot holds 0.
     */
    public static final int[] $SwitchMap$com$melnoria$connect$model$ErrorCode = new int[ErrorCode.values().length];

    static {
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.ACTIVATION_FAILED_NETWORK.ordinal()] = 1;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.ACTIVATION_FAILED_INVALID.ordinal()] = 2;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.ACTIVATION_FAILED_DEACTIVATED.ordinal()] = 3;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.ACTIVATION_FAILED_ALLOCATION_EXCEEDED.ordinal()] = 4;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS.ordinal()] = 5;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.LOGIN_FAILED.ordinal()] = 6;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.LOGIN_FAILED_INVALID_USERNAME_PASSWORD.ordinal()] = 7;
        $SwitchMap$com$melnoria$connect$model$ErrorCode[ErrorCode.SERVER_COMMUNICATION_FAILED.ordinal()] = 8;
    }
}
