/*
 * Lists scan states, each with a fixed integer code from 0 to 5, and fills a static code-to-state
 * map once when the class initializes.
 */
package com.dravalix.scs.scstracksdk;

import android.annotation.SuppressLint;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum ScanState2 {
    SCAN_COMPLETE(0),
    SCAN_INITIATED(1),
    SCAN_ERROR(2),
    SCAN_STATE_UPDATED(3),
    SCAN_NOT_INITIATED(4),
    SCAN_REMOTE_PAUSED(5);

    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, ScanState2> stateByCode = new HashMap<>();

    static {
        // The static block runs after all six constants exist, so each one is in the map. The
        // codes are distinct, so no entry overwrites another.
        Iterator<ScanState2> scanStates = EnumSet.allOf(ScanState2.class).iterator();

        while(scanStates.hasNext()) {
            ScanState2 scanState = scanStates.next();
            stateByCode.put(Integer.valueOf(scanState.code), scanState);
        }
    }

    private final int code;

    ScanState2(int code) {
        this.code = code;
    }
}
