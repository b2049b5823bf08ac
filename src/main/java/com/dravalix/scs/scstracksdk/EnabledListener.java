/*
 * Single-method callback that is handed the new enabled value.
 */
package com.dravalix.scs.scstracksdk;

public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
