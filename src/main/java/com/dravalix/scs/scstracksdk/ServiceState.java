/*
 * Service lifecycle and Bluetooth events, each with a fixed int code from 1 to 11; a map built at
 * class load lets Companion.fromCode turn a code back into its constant.
 */
package com.dravalix.scs.scstracksdk;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum ServiceState {
    SERVICE_STARTED(1),
    SERVICE_STOPPING_UNTIL_WAKEUP(2),
    SERVICE_WAITING(3),
    ACTIVATION_FAILED_COULD_NOT_CONNECT(4),
    ACTIVATION_FAILED(5),
    BLUETOOTH_TURNING_ON(6),
    RESTARTING_BLUETOOTH(7),
    BLUETOOTH_ERROR(8),
    SETTINGS_UPDATED(9),
    COOLER_PROCESSING_STARTED(10),
    COOLER_PROCESSING_COMPLETED(11);

    private final int code;
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    @SuppressLint({"UseSparseArrays"})
    private static final HashMap<Integer, ServiceState> BY_CODE = new HashMap();

    private ServiceState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    static {
        // Enum constants are built first, then COMPANION and BY_CODE in declaration order, then
        // this block, so BY_CODE is non-null when the loop fills it.
        Iterator iterator = EnumSet.allOf(ServiceState.class).iterator();

        while (iterator.hasNext()) {
            ServiceState state = (ServiceState) iterator.next();
            Integer key = state.code;
            Intrinsics.checkNotNullExpressionValue(state, "s");
            BY_CODE.put(key, state);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Unknown codes give null, for example fromCode(0) or fromCode(12); if two constants
         * shared a code, the map would keep only the later one.
         */
        public final ServiceState fromCode(int code) {
            return (ServiceState) ServiceState.getCodeMap().get(code);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns the map itself, not a copy, so a caller that changes it changes what fromCode
     * returns.
     */
    public static final HashMap getCodeMap() {
        return BY_CODE;
    }
}
