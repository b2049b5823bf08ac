/*
 * Immutable holder for one cooler's temperature alarm settings, read through SettingsReader. It
 * keeps the alarm switch, a minimum and maximum allowed temperature and an alarm delay, each of
 * the last three with a flag saying whether an update is pending. The temperature getters turn the
 * 32001 marker into null. equals, hashCode and toString use the raw stored fields instead, so an
 * object holding 32001 and one holding null are unequal even though their getters both return
 * null.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerTemperatureAlarmSettingsImpl implements SettingsReader {

    /**
     * Never null once constructed, because the constructor checks it.
     */
    private final String coolerName;

    private final boolean temperatureAlarmOn;

    /**
     * Raw stored value, which may be the 32001 marker; equals, hashCode and toString read this
     * field directly rather than through the getter.
     */
    private final Double _minimumAllowableTemperature;

    private final boolean minimumAllowableTemperatureUpdatePending;

    private final Double _maximumAllowableTemperature;

    private final boolean maximumAllowableTemperatureUpdatePending;

    /**
     * Nullable and returned unchanged, with no marker filtering.
     */
    private final Integer alarmDelayInMins;

    private final boolean alarmDelayUpdatePending;

    @Override
    public boolean isTemperatureAlarmOn() {
        return this.temperatureAlarmOn;
    }

    // 32001 is treated as "no value"
    @Override
    public Double getMinimumAllowableTemperature() {
        Double temperature = this._minimumAllowableTemperature;
        // The int cast truncates toward zero, so any value from 32001.0 to just below 32002, for
        // example 32001.7, is also reported as null.
        if (temperature != null && (int) temperature.doubleValue() == 32001) {
            temperature = null;
        }
        return temperature;
    }

    @Override
    public boolean isMinimumAllowableTemperatureUpdatePending() {
        return this.minimumAllowableTemperatureUpdatePending;
    }

    // 32001 is treated as "no value"
    @Override
    public Double getMaximumAllowableTemperature() {
        Double temperature = this._maximumAllowableTemperature;
        if (temperature != null && (int) temperature.doubleValue() == 32001) {
            temperature = null;
        }
        return temperature;
    }

    @Override
    public boolean isMaximumAllowableTemperatureUpdatePending() {
        return this.maximumAllowableTemperatureUpdatePending;
    }

    @Override
    public Integer getAlarmDelayInMins() {
        return this.alarmDelayInMins;
    }

    @Override
    public boolean isAlarmDelayUpdatePending() {
        return this.alarmDelayUpdatePending;
    }

    public String getCoolerName() {
        return this.coolerName;
    }

    /**
     * Only coolerName is null-checked; the Double and Integer arguments may be null.
     */
    public CoolerTemperatureAlarmSettingsImpl(String coolerName, boolean temperatureAlarmOn, Double _minimumAllowableTemperature, boolean minimumAllowableTemperatureUpdatePending, Double _maximumAllowableTemperature, boolean maximumAllowableTemperatureUpdatePending, Integer alarmDelayInMins, boolean alarmDelayUpdatePending) {
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        this.coolerName = coolerName;
        this.temperatureAlarmOn = temperatureAlarmOn;
        this._minimumAllowableTemperature = _minimumAllowableTemperature;
        this.minimumAllowableTemperatureUpdatePending = minimumAllowableTemperatureUpdatePending;
        this._maximumAllowableTemperature = _maximumAllowableTemperature;
        this.maximumAllowableTemperatureUpdatePending = maximumAllowableTemperatureUpdatePending;
        this.alarmDelayInMins = alarmDelayInMins;
        this.alarmDelayUpdatePending = alarmDelayUpdatePending;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (this != other) {
            if (other instanceof CoolerTemperatureAlarmSettingsImpl) {
                CoolerTemperatureAlarmSettingsImpl settings = (CoolerTemperatureAlarmSettingsImpl) other;
                // All eight fields are compared, using the raw temperature fields so marker values
                // and nulls stay distinct.
                if (Intrinsics.areEqual(getCoolerName(), settings.getCoolerName()) && isTemperatureAlarmOn() == settings.isTemperatureAlarmOn() && Intrinsics.areEqual(this._minimumAllowableTemperature, settings._minimumAllowableTemperature) && isMinimumAllowableTemperatureUpdatePending() == settings.isMinimumAllowableTemperatureUpdatePending() && Intrinsics.areEqual(this._maximumAllowableTemperature, settings._maximumAllowableTemperature) && isMaximumAllowableTemperatureUpdatePending() == settings.isMaximumAllowableTemperatureUpdatePending() && Intrinsics.areEqual(getAlarmDelayInMins(), settings.getAlarmDelayInMins()) && isAlarmDelayUpdatePending() == settings.isAlarmDelayUpdatePending()) {
                    equal = true;
                    return equal;
                }
            }
            equal = false;
            return equal;
        }
        equal = true;
        return equal;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int hashCode2;
        int hashCode3;
        int hashCode4;
        String coolerName = getCoolerName();
        if (coolerName != null) {
            hashCode = coolerName.hashCode();
        } else {
            hashCode = 0;
        }
        int result = hashCode * 31;
        result = (result + (isTemperatureAlarmOn() ? 1 : 0)) * 31;
        Double minimum = this._minimumAllowableTemperature;
        if (minimum != null) {
            hashCode2 = minimum.hashCode();
        } else {
            hashCode2 = 0;
        }
        result = (result + hashCode2) * 31;
        result = (result + (isMinimumAllowableTemperatureUpdatePending() ? 1 : 0)) * 31;
        Double maximum = this._maximumAllowableTemperature;
        if (maximum != null) {
            hashCode3 = maximum.hashCode();
        } else {
            hashCode3 = 0;
        }
        result = (result + hashCode3) * 31;
        result = (result + (isMaximumAllowableTemperatureUpdatePending() ? 1 : 0)) * 31;
        Integer alarmDelayInMins = getAlarmDelayInMins();
        if (alarmDelayInMins != null) {
            hashCode4 = alarmDelayInMins.hashCode();
        } else {
            hashCode4 = 0;
        }
        result = (result + hashCode4) * 31;
        return result + (isAlarmDelayUpdatePending() ? 1 : 0);
    }

    @Override
    public String toString() {
        // Shows the raw temperatures, so a marker appears here as 32001.0 while the getter returns
        // null.
        return "CoolerTemperatureAlarmSettingsImpl(coolerName=" + getCoolerName() + ", temperatureAlarmOn=" + isTemperatureAlarmOn() + ", _minimumAllowableTemperature=" + this._minimumAllowableTemperature + ", minimumAllowableTemperatureUpdatePending=" + isMinimumAllowableTemperatureUpdatePending() + ", _maximumAllowableTemperature=" + this._maximumAllowableTemperature + ", maximumAllowableTemperatureUpdatePending=" + isMaximumAllowableTemperatureUpdatePending() + ", alarmDelayInMins=" + getAlarmDelayInMins() + ", alarmDelayUpdatePending=" + isAlarmDelayUpdatePending() + ")";
    }
}
