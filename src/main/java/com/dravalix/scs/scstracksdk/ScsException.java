/*
 * Checked exception carrying an int code alongside a message that must not be null; getCode
 * returns the code.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class ScsException extends Exception {
    private final int code;

    public final int getCode() { return this.code; }

    public ScsException(int code, String theMessage) {
        super(theMessage);
        Intrinsics.checkNotNullParameter(theMessage, "theMessage");
        this.code = code;
    }
}
