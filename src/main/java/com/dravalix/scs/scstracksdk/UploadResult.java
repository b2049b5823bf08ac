/*
 * Lists upload outcomes, each with a code equal to its ordinal: FAILED is 0, SUCCESS_WITH_ERRORS
 * is 1 and SUCCESS is 2. The static block indexes the constants by that code in byCode, so
 * reordering them changes the mapping.
 */
package com.dravalix.scs.scstracksdk;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum UploadResult {
    FAILED, SUCCESS_WITH_ERRORS, SUCCESS;

    private final int code = ordinal();
    private static final HashMap<Integer, UploadResult> byCode = new HashMap<>();
    static {
        Iterator<UploadResult> iterator = EnumSet.allOf(UploadResult.class).iterator();

        while (iterator.hasNext()) {
            UploadResult element = iterator.next();
            byCode.put(element.code, element);
        }

    }
}
