package com.dravalix.scs.scstracksdk;

/**
 * A setting whose value can be written.
 */
public interface SettingsWriter extends SettingPermissionSource{
    void setValue(String value);

}
