/*
 * Static helpers shared across the SDK: a process-wide SdkModule slot, calendar arithmetic in the
 * default time zone, construction of permission-checked setting objects from a SettingsStore, and
 * hex formatting. The numeric Calendar fields used here are the standard constants: 5 is DATE, 11
 * HOUR_OF_DAY, 12 MINUTE, 13 SECOND and 14 MILLISECOND. Calendar.getInstance and the
 * GregorianCalendar both use the default zone, so the results change with the device's zone
 * setting.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

final class SdkUtils {
    public static String LOG_TAG;
    /**
     * Null until setSettings is called; getSettings returns whatever was stored last.
     */
    private static SdkModule settings;

    static SdkModule getSettings() {
        return settings;
    }

    public static void setSettings(SdkModule sdkModule) {
        settings = sdkModule;
    }

    static int minutesOfDay(Calendar calendar) {
        // e.g. 14:35 gives 14*60 + 35 = 875; results range from 0 to 1439.
        return calendar.get(11) * 60 + calendar.get(12);
    }

    static long startOfHour(int hour) {
        // Today's date in the default zone with the clock set to hour:00:00.000; the lenient
        // calendar rolls hour 24 over to midnight of the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(13, 0);
        calendar.set(14, 0);
        calendar.set(12, 0);
        calendar.set(11, hour);
        return calendar.getTimeInMillis();
    }

    static long getTimeZoneOffset(long absTime) {
        // Includes any daylight saving in effect at that instant, in milliseconds; a zone two
        // hours ahead of UTC gives 7200000, which getOffsetSeconds turns into 7200.
        return (long) TimeZone.getDefault().getOffset(absTime);
    }

    /**
     * The default zone's offset from UTC at absTime, in whole seconds.
     */
    static long getOffsetSeconds(long absTime) {
        return getTimeZoneOffset(absTime) / 1000L;
    }

    static long startOfDayPlusDays(long absTime, int days) {
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        calendar.setTimeInMillis(absTime);
        // Truncating to midnight before the add makes the result a day boundary: 0 gives the start
        // of absTime's own day, 1 the next and -1 the previous, with month and year ends handled
        // by add.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        calendar.add(5, days);
        return calendar.getTimeInMillis();
    }

    static SettingPermissionSource createSetting(SettingId keyword, SettingsStore store, long utcTime) throws ScsException {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(utcTime);
            SettingPermissionSource setting;
            // Cases are the ordinals of SettingId.
            switch (keyword.ordinal()) {
                case 0:
                    // Always READ, so this ordinal is always returned.
                    setting = new BooleanSetting(keyword, store.isAppSortByItemName(), SettingPermission.READ);
                    break;
                case 1:
                    // Write access chooses between NO_ACCESS and READ_WRITE, and a NO_ACCESS
                    // result makes the method return null instead of the setting.
                    setting = new PlainSetting(keyword, store.getAppTempMaxValue(), !store.hasWriteAccess() ? SettingPermission.NO_ACCESS : SettingPermission.READ_WRITE);
                    break;
                case 2:
                    setting = new PlainSetting(keyword, store.getAppTempMinValue(), !store.hasWriteAccess() ? SettingPermission.NO_ACCESS : SettingPermission.READ_WRITE);
                    break;
                case 3:
                    setting = new BooleanSetting(keyword, store.getBaseCurrency(), SettingPermission.READ_WRITE);
                    break;
                case 4:
                    // Exposed only with write access on API level 21 or higher; otherwise the
                    // method returns null.
                    setting = new BooleanSetting(keyword, store.isRestrictedModeEnabled(), (store.hasWriteAccess() && Build.VERSION.SDK_INT >= 21) ? SettingPermission.READ_WRITE : SettingPermission.NO_ACCESS);
                    break;
                case 5:
                    setting = new IntRangeSetting(keyword, store.getAppOnScreenDisplay(), !store.hasWriteAccess() ? SettingPermission.NO_ACCESS : SettingPermission.READ_WRITE, 30, 1440);
                    break;
                case 6:
                    setting = new LongRangeSetting(keyword, store.getHeartbeat(), SettingPermission.READ_WRITE);
                    break;
                case 7:
                    // The bounds are 01:00 and 08:00 on utcTime's date in the default zone, both
                    // as epoch milliseconds.
                    calendar.set(14, 0);
                    calendar.set(13, 0);
                    calendar.set(12, 0);
                    calendar.set(11, 1);
                    long min = calendar.getTimeInMillis();
                    calendar.set(11, 8);
                    setting = new LongRangeSetting(keyword, store.getAppDailyMinOnTime(), SettingPermission.READ_WRITE, min, calendar.getTimeInMillis());
                    break;
                case 8:
                    // Same scheme as the previous case, with bounds of 18:00 and 23:00 on that
                    // date.
                    calendar.set(14, 0);
                    calendar.set(13, 0);
                    calendar.set(12, 0);
                    calendar.set(11, 18);
                    long min2 = calendar.getTimeInMillis();
                    calendar.set(11, 23);
                    setting = new LongRangeSetting(keyword, store.getAppDailyMaxOnTime(), SettingPermission.READ_WRITE, min2, calendar.getTimeInMillis());
                    break;
                case 9:
                    setting = new IntRangeSetting(keyword, store.getMaxRetryLimit(), (store.hasWriteAccess() && Build.VERSION.SDK_INT >= 21) ? SettingPermission.READ_WRITE : SettingPermission.NO_ACCESS, 1, 8);
                    break;
                case 10:
                    // Always NO_ACCESS, so this ordinal always makes the method return null.
                    setting = new IntRangeSetting(keyword, store.getOverheatAlertEngage(180), SettingPermission.NO_ACCESS, 60, 3600);
                    break;
                case 11:
                    setting = new BooleanSetting(keyword, store.isAppAutoUpdateEnable(), (store.hasWriteAccess() && Build.VERSION.SDK_INT >= 21) ? SettingPermission.READ_WRITE : SettingPermission.NO_ACCESS);
                    break;
                case 12:
                    setting = new BooleanSetting(keyword, store.isAppHint(), SettingPermission.READ_WRITE);
                    break;
                case 13:
                    setting = new FloatSetting(keyword, store.getLevel(), SettingPermission.READ_WRITE, 0.0F, 10.0F);
                    break;
                case 14:
                    setting = new DoubleSetting(keyword, store.getBasePrice(), SettingPermission.READ_WRITE, 0.0, 9.999999999999E10);
                    break;
                default:
                    // An ordinal above 14 leaves setting null, so getPermission below throws
                    // NullPointerException, which the outer catch rethrows unchanged.
                    setting = null;
                    break;
            }
            SettingPermission p;
            SettingPermission noAccess;
            // Only a ClassCastException from getPermission becomes an ScsException with code 0;
            // that and every other throwable then pass through the outer catch unchanged.
            try {
                p = setting.getPermission();
                noAccess = SettingPermission.NO_ACCESS;
            } catch (ClassCastException e) {
                throw new ScsException(0, "Requested setting + '" + keyword + "' does not match the type requested.");
            }
            if (p != noAccess) {
                return setting;
            }
            return null;
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so this throw is never reached; it only lets the method
            // end without a return.
            throw sneakyThrow(thrown);
        }
    }

    static String threadDescription() {
        Thread t = Thread.currentThread();
        // Produces text such as main:(id)1:(priority)5:(group)main.
        return t.getName() + ":(id)" + t.getId() + ":(priority)" + t.getPriority() + ":(group)" + t.getThreadGroup().getName();
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte element : bytes) {
            // Formatter treats a negative Byte as unsigned, so -1 gives ff and every byte gives
            // exactly two lowercase digits; {10, -1} gives 0aff and an empty array gives an empty
            // string.
            sb.append(String.format("%02x", Byte.valueOf(element)));
        }
        return sb.toString();
    }

    static String intArrayToHex(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int element : values) {
            // %02x only sets a minimum width: 5 gives 05, but 300 gives 12c and -1 gives ffffffff,
            // so {5, 300} gives 0512c and the elements cannot be split apart again.
            sb.append(String.format("%02x", Integer.valueOf(element)));
        }
        return sb.toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased and never checked, and T is inferred as
        // RuntimeException at the call site, so checked throwables escape without being declared.
        throw (T) thrown;
    }
}
