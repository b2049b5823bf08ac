/*
 * Holds one alarm entry for display: when it happened, its code, level, title, whether it is
 * current, and a mutable expanded flag. All fields except expanded are fixed at construction, and
 * the constructor rejects a null date, level or title. Equality and hashing cover every field,
 * expanded included, so two entries for the same alarm compare unequal once one is expanded.
 */
package com.melnoria.connect.model;

import com.dravalix.scs.scstracksdk.StatusCode;

import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.LocalDateTime;

public final class AlarmDisplay {
    private final LocalDateTime alarmDateTime;
    private final int alarmCode;
    private final StatusCode alarmLevel;
    private final String alarmTitle;
    private final boolean alarmCurrent;
    /**
     * The only mutable field; because equals and hashCode read it, changing it while the object
     * sits in a hash-based collection leaves it unfindable there.
     */
    private boolean expanded;

    public AlarmDisplay(LocalDateTime alarmDateTime, int alarmCode, StatusCode alarmLevel, String alarmTitle,
                        boolean alarmCurrent, boolean expanded) {
        Intrinsics.checkNotNullParameter(alarmDateTime, "alarmDateTime");
        Intrinsics.checkNotNullParameter(alarmLevel, "alarmLevel");
        Intrinsics.checkNotNullParameter(alarmTitle, "alarmTitle");
        this.alarmDateTime = alarmDateTime;
        this.alarmCode = alarmCode;
        this.alarmLevel = alarmLevel;
        this.alarmTitle = alarmTitle;
        this.alarmCurrent = alarmCurrent;
        this.expanded = expanded;
    }

    public final int getAlarmCode() {
        return alarmCode;
    }

    public final boolean isAlarmCurrent() {
        return alarmCurrent;
    }

    public final LocalDateTime getAlarmDateTime() {
        return alarmDateTime;
    }

    public final String getAlarmTitle() {
        return alarmTitle;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AlarmDisplay) {
                AlarmDisplay alarmDisplay = (AlarmDisplay) o;
                if (Intrinsics.areEqual(this.alarmDateTime, alarmDisplay.alarmDateTime) && this.alarmCode == alarmDisplay.alarmCode && Intrinsics.areEqual(this.alarmLevel, alarmDisplay.alarmLevel) && Intrinsics.areEqual(this.alarmTitle, alarmDisplay.alarmTitle) && this.alarmCurrent == alarmDisplay.alarmCurrent && this.expanded == alarmDisplay.expanded) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int hashCode() {
        LocalDateTime dateTime = this.alarmDateTime;
        // A 31-multiplier chain over all six fields, booleans counting 1 or 0, with int overflow
        // wrapping silently; e.g. with the date, level and title hashes taken as 0, code 5,
        // current true and expanded false give ((155*31)*31 + 1)*31 = 4617636.
        int hashCode = (((dateTime != null ? dateTime.hashCode() : 0) * 31) + this.alarmCode) * 31;
        StatusCode level = this.alarmLevel;
        int hashCode2 = (hashCode + (level != null ? level.hashCode() : 0)) * 31;
        String str = this.alarmTitle;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        int i6 = (hashCode3 + (this.alarmCurrent ? 1 : 0)) * 31;
        return i6 + (this.expanded ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AlarmDisplay(alarmDateTime=" + this.alarmDateTime + ", alarmCode=" + this.alarmCode + ", alarmLevel=" + this.alarmLevel + ", alarmTitle=" + this.alarmTitle + ", alarmCurrent=" + this.alarmCurrent + ", expanded=" + this.expanded + ")";
    }
}
