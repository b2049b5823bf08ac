/*
 * Gives each operation origin a stable integer code. It also builds a static code-to-constant map
 * for reverse lookup through the Companion's fromCode.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.HashMap;

public enum OperationOrigin {
    UNKNOWN(0),
    SCS(1),
    FREEZER(2),
    CLICK(3);
    
    /**
     * Single shared instance; the null argument only selects the marker constructor below.
     */
    public static final Companion Companion = new Companion(null);
    private static final HashMap<Integer, OperationOrigin> valuesByCode = new HashMap<>();
    private final int code;

    static {
        for (OperationOrigin s : EnumSet.allOf(OperationOrigin.class)) {
            Integer valueOf = Integer.valueOf(s.code);
            Intrinsics.checkNotNullExpressionValue(s, "s");
            valuesByCode.put(valueOf, s);
        }
    }

    private OperationOrigin(int code) {
        this.code = code;
    }

    /**
     * Returns the live map, not a copy, so callers can change what fromCode finds.
     */
    public static final HashMap getValuesByCode() {
        return valuesByCode;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker parameter is ignored; it only gives this constructor a public signature
         * separate from the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Unknown codes yield null, not UNKNOWN. For example, 2 returns FREEZER and 7 returns
         * null.
         */
        public final OperationOrigin fromCode(int code) {
            return (OperationOrigin) getValuesByCode().get(Integer.valueOf(code));
        }
    }
}
