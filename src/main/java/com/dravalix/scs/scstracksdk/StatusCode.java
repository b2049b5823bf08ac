/*
 * Four status levels with codes 0 to 3. The static block fills codeMap from code to constant in
 * declaration order, so a repeated code would keep the later constant.
 */
package com.dravalix.scs.scstracksdk;

import java.util.EnumSet;
import java.util.HashMap;

public enum StatusCode {
    STATUS_OK(0),
    STATUS_WARNING_1(1),
    STATUS_WARNING_2(2),
    STATUS_ERROR(3);

    private final int code;
    private static final HashMap<Integer, StatusCode> codeMap = new HashMap<Integer, StatusCode>();

    private StatusCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    static {
        for (StatusCode s : EnumSet.allOf(StatusCode.class)) {
            codeMap.put(s.getCode(), s);
        }

    }
}
