/*
 * Wraps one advertising reading from a cooler as a ProximityReading. The constructor stores six
 * values and the interface getters map onto them: getId gives the cooler name, getTimestamp the
 * advertising event time and getDistance the return-air temperature. getLocation builds a new
 * ScsStatus from the alarm code and the timestamp. equals and hashCode use the same six values, so
 * instances can serve as keys in hash-based collections.
 */
package com.dravalix.scs.scstracksdk;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds an individual advertising packet.
 */
public final class CoolerAdvertisement implements ProximityReading {
    /**
     * Only coolerName and bottlerAssetName are passed to Intrinsics.checkNotNullParameter. The numeric values are stored as
     * given.
     */
    public CoolerAdvertisement(String coolerName, int rssi, int alarmCode, double returnAirTemperature, long advertisingEventTime, @NonNull String bottlerAssetName)
    {
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        Intrinsics.checkNotNullParameter(bottlerAssetName, "bottlerAssetName");
        this.coolerName = coolerName;
        this.rssi = rssi;
        this.alarmCode = alarmCode;
        this.returnAirTemperature = returnAirTemperature;
        this.advertisingEventTime = advertisingEventTime;
        this.bottlerAssetName = bottlerAssetName;
    }

    @Override
    public String getId() {
        return coolerName;
    }

    @Override
    public long getTimestamp()
    {
        return advertisingEventTime;
    }

    @Override
    public double getDistance()
    {
        return returnAirTemperature;
    }

    @Override
    public DeviceInfo getLocation()
    {
        // A fresh ScsStatus is created on every call, so two calls return distinct objects built
        // from the same alarm code and event time.
        return new ScsStatus(getAlarmCode(), getTimestamp());
    }

    public int getAlarmCode()
    {
        return alarmCode;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof CoolerAdvertisement)) return false;

        CoolerAdvertisement that = (CoolerAdvertisement) o;

        if (!Intrinsics.areEqual(getId(), that.getId())) return false;
        if (getRssi() != that.getRssi()) return false;
        if (getAlarmCode() != that.getAlarmCode()) return false;
        // Double.compare, unlike ==, treats two NaN temperatures as equal and 0.0 and -0.0 as
        // different, which agrees with the doubleToLongBits hashing in hashCode.
        if (Double.compare(getDistance(), that.getDistance()) != 0) return false;
        if (getTimestamp() != that.getTimestamp()) return false;
        return Intrinsics.areEqual(getBottlerAssetName(), that.getBottlerAssetName());
    }

    public String getBottlerAssetName() { return bottlerAssetName; }

    @Override
    public int getRssi()
    {
        return rssi;
    }

    @Override
    public int hashCode()
    {
        // Combines the six fields in the order equals checks them, multiplying by 31 at each step;
        // long and double values are folded to int by XORing their high and low 32 bits, so a
        // timestamp of 1 contributes 1 ^ 0 = 1.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + getRssi();
        result = 31 * result + getAlarmCode();
        long temp;
        temp = Double.doubleToLongBits(getDistance());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = getTimestamp();
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getBottlerAssetName() != null ? getBottlerAssetName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "CoolerAdvertisingImpl(" +
                "coolerName=" + getId() + ", " +
                "rssi=" + getRssi() + ", " +
                "alarmCode=" + getAlarmCode() + ", " +
                "returnAirTemperature=" + getDistance() + ", " +
                "advertisingEventTime=" + getTimestamp() + ", " +
                "bottlerAssetName=" + getBottlerAssetName() + ")";
    }

    private final long advertisingEventTime;
    private final double returnAirTemperature;
    private final String coolerName;
    private final int alarmCode;
    private final String bottlerAssetName;
    private final int rssi;
}
