/*
 * A string-valued setting whose value may change only when its permission is READ_WRITE.
 */
package com.dravalix.scs.scstracksdk;

import java.util.Objects;

public final class PlainSetting extends PermissionedSetting implements SettingsWriter {
    private String value;

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    // Only read-write settings accept a changed value.
    public final boolean updateValue(String updatedValue) {
        // Objects.equals treats two nulls as equal, so writing null over null returns false; a
        // true result means the stored value really changed.
        if (getPermission() == SettingPermission.READ_WRITE
                && !Objects.equals(getValue(), updatedValue)) {
            setValue(updatedValue);
            return true;
        }
        return false;
    }

    public PlainSetting(SettingId settingId, String settingValue, SettingPermission settingPermission) {
        super(settingId, settingPermission);
        value = settingValue;
    }

}
