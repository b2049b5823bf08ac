/*
 * Lists lighting presets with integer values, including -1 for NO_PRESETS, and maps integers back
 * to constants through a map filled when the class loads.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum LightingPreset {
    NO_PRESETS(-1),
    UNDEFINED(0),
    COOL_WHITE(1),
    FULL_COLOUR(2),
    COOL_AND_WARM_WHITE(3),
    BLENDED_COLOUR_1(4);
    
    public static final Companion Companion;
    private static final HashMap<Integer, LightingPreset> valueMap;
    private final int value;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The int is boxed for the HashMap lookup; fromValue(3) gives COOL_AND_WARM_WHITE, and a
         * value with no constant, such as 7, gives null.
         */
        public final LightingPreset fromValue(int value) {
            return (LightingPreset) getValueMap().get(value);
        }
    }

    static {
        Companion = new Companion(null);
        valueMap = new HashMap();
        // Runs after every constant exists; values must stay unique, or a later constant replaces
        // an earlier one in valueMap.
        Iterator it = EnumSet.allOf(LightingPreset.class).iterator();
        while (it.hasNext()) {
            LightingPreset preset = (LightingPreset) it.next();
            valueMap.put(Integer.valueOf(preset.value), preset);
        }
    }

    private LightingPreset(int value) {
        this.value = value;
    }

    public static final HashMap getValueMap() {
        return valueMap;
    }

    public final int getValue() {
        return this.value;
    }
}
