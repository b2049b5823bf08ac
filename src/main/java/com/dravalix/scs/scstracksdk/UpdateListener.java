/*
 * Callback with a single no-argument onUpdate notification that carries no data.
 */
package com.dravalix.scs.scstracksdk;

public interface UpdateListener {
    void onUpdate();
}
