/*
 * Lists the stages of an upload, each with a code equal to its ordinal, so UPLOAD_STARTED is 0 and
 * UPLOAD_NO_DATA is 5. Reordering the constants changes every code. The static block builds the
 * code-to-constant map once, when the class loads.
 */
package com.dravalix.scs.scstracksdk;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum UploadState2 {
    UPLOAD_STARTED, UPLOAD_PROGRESS, UPLOAD_COMPLETE, UPLOAD_ERROR, UPLOAD_INITIAL_STATE, UPLOAD_NO_DATA;

    private final int code = ordinal();
    private static final HashMap<Integer, UploadState2> byCode = new HashMap<>();
    static {
        Iterator<UploadState2> iterator = EnumSet.allOf(UploadState2.class).iterator();
        while (iterator.hasNext()) {
            UploadState2 element = iterator.next();
            byCode.put(element.code, element);
        }
    }
}
