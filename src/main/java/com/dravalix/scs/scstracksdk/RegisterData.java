package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * No equals or hashCode override, so instances compare by identity. Only note and timestamp can
 * change after construction.
 */
public final class RegisterData {
    private final String coolerName;
    private final long expiry;
    private final long id;
    private final double multiplier;
    private String note;
    private final String registerName;
    private final int registerType;
    private final String registerValue;
    private final double scale;
    private long timestamp;

    public RegisterData(long id, String coolerName, String registerName, int registerType, String registerValue, double scale, double multiplier, long expiry, long timestamp) {
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        Intrinsics.checkNotNullParameter(registerName, "registerName");
        Intrinsics.checkNotNullParameter(registerValue, "registerValue");
        this.id = id;
        this.coolerName = coolerName;
        this.registerName = registerName;
        this.registerType = registerType;
        this.registerValue = registerValue;
        this.scale = scale;
        this.multiplier = multiplier;
        this.expiry = expiry;
        this.timestamp = timestamp;
    }

    public final String getCoolerName() {
        return this.coolerName;
    }

    /**
     * Null until setNote is called; the constructor never sets it.
     */
    public final String getNote() {
        return this.note;
    }

    public final double getMultiplier() {
        return this.multiplier;
    }

    public final int getRegisterType() {
        return this.registerType;
    }

    public final long getId() {
        return this.id;
    }

    public final String getRegisterName() {
        return this.registerName;
    }

    public final String getRegisterValue() {
        return this.registerValue;
    }

    public final double getScale() {
        return this.scale;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final long getExpiry() {
        return this.expiry;
    }

    public final boolean isExpired() {
        return this.timestamp < this.expiry;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    /**
     * The only way to move the timestamp after construction; expiry stays fixed.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // The facade's names: the register's value as stored and as a number, and whether a change
    // waits to be written to the cooler.
    public final String getValue() {
        return this.registerValue;
    }

    public final int getIntValue() {
        return Integer.parseInt(this.registerValue);
    }

    public final boolean isPending() {
        return isExpired();
    }
}
