package com.dravalix.scs.scscommunicationsdk;

/**
 * Accessors for the status, identity, firmware and lifetime counts a cooler reports. Only the types
 * are fixed here, not the units or codes.
 */
public interface ScsDeviceProperties {
    /** The cooler's Bluetooth (MAC) address. */
    String getAddress();

    String getBottlerAssetName();

    int getStatus();

    String getOemSerialNumber();

    double getLastCoolerTemperature();

    String getModelName();

    int getProtocolVersion();

    String getName();

    long getTotalOperatingHours();

    int getMotionSensorPort();

    long getTotalCompressorStarts();

    int getAverageCompressorOutletTemperature();

    int getTotalVoltageSurgeEvents();

    String getTemperatureUnits();

    int getProductId();

    int getAverageAmbientTemperature();

    int getDoorSensorPort();

    int getHighSideCodeRevision();

    int getOtaCodeRevision();

    int getProductRev();

    long getTotalDoorOpenings();

    long getTotalTimeSpentOutsideVoltageRange();

    int getAlarmCode();

    int getControllerCodeRevision();

    long getTotalCompressorRunHours();
}
