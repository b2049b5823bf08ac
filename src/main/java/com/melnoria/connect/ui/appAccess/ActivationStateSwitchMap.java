/*
 * Maps each ActivationStatus ordinal to a case number from 1 to 14. It covers the same fourteen
 * statuses that ActivationViewModel.onConfigChanged handles, and any other status keeps the
 * default 0.
 */
package com.melnoria.connect.ui.appAccess;

import com.dravalix.scs.scstracksdk.ActivationStatus;

public final class ActivationStateSwitchMap {
    /**
     * The length follows ActivationStatus.values().length, so every ordinal is a valid index. The
     * static block fills the array once, when the class is first used, before any lookup.
     */
    public static final int[] $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus = new int[ActivationStatus.values().length];

    static {
        // The numbers follow the order of assignment, not the enum's own ordinals: the slot for
        // ACTIVATION_CANCELLED holds 1 whatever its ordinal is.
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.ACTIVATION_CANCELLED.ordinal()] = 1;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.ACTIVATION_FAILED.ordinal()] = 2;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.ACTIVATED.ordinal()] = 3;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.DEACTIVATED.ordinal()] = 4;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.ACTIVATION_ALLOCATION_EXCEEDED.ordinal()] = 5;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.ACTIVATION_REQUIRED.ordinal()] = 6;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS.ordinal()] = 7;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.LOGIN_TOO_MANY_ATTEMPTS.ordinal()] = 8;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.LOGIN_INCORRECT_PIN.ordinal()] = 9;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.LOGIN_PIN_EMPTY.ordinal()] = 10;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE.ordinal()] = 11;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.LOGIN_FAILED.ordinal()] = 12;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.LOGIN_FAILED_INVALID_USERNAME_PASSWORD.ordinal()] = 13;
        $SwitchMap$com$wdtl$scs$scstracksdk$ActivationStatus[ActivationStatus.SERVER_COMMUNICATION_ERROR.ordinal()] = 14;
    }
}
