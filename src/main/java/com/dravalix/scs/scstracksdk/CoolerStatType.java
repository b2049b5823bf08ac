/*
 * Lists cooler statistic kinds, each tied to a short text code, and resolves codes back to
 * constants through a map built once when the class loads.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum CoolerStatType {
    TOTAL_DOOR_OPENINGS("do"),
    DOOR_OPENING_WHEN_OUT_OF_TEMP("doot"),
    AVERAGE_TEMP1("t1a"),
    AVERAGE_POWER_CONSUMPTION("pa"),
    AVERAGE_AMBIENT_TEMPERATURE("taa"),
    COMPRESSOR_DUTY_TIME("cmt");
    
    public static final Companion Companion;
    private static final HashMap<String, CoolerStatType> lookupByCode;
    private final String code;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Looks the code up in lookupByCode; an unknown code yields null rather than an exception,
         * while a null code fails the Intrinsics check first.
         */
        public final CoolerStatType fromCode(String statType) {
            Intrinsics.checkNotNullParameter(statType, "statType");
            return (CoolerStatType) getLookup().get(statType);
        }
    }

    static {
        // Enum constants exist before this block runs, so EnumSet.allOf sees all six; codes must
        // stay distinct, since a repeated code would replace the earlier entry.
        Companion = new Companion(null);
        lookupByCode = new HashMap();
        Iterator it = EnumSet.allOf(CoolerStatType.class).iterator();
        while (it.hasNext()) {
            CoolerStatType statType = (CoolerStatType) it.next();
            lookupByCode.put(statType.code, statType);
        }
    }

    private CoolerStatType(String code) {
        this.code = code;
    }

    public static final HashMap getLookup() {
        return lookupByCode;
    }

    /**
     * Returns the code rather than the constant name, so concatenation prints the code and
     * valueOf(toString()) does not find the constant.
     */
    @Override
    public String toString() {
        return this.code;
    }
}
