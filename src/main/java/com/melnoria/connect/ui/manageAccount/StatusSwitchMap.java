/*
 * Assigns case numbers 1 to 3 to three ActivationStatus ordinals, and every other status keeps the
 * array default of zero.
 */
package com.melnoria.connect.ui.manageAccount;

import com.dravalix.scs.scstracksdk.ActivationStatus;

public final class StatusSwitchMap {
    /**
     * Sized by values(), so any status ordinal is a valid index.
     */
    public static final int[] statusOrdinals = new int[ActivationStatus.values().length];

    static {
        statusOrdinals[ActivationStatus.SERVER_COMMUNICATION_ERROR.ordinal()] = 1;
        statusOrdinals[ActivationStatus.ACCOUNT_UPDATED.ordinal()] = 2;
        statusOrdinals[ActivationStatus.ACCOUNT_UPDATE_FAILED.ordinal()] = 3;
    }
}
