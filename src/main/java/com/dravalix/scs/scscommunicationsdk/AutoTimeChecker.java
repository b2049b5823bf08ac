/*
 * Reports whether the device sets both its time and its time zone automatically. It reads the
 * global settings auto_time and auto_time_zone through a context that is held only weakly.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class for Settings.Global preferences related to time.
 */
public final class AutoTimeChecker {

    /**
     * A weak reference, so keeping this checker does not keep the context from being collected.
     */
    private final WeakReference<Context> contextRef;

    public AutoTimeChecker(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        contextRef = new WeakReference<>(context);
    }

    private boolean isAutoTimeSet() {
        try {
            Context context = contextRef.get();
            // Once the context has been collected, throwNpe raises an exception that the catch
            // below does not handle, so it reaches the caller.
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "weakContext.get()!!");
            // A setting that does not exist throws SettingNotFoundException, which is read as off.
            // Only the value 1 counts as on.
            return Settings.Global.getInt(context.getContentResolver(), "auto_time") == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    private boolean isAutoTimeZoneSet() {
        try {
            Context context = contextRef.get();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "weakContext.get()!!");
            return Settings.Global.getInt(context.getContentResolver(), "auto_time_zone") == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /**
     * @return True if both auto time and auto time zone are set to 1.
     */
    public boolean isAutoTimeEnabled() {
        // Short-circuit: the time-zone setting is read only when automatic time is on.
        return isAutoTimeSet() && isAutoTimeZoneSet();
    }
}
