package com.melnoria.connect.model;

import com.dravalix.scs.scstracksdk.pa;

import g.y.d.k_2;
import j.c.a.h_2;

/**
 * Immutable alarm record. alarmCurrent has no getter here but still counts in equals, hashCode and
 * toString.
 */
public final class AlarmStatus {
    private final h_2 alarmDateTime;
    private final int alarmCode;
    private final pa alarmLevel;
    private final String alarmTitle;
    private final boolean alarmCurrent;

    public AlarmStatus(h_2 alarmDateTime, int alarmCode, pa alarmLevel, String alarmTitle,
                       boolean alarmCurrent) {
        k_2.e(alarmDateTime, "alarmDateTime");
        k_2.e(alarmLevel, "alarmLevel");
        k_2.e(alarmTitle, "alarmTitle");
        this.alarmDateTime = alarmDateTime;
        this.alarmCode = alarmCode;
        this.alarmLevel = alarmLevel;
        this.alarmTitle = alarmTitle;
        this.alarmCurrent = alarmCurrent;
    }

    public final int getAlarmCode() {
        return this.alarmCode;
    }

    public final h_2 getAlarmDateTime() {
        return this.alarmDateTime;
    }

    public final pa getAlarmLevel() {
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
                if (k_2.c(this.alarmDateTime, alarmStatus.alarmDateTime) && this.alarmCode == alarmStatus.alarmCode && k_2.c(this.alarmLevel, alarmStatus.alarmLevel) && k_2.c(this.alarmTitle, alarmStatus.alarmTitle) && this.alarmCurrent == alarmStatus.alarmCurrent) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Same folding as AlarmDisplay without expanded. Example: alarmCode 5, every other part 0 and
     * alarmCurrent false gives 5·31^3 = 148955.
     */
    @Override
    public int hashCode() {
        h_2 dateTime = this.alarmDateTime;
        int hashCode = (((dateTime != null ? dateTime.hashCode() : 0) * 31) + this.alarmCode) * 31;
        pa level = this.alarmLevel;
        int hashCode2 = (hashCode + (level != null ? level.hashCode() : 0)) * 31;
        String str = this.alarmTitle;
        int i3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        return i3 + (this.alarmCurrent ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AlarmStatus(alarmDateTime=" + this.alarmDateTime + ", alarmCode=" + this.alarmCode + ", alarmLevel=" + this.alarmLevel + ", alarmTitle=" + this.alarmTitle + ", alarmCurrent=" + this.alarmCurrent + ")";
    }
}
