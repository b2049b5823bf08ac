/*
 * Seven days from MONDAY to SUNDAY. fromNumber converts a 1-based day number through Factory into
 * a constant by indexing cachedValues, which holds values() once, since values() returns a new
 * array on each call.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WeekDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;
    
    private static final WeekDay[] cachedValues = values();
    public static final Factory factory = new Factory((DefaultConstructorMarker)null);

    public static final WeekDay[] getCachedValues() {
        return cachedValues;
    }

    public static final WeekDay fromNumber(int dayNumber) {
        return WeekDay.factory.fromDayNumber(dayNumber);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        // Day numbers start at 1 (MONDAY)
        public final WeekDay fromDayNumber(int dayNumber) {
            // 7 gives index 6, SUNDAY; numbers outside 1 to 7, such as 0 or 8, throw
            // ArrayIndexOutOfBoundsException.
            return WeekDay.getCachedValues()[dayNumber - 1];
        }
    }
}
