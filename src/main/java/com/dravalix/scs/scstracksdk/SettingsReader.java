package com.dravalix.scs.scstracksdk;

/**
 * A cooler's temperature-alarm settings: alarm on, the allowed range and the delay, each with
 * whether a change is still pending on the controller.
 */
public interface SettingsReader {
    Integer getAlarmDelayInMins();

    Double getMinimumAllowableTemperature();

    boolean isMinimumAllowableTemperatureUpdatePending();

    boolean isMaximumAllowableTemperatureUpdatePending();

    boolean isTemperatureAlarmOn();

    Double getMaximumAllowableTemperature();

    boolean isAlarmDelayUpdatePending();
}
