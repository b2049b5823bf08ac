/*
 * Closeable that also lets SyncCallback listeners be added and removed.
 */
package com.dravalix.scs.scstracksdk;

import java.io.Closeable;

public interface CallbackRegistry extends Closeable {
    <T extends SyncCallback> void addCallback(T t);
    <T extends SyncCallback> void removeCallback(T t);
}
