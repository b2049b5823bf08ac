/*
 * Float-valued permissioned setting, also readable as a SensorReading, whose value stays within an
 * inclusive range fixed at construction.
 */
package com.dravalix.scs.scstracksdk;

public final class FloatSetting extends PermissionedSetting implements SensorReading {
    private float value;
    private float minValue = -1.0F;
    /**
     * The -1 defaults never survive, since the only constructor either stores the given range or
     * throws.
     */
    private float maxValue = -1.0F;

    @Override
    public float getValue() {
        return this.value;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public float getMinValue() {
        return this.minValue;
    }

    /**
     * @return true if value has changed
     */
    public final boolean setValue(float value) {
        boolean isSuccess = false;
        // The permission must be READ_WRITE, and an equal value counts as no change. With range -5
        // to 5 and value 0, setValue(2) returns true; then setValue(2) again or setValue(6)
        // returns false and leaves the value at 2.
        if (this.getPermission() == SettingPermission.READ_WRITE && this.getValue() != value) {
            if (value >= this.getMinValue() && value <= this.getMaxValue()) {
                this.value=value;
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public FloatSetting(SettingId settingId, float theValue, SettingPermission settingPermission, float minValue, float maxValue) {
        super(settingId, settingPermission);
        // The range is inclusive: with min 0 and max 10 the values 0 and 10 are accepted and 10.5
        // throws IllegalArgumentException. With min 10 and max 0 the constructor throws before the
        // value is looked at.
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
                this.value=theValue;
                this.minValue=minValue;
                this.maxValue=maxValue;
            }
        }
    }
}
