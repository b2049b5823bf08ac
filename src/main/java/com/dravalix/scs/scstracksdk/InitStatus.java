/*
 * Lifecycle states for initialisation, each tagged with a fixed int code from 0 to 3 that the
 * static block indexes in BY_CODE.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum InitStatus {
    NOT_INITIALISED(0),
    INITIALISING(1),
    INITIALISATION_FAILED(2),
    INITIALISED(3);

    private final int code;
    private static final HashMap<Integer, InitStatus> BY_CODE = new HashMap();

    private InitStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    static {
        // EnumSet.allOf walks the constants in declaration order; BY_CODE is initialised above
        // this block, so it already exists when the loop fills it.
        Iterator iterator = EnumSet.allOf(InitStatus.class).iterator();

        while (iterator.hasNext()) {
            InitStatus status = (InitStatus) iterator.next();
            Integer key = status.code;
            Intrinsics.checkNotNullExpressionValue(status, "s");
            BY_CODE.put(key, status);
        }

    }
}
