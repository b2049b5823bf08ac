/*
 * Static helpers that assign a Decoder, an AssetFileHelper and a SignatureVerifier straight onto
 * fields of a CoolerConnection. Each call overwrites any earlier value without null checks.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class SdkClientMembersInjector {
    public static void injectDecoder( CoolerConnection obj, Decoder config) {
        obj.decoder = config;
    }

    public static void injectFileHelper( CoolerConnection obj, AssetFileHelper verify) {
        obj.fileHelper = verify;
    }

    public static void injectCallbackRef( CoolerConnection obj, SignatureVerifier onTimeout) {
        obj.callbackRef = onTimeout;
    }
}
