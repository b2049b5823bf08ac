package com.dravalix.scs.scstracksdk;

import g.y.d.k_2;

public final class ScsException extends Exception {
    private final int code;

    public final int getCode() { return this.code; }

    /**
     * super must run first, so the message is passed up before the code is stored.
     */
    public ScsException(int code, String theMessage) {
        super(theMessage);
        k_2.e(theMessage, "theMessage");
        this.code = code;
    }
}
