/*
 * Maps each StatusCode ordinal to case label 1 to 4 for statusColor's switch; any constant not set
 * here keeps 0 and reaches that switch's default.
 */
package com.melnoria.connect.cooler;

import com.dravalix.scs.scstracksdk.StatusCode;

public final class StatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StatusCode.values().length];
        mapping[StatusCode.STATUS_OK.ordinal()] = 1;
        mapping[StatusCode.STATUS_WARNING_1.ordinal()] = 2;
        mapping[StatusCode.STATUS_WARNING_2.ordinal()] = 3;
        mapping[StatusCode.STATUS_ERROR.ordinal()] = 4;
        $EnumSwitchMapping$0 = mapping;
    }
}
