/*
 * Three states of location access, each carrying an int code from 0 to 2. getCode reads that code,
 * and lookup.fromCode maps a code back to its state through a map built in the static block.
 */
package com.dravalix.scs.scstracksdk;

import java.util.EnumSet;
import java.util.HashMap;

public enum LocationServicesState {
    LOCATION_PERMISSION_NOT_GRANTED(0),
    LOCATION_SERVICES_DISABLED(1),
    LOCATION_SERVICES_ENABLED(2);

    public static final Lookup lookup;
    private static final HashMap<Integer, LocationServicesState> byCode;
    private final int code;
    static {
        lookup = new Lookup();
        byCode = new HashMap<Integer, LocationServicesState>();
        for (LocationServicesState s : EnumSet.allOf(LocationServicesState.class))
            byCode.put(s.getCode(), s);
    }
    LocationServicesState(int code) {
        this.code = code;
    }
    public final int getCode() { return code; }

    public static final class Lookup {
        private Lookup() {
        }
        public LocationServicesState fromCode(int code) {
            // Any code outside 0 to 2, such as -1 or 3, gives null rather than throwing.
            return (LocationServicesState) byCodeMap().get(code);
        }
    }
    public static final HashMap byCodeMap() {
        return byCode;
    }
}
