/*
 * Marker interface with no methods; implementers can be registered through CallbackRegistry.
 */
package com.dravalix.scs.scstracksdk;

public interface SyncCallback {
}
