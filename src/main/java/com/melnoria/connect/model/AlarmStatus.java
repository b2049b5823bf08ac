/*
 * Immutable record of one alarm: time, numeric code, level, title and whether it is still current,
 * with a null date, level or title rejected at construction. It carries the same fields as
 * AlarmDisplay minus the expanded flag, and value equality and hashing cover all five.
 */
package com.melnoria.connect.model;

import com.dravalix.scs.scstracksdk.StatusCode;

import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.LocalDateTime;

public final class AlarmStatus {
    private final LocalDateTime alarmDateTime;
    private final int alarmCode;
    private final StatusCode alarmLevel;
    private final String alarmTitle;
    /**
     * Has no getter, yet it takes part in equals, hashCode and toString, so two statuses differing
     * only here are unequal.
     */
    private final boolean alarmCurrent;

    public AlarmStatus(LocalDateTime alarmDateTime, int alarmCode, StatusCode alarmLevel, String alarmTitle,
                       boolean alarmCurrent) {
        Intrinsics.checkNotNullParameter(alarmDateTime, "alarmDateTime");
        Intrinsics.checkNotNullParameter(alarmLevel, "alarmLevel");
        Intrinsics.checkNotNullParameter(alarmTitle, "alarmTitle");
        this.alarmDateTime = alarmDateTime;
        this.alarmCode = alarmCode;
        this.alarmLevel = alarmLevel;
        this.alarmTitle = alarmTitle;
        this.alarmCurrent = alarmCurrent;
    }

    public final int getAlarmCode() {
        return this.alarmCode;
    }

    public final LocalDateTime getAlarmDateTime() {
        return this.alarmDateTime;
    }

    /**
     * Returns the alarmLevel field under a different name.
     */
    public final StatusCode getStatusCode() {
        return this.alarmLevel;
    }

    public final String getAlarmTitle() {
        return this.alarmTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AlarmStatus) {
                AlarmStatus alarmStatus = (AlarmStatus) o;
                if (Intrinsics.areEqual(this.alarmDateTime, alarmStatus.alarmDateTime) && this.alarmCode == alarmStatus.alarmCode && Intrinsics.areEqual(this.alarmLevel, alarmStatus.alarmLevel) && Intrinsics.areEqual(this.alarmTitle, alarmStatus.alarmTitle) && this.alarmCurrent == alarmStatus.alarmCurrent) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LocalDateTime dateTime = this.alarmDateTime;
        // The same 31-multiplier chain as AlarmDisplay without the expanded step; with the date,
        // level and title hashes taken as 0, code 5 and current true give 4805*31 + 1 = 148956.
        int hashCode = (((dateTime != null ? dateTime.hashCode() : 0) * 31) + this.alarmCode) * 31;
        StatusCode level = this.alarmLevel;
        int hashCode2 = (hashCode + (level != null ? level.hashCode() : 0)) * 31;
        String str = this.alarmTitle;
        int i3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        return i3 + (this.alarmCurrent ? 1 : 0);
    }

    @Override
    public String toString() {
        // Prints the level under its field name alarmLevel, not under the getter's name.
        return "AlarmStatus(alarmDateTime=" + this.alarmDateTime + ", alarmCode=" + this.alarmCode + ", alarmLevel=" + this.alarmLevel + ", alarmTitle=" + this.alarmTitle + ", alarmCurrent=" + this.alarmCurrent + ")";
    }
}
