/*
 * Maps each ErrorCode ordinal to a small case number, with zero left for codes that get no entry.
 */
package com.melnoria.connect.ui.manageAccount;

import com.melnoria.connect.model.ErrorCode;

public final class ErrorCodeSwitchMap {
    public static final int[] errorCodeOrdinals = new int[ErrorCode.values().length];

    static {
        errorCodeOrdinals[ErrorCode.SERVER_COMMUNICATION_FAILED.ordinal()] = 1;
        errorCodeOrdinals[ErrorCode.ACCOUNT_UPDATE_FAILED.ordinal()] = 2;
    }
}
