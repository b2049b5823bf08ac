package com.dravalix.scs.scstracksdk;

import java.util.Calendar;

/**
 * Helpers of the settings repository.
 */
final class ConversionUtils {

    /**
     * The legacy settings encoding key, set when the settings repository starts.
     */
    static String logTag;

    private ConversionUtils() {
    }

    /**
     * Today's date in the default time zone at hour:00:00.000.
     */
    static long startOfHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTimeInMillis();
    }

    /**
     * Two lower-case hex digits per byte.
     */
    static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte element : bytes) {
            sb.append(String.format("%02x", element));
        }
        return sb.toString();
    }
}
