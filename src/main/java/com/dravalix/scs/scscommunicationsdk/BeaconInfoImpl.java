/*
 * Immutable BeaconInfo snapshot, filled in by a constructor that copies every value from a
 * BeaconInfoBuilder. Besides the interface getters it exposes the Eddystone namespace, instance
 * and URL. Its toString lists all twelve values, one per line.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class BeaconInfoImpl implements BeaconInfo {
    private final int advertisingInterval;
    private final String beaconUuid;
    private final String bottlerAssetName;
    private final String coolerName;
    private final int rotationInterval;
    private final byte txPower;
    private final String eddystoneInstance;
    private final int beaconFlags;
    private final int beaconMajor;
    private final int beaconMinor;
    private final String eddystoneNamespace;
    private final String eddystoneUrl;

    /**
     * The cooler name is read first, and its getter throws when the name is unset. So no object is
     * ever built from a builder that lacks a cooler name, while an unset bottler asset name or
     * Eddystone field is copied as null.
     */
    public BeaconInfoImpl(BeaconInfoBuilder beaconInfoBuilder) {
        Intrinsics.checkParameterIsNotNull(beaconInfoBuilder, "builder");
        this.coolerName = beaconInfoBuilder.getCoolerName();
        this.bottlerAssetName = beaconInfoBuilder.getBottlerAssetName();
        this.beaconUuid = beaconInfoBuilder.getBeaconUuid();
        this.beaconFlags = beaconInfoBuilder.getBeaconFlags();
        this.txPower = beaconInfoBuilder.getTxPower();
        this.advertisingInterval = beaconInfoBuilder.getAdvertisingInterval();
        this.rotationInterval = beaconInfoBuilder.getRotationInterval();
        this.beaconMajor = beaconInfoBuilder.getBeaconMajor();
        this.beaconMinor = beaconInfoBuilder.getBeaconMinor();
        this.eddystoneNamespace = beaconInfoBuilder.getEddystoneNamespace();
        this.eddystoneInstance = beaconInfoBuilder.getEddystoneInstance();
        this.eddystoneUrl = beaconInfoBuilder.getEddystoneUrl();
    }

    @Override
    public String getBottlerAssetName() {
        return this.bottlerAssetName;
    }

    @Override
    public String getCoolerName() {
        return this.coolerName;
    }

    @Override
    public int getBeaconFlags() {
        return this.beaconFlags;
    }

    @Override
    public int getBeaconMajor() {
        return this.beaconMajor;
    }

    @Override
    public int getBeaconMinor() {
        return this.beaconMinor;
    }

    @Override
    public String getBeaconUuid() {
        return this.beaconUuid;
    }

    @Override
    public int getAdvertisingInterval() {
        return this.advertisingInterval;
    }

    @Override
    public byte getTxPower() {
        return this.txPower;
    }

    @Override
    public int getRotationInterval() {
        return this.rotationInterval;
    }

    public String getEddystoneInstance() {
        return this.eddystoneInstance;
    }

    public String getEddystoneNamespace() {
        return this.eddystoneNamespace;
    }

    public String getEddystoneUrl() {
        return this.eddystoneUrl;
    }

    @Override
    public String toString() {
        // Entries are joined with the platform line separator, so the text differs between
        // systems, and the last entry has no separator after it. String fields that were never set
        // print as null.
        String property = System.getProperty("line.separator");
        return "Beacon Uuid=" + getBeaconUuid() + property + "Cooler Namer=" + getCoolerName() + property + "Bottler Asset Name=" + getBottlerAssetName() + property + "Beacon Major=" + getBeaconMajor() + property + "Beacon Minor=" + getBeaconMinor() + property + "Beacon Flags=" + getBeaconFlags() + property + "Beacon Tx Power=" + ((int) getTxPower()) + property + "Beacon Advertising Interval=" + getAdvertisingInterval() + property + "Beacon Rotation Interval=" + getRotationInterval() + property + "Beacon Eddystone Namespace=" + getEddystoneNamespace() + property + "Beacon Eddystone Instance=" + getEddystoneInstance() + property + "Beacon Eddystone Url=" + getEddystoneUrl();
    }
}
