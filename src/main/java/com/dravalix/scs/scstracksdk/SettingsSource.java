/*
 * Declares nothing beyond CallbackRegistry; it only names a distinct type.
 */
package com.dravalix.scs.scstracksdk;

public interface SettingsSource extends CallbackRegistry {
}
