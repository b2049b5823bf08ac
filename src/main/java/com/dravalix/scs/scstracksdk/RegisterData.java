package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * No equals or hashCode override, so instances compare by identity. Only note and syncUtc can
 * change after construction.
 */
public final class RegisterData {
    private final String coolerName;
    private final long updateUtc;
    private final long id;
    private final double registerPrecision;
    private String note;
    private final String registerName;
    private final int rawRegisterValue;
    private final String registerValue;
    private final double scale;
    private long syncUtc;

    public RegisterData(long id, String coolerName, String registerName, int rawRegisterValue, String registerValue, double scale, double registerPrecision, long updateUtc, long syncUtc) {
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        Intrinsics.checkNotNullParameter(registerName, "registerName");
        Intrinsics.checkNotNullParameter(registerValue, "registerValue");
        this.id = id;
        this.coolerName = coolerName;
        this.registerName = registerName;
        this.rawRegisterValue = rawRegisterValue;
        this.registerValue = registerValue;
        this.scale = scale;
        this.registerPrecision = registerPrecision;
        this.updateUtc = updateUtc;
        this.syncUtc = syncUtc;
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

    public final double getRegisterPrecision() {
        return this.registerPrecision;
    }

    public final int getRawRegisterValue() {
        return this.rawRegisterValue;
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

    public final long getSyncUtc() {
        return this.syncUtc;
    }

    public final long getUpdateUtc() {
        return this.updateUtc;
    }

    public final boolean isUpdatePending() {
        return this.syncUtc < this.updateUtc;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    /**
     * The only way to move the sync time after construction; the update time stays fixed.
     */
    public final void setSyncUtc(long syncUtc) {
        this.syncUtc = syncUtc;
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
        return isUpdatePending();
    }
}
