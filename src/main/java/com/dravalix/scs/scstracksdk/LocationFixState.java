/*
 * Maps five location-fix states to the integer codes 0 through 4 and back. The static block fills
 * codeMap from every constant when the enum loads, and Companion.fromCode looks codes up there:
 * fromCode(2) gives LOCATION_FOUND, and fromCode(7) gives null.
 */
package com.dravalix.scs.scstracksdk;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.EnumSet;
import java.util.HashMap;

public enum LocationFixState {
   GPS_STARTING(0), GPS_WAITING(1), LOCATION_FOUND(2), COARSE_LOCATION_FOUND(
            3), NO_LOCATION_FOUND(4);

    public static final Companion Companion = new Companion(null);

    @SuppressLint("UseSparseArrays")
    private final static HashMap<Integer, LocationFixState> codeMap = new HashMap<Integer, LocationFixState>();

    static {
        for (final LocationFixState s : EnumSet.allOf(LocationFixState.class))
            codeMap.put(s.code, s);
    }

    public static HashMap getCodeMap() {
        return codeMap;
    }

    private final int code;

    LocationFixState(final int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public LocationFixState fromCode(final int code) {
            // The int argument is boxed to Integer to match the map's keys.
            return (LocationFixState) LocationFixState.getCodeMap()
                    .get(code);
        }
    }

}
