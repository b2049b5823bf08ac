/*
 * Immutable record of one temperature reading, with value-based equality over all six fields.
 * Getters expose four of them; assetName and rawTime show only through equals, hashCode, toString
 * and, for rawTime, formatTime. formatTime renders the stored epoch-millisecond time at an offset
 * the caller gives.
 */
package com.melnoria.connect.model;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

public final class TemperatureHistoryItem {
    private final String assetName;
    private final String fridgeName;
    private final String serialNumber;
    /**
     * Milliseconds since the epoch, as formatTime reads it with Instant.ofEpochMilli.
     */
    private final long rawTime;
    private final double temperatureValue;
    private final String temperatureUnits;

    public TemperatureHistoryItem(String assetName, String fridgeName, String serialNumber, long rawTime, double temperatureValue, String temperatureUnits) {
        this.assetName = assetName;
        this.fridgeName = fridgeName;
        this.serialNumber = serialNumber;
        this.rawTime = rawTime;
        this.temperatureValue = temperatureValue;
        this.temperatureUnits = temperatureUnits;
    }
    
    public final String getFridgeName() {
        return this.fridgeName;
    }
    
    public final String getSerialNumber() {
        return this.serialNumber;
    }
    
    public final String getTemperatureUnits() {
        return this.temperatureUnits;
    }
    
    public final double getTemperatureValue() {
        return this.temperatureValue;
    }
    
    /**
     * The offset is fixed, so no daylight-saving rules apply; ZoneOffset.ofHours(2) shows the time
     * two hours ahead of UTC. The pattern gives a two-digit day and month, a four-digit year and a
     * 24-hour clock.
     */
    public final String formatTime(ZoneOffset zoneOffset) {
        String formatted = LocalDateTime.ofInstant(Instant.ofEpochMilli(this.rawTime), zoneOffset).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        return formatted;
    }
    
    @java.lang.Override()
    public boolean equals(java.lang.Object other) {
        if ((this) != other) {
            if (other instanceof com.melnoria.connect.model.TemperatureHistoryItem) {
                com.melnoria.connect.model.TemperatureHistoryItem manOther = (com.melnoria.connect.model.TemperatureHistoryItem) other;
                // Strings compare null-safely with Intrinsics.areEqual; the double uses
                // Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which matches the
                // bit-based hash below.
                return (((((Intrinsics.areEqual(this.assetName, manOther.assetName) && Intrinsics.areEqual(
                                        this.fridgeName, manOther.fridgeName)) && Intrinsics.areEqual(
                                        this.serialNumber, manOther.serialNumber)) && this.rawTime == manOther.rawTime)
                    &&  java.lang.Double.compare(this.temperatureValue,  manOther.temperatureValue) == 0) && Intrinsics.areEqual(
                    this.temperatureUnits, manOther.temperatureUnits));
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Null strings hash as 0; each step multiplies by 31 and adds the next field, in the same
        // order equals checks them.
        int result = this.assetName != null ? this.assetName.hashCode() : 0;
        result = (result * 31) + (this.fridgeName != null ? this.fridgeName.hashCode() : 0);
        result = (result * 31) + (this.serialNumber != null ? this.serialNumber.hashCode() : 0);
        // Folds the high 32 bits onto the low ones. Because >>> binds tighter than ^, this is
        // rawTime XOR (rawTime >>> 32), the same value Long.hashCode gives.
        result = (result * 31) + (int) (this.rawTime ^ this.rawTime >>> 32);
        // doubleToLongBits treats every NaN alike and keeps 0.0 and -0.0 apart, which is
        // consistent with Double.compare in equals.
        long temperatureBits = java.lang.Double.doubleToLongBits(this.temperatureValue);
        result = (result * 31) + (int) (temperatureBits ^ temperatureBits >>> 32);
        result = (result * 31) + (this.temperatureUnits != null ? this.temperatureUnits.hashCode() : 0);
        return result;
    }
    
    @java.lang.Override()
    public java.lang.String toString() {
        // Lists all six fields in declaration order; null strings print as null.
        return (((((((((((("TemperatureHistoryItem(assetName=" + this.assetName) + ", fridgeName=")
                + this.fridgeName) + ", serialNumber=") + this.serialNumber) + ", rawTime=") + this.rawTime) + ", temperatureValue=") + this.temperatureValue) + ", temperatureUnits=") + this.temperatureUnits) + ")");
    }
    
}
