/*
 * Contract for a check run against the app's AssetManager, answering pass or fail.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.res.AssetManager;

public interface AssetVerifier {
    boolean verify(AssetManager assetManager);
}
