/*
 * Identifies each configurable SDK setting by an integer code, running from 0 to 14 without gaps.
 * The static block fills a private code-to-constant map once all constants exist. The code, not
 * the ordinal, is the value bound to each constant, so reordering the constants leaves the codes
 * unchanged.
 */
package com.dravalix.scs.scstracksdk;

import java.util.EnumSet;
import java.util.HashMap;

public enum SettingId {

	SETTINGS_ENABLED(0),
    INTERNAL_CONNECTION_FILTER(1),
    INTERNAL_COOLER_RENAME(2),
    SCAN_ANYTIME(3),
    USE_BACKGROUND(4),
    CONSECUTIVE_CONNECTION_HOLDOFF_TIME(5),
    HOLDOFF_SCAN_TIME(6),
    FROM_SCAN_TIME(7),
    TO_SCAN_TIME(8),
    CONCURRENT_CONNECTIONS(9),
    WAKEUP_INTERVAL(10),
    ALLOW_CONCURRENT_CONNECTIONS(11),
    ALLOW_NOTIFICATIONS(12),
    COST_KWH(13),
    COST_KWH_DOUBLE(14);

    private static final HashMap<Integer, SettingId> codeMap = new HashMap<>();
    private final int code;

    public final int getCode() {
        return this.code;
    }

    private SettingId(int code) {
        this.code = code;
    }

    static {
        for (SettingId settingId : EnumSet.allOf(SettingId.class)) {
            codeMap.put(settingId.code, settingId);
        }

    }
}
