/*
 * Stores one named register value of one cooler as a Room row in the register table, whose primary
 * key is the pair of cooler id and register name, so a cooler holds each register name at most
 * once. Besides the text value it keeps the raw int, a scale, a precision and two timestamps.
 * RegisterDao treats a row whose sync time is below its update time as not yet synced. Equality
 * and hashing cover all eight columns.
 */
package com.dravalix.scs.scstracksdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "register", primaryKeys = {"cooler_id", "register_name"})
public final class CoolerRegisterData {
    // Holds the _id of a row in the coolers table; RegisterDao joins on this column to select
    // registers by cooler name.
    @ColumnInfo(name = "cooler_id")
    private final long registerCoolerId;
    @ColumnInfo(name = "register_name")
    @NonNull
    private final String registerName;
    @ColumnInfo(name = "register_raw_value")
    private int rawRegisterValue;
    @ColumnInfo(name = "register_value")
    @NonNull
    private final String registerValue;
    @ColumnInfo(name = "register_scale")
    private final double registerScale;
    @ColumnInfo(name = "register_precision")
    private final double registerPrecision;
    // RegisterDao compares the update and sync times: updateValue advances the update time alone,
    // while updateTimestamp sets both to one value, which takes the row out of the unsynced list.
    @ColumnInfo(name = "updated_timestamp_utc")
    private long updateUtc;
    @ColumnInfo(name = "synced_timestamp_utc")
    private long syncUtc;

    // Only the register name and value go through Intrinsics.checkNotNullParameter; the numeric
    // arguments, including both timestamps, are stored unchecked.
    public CoolerRegisterData(long coolerId, @NonNull String registerName, int rawRegisterValue, @NonNull String registerValue,
                              double registerScale, double registerPrecision, long updateUtc, long syncUtc) {
        Intrinsics.checkNotNullParameter(registerName, "registerName");
        Intrinsics.checkNotNullParameter(registerValue, "registerValue");
        this.registerCoolerId = coolerId;
        this.registerName = registerName;
        this.rawRegisterValue = rawRegisterValue;
        this.registerValue = registerValue;
        this.registerScale = registerScale;
        this.registerPrecision = registerPrecision;
        this.updateUtc = updateUtc;
        this.syncUtc = syncUtc;
    }

    @ColumnInfo(name = "register_raw_value")
    public final int getRawRegisterValue() { return this.rawRegisterValue; }

    @ColumnInfo(name = "cooler_id")
    public final long getRegisterCoolerId()
    {
        return this.registerCoolerId;
    }

    @ColumnInfo(name = "register_name")
    @NotNull
    public final String getRegisterName()
    {
        return this.registerName;
    }

    @ColumnInfo(name = "register_precision")
    public final double getRegisterPrecision()
    {
        return this.registerPrecision;
    }

    @ColumnInfo(name = "register_scale")
    public final double getRegisterScale()
    {
        return this.registerScale;
    }

    @NotNull
    public final String getRegisterValue()
    {
        return this.registerValue;
    }

    @ColumnInfo(name = "synced_timestamp_utc")
    public final long getSyncUtc()
    {
        return this.syncUtc;
    }

    @ColumnInfo(name = "updated_timestamp_utc")
    public final long getUpdateUtc()
    {
        return this.updateUtc;
    }

    @NotNull
    public String toString() {
        return "CoolerRegisterData(registerCoolerId=" + this.registerCoolerId + ", registerName=" + this.registerName
                + ", rawRegisterValue=" + rawRegisterValue
                + ", registerValue=" + this.registerValue + ", registerScale=" + this.registerScale + ", registerPrecision=" + this.registerPrecision + ", updateUtc=" + this.updateUtc + ", syncUtc=" + this.syncUtc + ")";
    }
    public int hashCode() {
        long coolerId = this.registerCoolerId;
        // Hashes the eight fields in declaration order with the 31 multiplier; for cooler id 5 the
        // first term is (int)(5 ^ 0) = 5, which becomes 5 * 31 plus the name's hash, and so on.
        int result = (((int)(coolerId ^ coolerId >>> 32) * 31 + (this.registerName != null ? this.registerName.hashCode() : 0)) * 31 + rawRegisterValue) * 31;
        result = (result + (this.registerValue != null ? this.registerValue.hashCode() : 0)) * 31;
        long scaleBits = Double.doubleToLongBits(this.registerScale);
        long precisionBits = Double.doubleToLongBits(this.registerPrecision);
        return (((result + (int)(scaleBits ^ scaleBits >>> 32)) * 31
                + (int)(precisionBits ^ precisionBits >>> 32)) * 31 + (int)(this.updateUtc ^ this.updateUtc >>> 32)) * 31
                + (int)(this.syncUtc ^ this.syncUtc >>> 32);
    }

    public boolean equals(@Nullable final Object o) {
        if (this != o)
        {
            if (o instanceof CoolerRegisterData)
            {
                CoolerRegisterData that = (CoolerRegisterData)o;
                // All eight fields must match; the doubles go through Double.compare so the result
                // agrees with the doubleToLongBits values that hashCode uses.
                if (this.registerCoolerId == that.registerCoolerId && Intrinsics.areEqual(this.registerName, that.registerName) && (rawRegisterValue == that.rawRegisterValue) && Intrinsics.areEqual(this.registerValue, that.registerValue) && Double.compare(this.registerScale, that.registerScale) == 0 && Double.compare(this.registerPrecision, that.registerPrecision) == 0 && this.updateUtc == that.updateUtc && this.syncUtc == that.syncUtc) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
