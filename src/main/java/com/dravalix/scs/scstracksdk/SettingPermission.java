package com.dravalix.scs.scstracksdk;

import android.annotation.SuppressLint;

import java.util.EnumSet;
import java.util.HashMap;

public enum SettingPermission {
    //The setting cannot be accessed/modified:
    NO_ACCESS(0),
    //The setting can only be read:
    READ(1),
    //The setting can be read and modified:
    READ_WRITE(2);

    private final int value;
    SettingPermission(int value) {
        this.value = value;
    }

    /**
     * Each numeric code must stay unique, because a duplicate would silently overwrite the earlier
     * constant in this map.
     */
    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, SettingPermission> byValue = new HashMap<Integer, SettingPermission>();

    //The static block is executed after all instances are declared:
    static {
        for (SettingPermission s: EnumSet.allOf(SettingPermission.class)) {
            byValue.put(s.value, s);
        }
    }
}
