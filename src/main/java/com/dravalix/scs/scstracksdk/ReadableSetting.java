/*
 * Adds no members to SettingPermissionSource; it only names a narrower type.
 */
package com.dravalix.scs.scstracksdk;

public interface ReadableSetting extends SettingPermissionSource {
}
