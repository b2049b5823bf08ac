package com.dravalix.scs.scstracksdk;

/**
 * Adds no members of its own beyond SettingPermissionSource.
 */
public interface SettingsWriter extends SettingPermissionSource{

}
