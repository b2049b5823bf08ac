/*
 * Double-valued permissioned setting whose value stays inside an inclusive range and changes only
 * when the setting is writable.
 */
package com.dravalix.scs.scstracksdk;

public final class DoubleSetting extends PermissionedSetting implements StatusMarker {
    private double
            value;
    private double
            minValue = -1.0D;
    private double
            maxValue = -1.0D;

    /**
     * Returns true only when the permission is READ_WRITE, the new value differs from the current
     * one and it lies within [minValue, maxValue]; otherwise nothing changes. On a writable
     * setting with range 0 to 10 and value 3, trySetValue(3) and trySetValue(11) return false and
     * trySetValue(7) returns true.
     */
    public final boolean trySetValue(double value)
    {
        boolean success = false;
        if ((this.getPermission() == SettingPermission.READ_WRITE) && (this.value != value)) {
            if ((value >= this.minValue) && (value <= this.maxValue)) {
                this.value = value;
                success = true;
            }
        }

        return success;
    }

    public DoubleSetting(SettingId settingId, double theValue, SettingPermission settingPermission, double minValue, double maxValue) {
        this(settingId, settingPermission);
        // A NaN bound makes this comparison false, so the constructor throws; a NaN value instead
        // passes the range test below, because both of its comparisons are false.
        boolean rangeValid = minValue <= maxValue;
        IllegalArgumentException exception;
        if (!rangeValid) {
            exception = new IllegalArgumentException("min value is greater than max value".toString());
            throw exception;
        } else {
            boolean inRange;
            if (theValue < minValue || theValue > maxValue) {
                inRange = false;
            } else {
                inRange = true;
            }

            if (!inRange) {
                exception = new IllegalArgumentException("settingValue not within the range of provided min and max values".toString());
                throw exception;
            } else {
                this.value = theValue;
                this.minValue = minValue;
                this.maxValue = maxValue;
            }
        }
    }

    public DoubleSetting(SettingId
                                 settingId, SettingPermission settingsPermissions) {
        super(settingId, settingsPermissions);
        // With no explicit range both bounds are -1, so trySetValue then accepts only -1.
        this.minValue = (double)-1.0F;
        this.maxValue = (double)-1.0F;
    }
}
