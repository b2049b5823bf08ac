/*
 * Checked exception carrying an integer code with its message, so callers must catch or declare
 * it.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class ScsException extends Exception {

    private final int code;

    public ScsException( int code, String theMessage ) {
        super( theMessage );
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
