/*
 * Maps numeric install codes to install types through a HashMap filled once in the static
 * initializer. Lookup.fromCode, reached through the public lookup instance, turns a code back into
 * its constant.
 */
package com.dravalix.scs.scstracksdk;

import android.annotation.SuppressLint;

import java.util.EnumSet;
import java.util.HashMap;

public enum InstallType {
    Undefined(0),
    BottleCooler(1),
    HorizontalFreezer(2),
    UprightFreezer(3);

    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, InstallType> byCode;

    public static final Lookup lookup;
    private final int code;
    static {
        lookup = new Lookup();
        byCode = new HashMap<Integer, InstallType>();
        for (InstallType s : EnumSet.allOf(InstallType.class))
            byCode.put(s.code, s);
    }
    InstallType(int code) {
        this.code = code;
    }

    public static final class Lookup {
        private Lookup() {
        }
        public InstallType fromCode(int code) {
            // The int is boxed to an Integer key, so a code with no constant, such as 4, gives
            // null.
            return (InstallType) byCodeMap().get(code);
        }
    }
    public static final HashMap byCodeMap() {
        return byCode;
    }
}
