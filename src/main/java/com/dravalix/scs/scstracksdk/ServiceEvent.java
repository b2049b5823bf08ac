/*
 * Enumerates service events with fixed integer codes and maps a code back to its constant through
 * a HashMap that is filled once when the enum class initializes.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum ServiceEvent {
    SERVICE_ERROR(0),
    SERVICE_WAKEUP_ERROR(1),
    ENDPOINT_CHANGED(2),
    CHECKIN_COMPLETED(3),
    DATA_LOAD_STARTED(4),
    DATA_LOAD_COMPLETE(5);
    
    public static final Companion Companion = new Companion(null);
    private static final HashMap<Integer, ServiceEvent> valuesById = new HashMap<>();
    private final int code;

    static {
        // Runs after every constant exists. The codes are unique, so each key maps to exactly one
        // constant.
        Iterator iterator = EnumSet.allOf(ServiceEvent.class).iterator();

        while (iterator.hasNext()) {
            ServiceEvent event = (ServiceEvent) iterator.next();
            Integer key = event.code;
            Intrinsics.checkNotNullExpressionValue(event, "s");
            valuesById.put(key, event);
        }
    }

    ServiceEvent(int code) {
        this.code = code;
    }

    /**
     * Returns the shared map itself, so a caller that modifies it changes what fromCode finds.
     */
    public static final HashMap getLookup() {
        return valuesById;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ServiceEvent fromCode(int code) {
            // A code with no constant gives null rather than an exception. For example,
            // fromCode(3) is CHECKIN_COMPLETED and fromCode(9) is null.
            return (ServiceEvent) ServiceEvent.getLookup().get(code);
        }
    }
}
