/*
 * Collects beacon settings through chained setters, each of which returns the builder. On build it
 * hands itself to BeaconInfoImpl, which copies the current values into an immutable object. Only
 * the UUID is required up front. The cooler name must be set before build, because its getter
 * throws when the name is unset and the copy constructor calls that getter. Numeric fields that
 * are never set stay zero, and the other string fields stay null in the result.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class BeaconInfoBuilder {
    private int advertisingInterval;
    private final String beaconUuid;
    private String bottlerAssetName;
    private String coolerName;
    private int rotationInterval;
    private byte txPower;
    /**
     * The Eddystone fields are carried through to BeaconInfoImpl but are not part of the
     * BeaconInfo interface.
     */
    private String eddystoneInstance;
    private int beaconFlags;
    private int beaconMajor;
    private int beaconMinor;
    private String eddystoneNamespace;
    private String eddystoneUrl;

    public BeaconInfoBuilder(String beaconUuid) {
        Intrinsics.checkParameterIsNotNull(beaconUuid, "beaconUuid");
        this.beaconUuid = beaconUuid;
    }

    /**
     * Values are read at the moment of the call and copied into the new object, so setter calls
     * made afterwards do not change an object that has already been built. Throws if setCoolerName
     * was never called.
     */
    public final BeaconInfo build() {
        return new BeaconInfoImpl(this);
    }

    public final int getAdvertisingInterval() {
        return this.advertisingInterval;
    }

    public final String getEddystoneInstance() {
        return this.eddystoneInstance;
    }

    public final String getEddystoneNamespace() {
        return this.eddystoneNamespace;
    }

    public final String getEddystoneUrl() {
        return this.eddystoneUrl;
    }

    public final int getBeaconFlags() {
        return this.beaconFlags;
    }

    public final int getBeaconMajor() {
        return this.beaconMajor;
    }

    public final int getBeaconMinor() {
        return this.beaconMinor;
    }

    public final int getRotationInterval() {
        return this.rotationInterval;
    }

    public final byte getTxPower() {
        return this.txPower;
    }

    public final String getBeaconUuid() {
        return this.beaconUuid;
    }

    public final String getBottlerAssetName() {
        return this.bottlerAssetName;
    }

    /**
     * Throws an uninitialized-property exception instead of returning null when no cooler name has
     * been set. Build depends on this to refuse a builder that has no cooler name.
     */
    public final String getCoolerName() {
        String str = this.coolerName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("coolerName");
        throw null;
    }

    public final BeaconInfoBuilder setAdvertisingInterval(int advertisingInterval) {
        this.advertisingInterval = advertisingInterval;
        return this;
    }

    /**
     * Rejects null through the Kotlin parameter check. The other String setters do the same, so a
     * string field can only be null if it was never set.
     */
    public final BeaconInfoBuilder setEddystoneInstance(String eddystoneInstance) {
        Intrinsics.checkParameterIsNotNull(eddystoneInstance, "eddystoneInstance");
        this.eddystoneInstance = eddystoneInstance;
        return this;
    }

    public final BeaconInfoBuilder setEddystoneNamespace(String eddystoneNamespace) {
        Intrinsics.checkParameterIsNotNull(eddystoneNamespace, "eddystoneNamespace");
        this.eddystoneNamespace = eddystoneNamespace;
        return this;
    }

    public final BeaconInfoBuilder setEddystoneUrl(String eddystoneUrl) {
        Intrinsics.checkParameterIsNotNull(eddystoneUrl, "eddystoneUrl");
        this.eddystoneUrl = eddystoneUrl;
        return this;
    }

    public final BeaconInfoBuilder setBeaconFlags(int beaconFlags) {
        this.beaconFlags = beaconFlags;
        return this;
    }

    public final BeaconInfoBuilder setBeaconMajor(int beaconMajor) {
        this.beaconMajor = beaconMajor;
        return this;
    }

    public final BeaconInfoBuilder setBeaconMinor(int beaconMinor) {
        this.beaconMinor = beaconMinor;
        return this;
    }

    public final BeaconInfoBuilder setRotationInterval(int rotationInterval) {
        this.rotationInterval = rotationInterval;
        return this;
    }

    public final BeaconInfoBuilder setTxPower(byte txPower) {
        this.txPower = txPower;
        return this;
    }

    public final BeaconInfoBuilder setBottlerAssetName(String bottlerAssetName) {
        Intrinsics.checkParameterIsNotNull(bottlerAssetName, "bottlerAssetName");
        this.bottlerAssetName = bottlerAssetName;
        return this;
    }

    public final BeaconInfoBuilder setCoolerName(String coolerName) {
        Intrinsics.checkParameterIsNotNull(coolerName, "coolerName");
        this.coolerName = coolerName;
        return this;
    }
}
