/*
 * Implements Decoder with a native decode method whose library is loaded once, when the class is
 * initialised.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class DecoderImpl implements Decoder {
    static {
        System.loadLibrary("scs_communication_decoder");
    }

    @Override
    public native String decode(long session, long outHandle, int magic, int version, Object[] authMode, int[] platFlags, String pkgName, String key);
}
