/*
 * Closeable contract for a scan that starts, reports connection state and keeps UpdateListener
 * callbacks by string key.
 */
package com.dravalix.scs.scstracksdk;

import java.io.Closeable;

public interface ScanController extends Closeable {
    void start();

    void registerListener(String key, UpdateListener listener);

    void unregisterListener(String key);

    boolean isConnected();
}
