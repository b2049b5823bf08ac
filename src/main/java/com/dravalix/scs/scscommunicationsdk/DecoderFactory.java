/*
 * Supplies a fresh DecoderImpl, typed as Decoder, on every createDecoder call.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class DecoderFactory {
    public final Decoder createDecoder() {
        return new DecoderImpl();
    }
}
