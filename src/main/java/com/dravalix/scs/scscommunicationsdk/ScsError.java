/*
 * Unchecked Error carrying an integer code alongside its message.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class ScsError extends Error {

    private final int code;

    public ScsError( int code, String theMessage ) {
        super( theMessage );
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
