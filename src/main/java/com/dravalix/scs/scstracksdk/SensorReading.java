package com.dravalix.scs.scstracksdk;

/**
 * A setting that holds a float value (FloatSetting), such as the energy cost per kWh.
 */
public interface SensorReading extends SettingPermissionSource {
    float getValue();
}
