/*
 * Defines the Bluetooth states a device can report and maps each constant's code back to the
 * constant. Each code equals the constant's ordinal, so reordering the constants changes every
 * code. A static block fills the shared byCode map once, when the class loads, and
 * Companion.fromCode looks codes up in that map.
 */
package com.dravalix.scs.scstracksdk;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum BluetoothAvailability {

    BLUETOOTH_UNSUPPORTED, BLUETOOTH_DISABLED, BLUETOOTH_ENABLED, LOCATION_PERMISSION_NOT_GRANTED;

    public static final Companion Companion = new Companion();
    private static final HashMap<Integer, BluetoothAvailability> byCode = new HashMap<>();
    private final int code = ordinal();

    static {

        Iterator<BluetoothAvailability> iterator = EnumSet.allOf(BluetoothAvailability.class).iterator();
        while (iterator.hasNext()) {
            BluetoothAvailability element = iterator.next();
            byCode.put(Integer.valueOf(element.code), element);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns null for a code that has no constant, such as -1 or 4.
         */
        public final BluetoothAvailability fromCode(int code) {
            return BluetoothAvailability.byCode.get(Integer.valueOf(code));
        }

    }

    public final int getCode() {
        return this.code;
    }

    public static final HashMap getByCode() {
        return byCode;
    }

}
