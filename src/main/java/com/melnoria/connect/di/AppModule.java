/*
 * Builds the app's ScsTrack through a chained SdkBuilder, passing the application context rather
 * than any activity context.
 */
package com.melnoria.connect.di;

import com.melnoria.connect.MelnoriaApp;
import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.SdkBuilder;

public final class AppModule {

    public final ScsTrack createTracker(MelnoriaApp application) {

        SdkBuilder.ContextStep builder = SdkBuilder.INSTANCE.newBuilder();
        SdkBuilder.DebugStep configured = builder.withContext(application.getApplicationContext())
                .enableCache().withVersion(3).withLogging(true).withSecure(false).withCompression(true)
                .authenticated().withEncryption(false).asStorekeeper()
                .withTimeout(155);

        // Both compared strings are the literal release, so withDebug always receives false.
        return configured.withDebug(!"release".toLowerCase().equals("release")).build();
    }
}
