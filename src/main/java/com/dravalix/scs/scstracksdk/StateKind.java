/*
 * Names the kinds of state the SDK distinguishes, from activation to time, each with a fixed
 * integer code from 0 to 6. A static block builds a code-to-constant map when the enum class
 * loads.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.HashMap;

public enum StateKind {
    ACTIVATION_STATE(0),
    INITIALISATION_STATE(1),
    BLUETOOTH_STATE(2),
    LOCATION_STATE(3),
    SERVICE_STATE(4),
    CHECK_IN(5),
    TIME(6);
    
    private static final HashMap<Integer, StateKind> valuesByCode = new HashMap<>();
    private final int code;

    static {
        // Each of the seven distinct codes becomes its own entry, so the map ends with seven
        // entries.
        for (StateKind s : EnumSet.allOf(StateKind.class)) {
            Integer valueOf = Integer.valueOf(s.code);
            Intrinsics.checkNotNullExpressionValue(s, "s");
            valuesByCode.put(valueOf, s);
        }
    }

    private StateKind(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
