package com.dravalix.scs.scscommunicationsdk;

/**
 * Accessors for device, battery, screen, memory and network state. Only the types are fixed here,
 * not the units or codes.
 */
public interface ScsDeviceProperties {
    int getApiLevel();

    int getBatteryHealth();

    double getBatteryLevel();

    int getBatteryStatus();

    int getCpuCount();

    int getDensity();

    long getFreeMemory();

    String getLocale();

    String getManufacturer();

    String getModel();

    String getName();

    int getNetworkType();

    String getOsVersion();

    int getOrientation();

    int getPlugState();

    int getRingerMode();

    int getScreenHeight();

    int getScreenWidth();

    int getSignalStrength();

    long getStorageBytes();

    long getTotalMemory();

    int getVersionCode();

    long getUptime();

    long getBootTime();

}
