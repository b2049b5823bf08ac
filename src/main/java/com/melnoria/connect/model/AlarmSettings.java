/*
 * Immutable snapshot of temperature alarm settings: an on/off switch plus a minimum temperature,
 * maximum temperature and delay, each nullable and each paired with a flag saying an update to it
 * is still pending. The class only stores and compares these values; nothing here checks that the
 * minimum is below the maximum or that the delay is non-negative.
 */
package com.melnoria.connect.model;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmSettings {
    private final boolean temperatureAlarmOn;
    /**
     * May be null, as may maxAllowableTemp and alarmDelay; the boxed type keeps a missing value
     * distinct from 0.
     */
    private final Double minAllowableTemp;
    /**
     * Each pending flag is independent of its value: a value can be non-null with its flag set,
     * and equality treats the two as separate fields.
     */
    private final boolean minAllowableTempUpdatePending;
    private final Double maxAllowableTemp;
    private final boolean maxAllowableTempUpdatePending;
    private final Integer alarmDelay;
    private final boolean alarmDelayUpdatePending;

    public AlarmSettings(boolean temperatureAlarmOn, Double minAllowableTemp, boolean minAllowableTempUpdatePending,
                         Double maxAllowableTemp, boolean maxAllowableTempUpdatePending, Integer alarmDelay, boolean alarmDelayUpdatePending) {
        this.temperatureAlarmOn = temperatureAlarmOn;
        this.minAllowableTemp = minAllowableTemp;
        this.minAllowableTempUpdatePending = minAllowableTempUpdatePending;
        this.maxAllowableTemp = maxAllowableTemp;
        this.maxAllowableTempUpdatePending = maxAllowableTempUpdatePending;
        this.alarmDelay = alarmDelay;
        this.alarmDelayUpdatePending = alarmDelayUpdatePending;
    }

    public final Integer getAlarmDelay() {
        return this.alarmDelay;
    }

    public final boolean isAlarmDelayUpdatePending() {
        return this.alarmDelayUpdatePending;
    }

    public final Double getMaxAllowableTemp() {
        return this.maxAllowableTemp;
    }

    public final boolean isMaxAllowableTempUpdatePending() {
        return this.maxAllowableTempUpdatePending;
    }

    public final Double getMinAllowableTemp() {
        return this.minAllowableTemp;
    }

    public final boolean isMinAllowableTempUpdatePending() {
        return this.minAllowableTempUpdatePending;
    }

    public final boolean isTemperatureAlarmOn() {
        return this.temperatureAlarmOn;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AlarmSettings) {
                AlarmSettings alarmSettings = (AlarmSettings) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
                // Doubles compare by Double.equals: NaN equals NaN while 0.0 and -0.0 differ,
                // unlike == on primitives.
                if (this.temperatureAlarmOn == alarmSettings.temperatureAlarmOn && Intrinsics.areEqual(this.minAllowableTemp, alarmSettings.minAllowableTemp) && this.minAllowableTempUpdatePending == alarmSettings.minAllowableTempUpdatePending && Intrinsics.areEqual(this.maxAllowableTemp, alarmSettings.maxAllowableTemp) && this.maxAllowableTempUpdatePending == alarmSettings.maxAllowableTempUpdatePending && Intrinsics.areEqual(this.alarmDelay, alarmSettings.alarmDelay) && this.alarmDelayUpdatePending == alarmSettings.alarmDelayUpdatePending) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0 and int overflow wraps; e.g. alarm on with every other field null or
        // false starts at 31 and is multiplied by 31 five more times, giving 887503681.
        int i5 = (this.temperatureAlarmOn ? 1 : 0) * 31;
        Double d = this.minAllowableTemp;
        int hashCode = (i5 + (d != null ? d.hashCode() : 0)) * 31;
        int i9 = (hashCode + (this.minAllowableTempUpdatePending ? 1 : 0)) * 31;
        Double d2 = this.maxAllowableTemp;
        int hashCode2 = (i9 + (d2 != null ? d2.hashCode() : 0)) * 31;
        int i12 = (hashCode2 + (this.maxAllowableTempUpdatePending ? 1 : 0)) * 31;
        Integer num = this.alarmDelay;
        int i13 = (i12 + (num != null ? num.hashCode() : 0)) * 31;
        return i13 + (this.alarmDelayUpdatePending ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AlarmSettings(temperatureAlarmOn=" + this.temperatureAlarmOn + ", minAllowableTemp=" + this.minAllowableTemp + ", minAllowableTempUpdatePending=" + this.minAllowableTempUpdatePending + ", maxAllowableTemp=" + this.maxAllowableTemp + ", maxAllowableTempUpdatePending=" + this.maxAllowableTempUpdatePending + ", alarmDelay=" + this.alarmDelay + ", alarmDelayUpdatePending=" + this.alarmDelayUpdatePending + ")";
    }
}
