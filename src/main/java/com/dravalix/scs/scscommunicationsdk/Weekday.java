/*
 * Days of the week numbered 1 to 7 starting from MONDAY, with the factory turning a number back
 * into its day.
 */
package com.dravalix.scs.scscommunicationsdk;

public enum Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    /**
     * Returns this day's ordinal within the week, starting from 1.
     */
    public final int getNumber() {
        return ordinal() + 1;
    }

    public static final class WeekdayFactory {
        private WeekdayFactory() {}

        public final Weekday fromNumber(int number) {
            // Indexes the cached values array, so 1 gives MONDAY and 7 gives SUNDAY. 0 or 8 throws
            // ArrayIndexOutOfBoundsException.
            return getWeekdays()[number - 1];
        }
    }

    public static final Weekday[] getWeekdays() {
        return weekdays;
    }

    private static final Weekday[] weekdays = values();

    public static final WeekdayFactory factory = new WeekdayFactory();
}
