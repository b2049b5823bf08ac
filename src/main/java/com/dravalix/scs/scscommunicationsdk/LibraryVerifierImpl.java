/*
 * Implements AssetVerifier with a native verify over an AssetManager, loading the same native
 * library when the class is initialised.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.res.AssetManager;

public final class LibraryVerifierImpl implements AssetVerifier {
    static {
        System.loadLibrary("scs_communication_decoder");
    }

    @Override
    public native boolean verify(AssetManager obj);
}
