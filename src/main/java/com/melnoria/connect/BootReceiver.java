/*
 * Starts MainActivity in a new task when the device reports boot completion, accepting either of
 * two boot action strings; any other intent is ignored.
 */
package com.melnoria.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnoria.connect.ui.shared.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the broadcast sent after the boot process is finished, and then launches MainActivity.
 */

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null intent or null action launches nothing, so the comparisons below never see null.
        if (intent != null && intent.getAction() != null) {
            if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED")
            || Intrinsics.areEqual(intent.getAction(), "android.intent.action.ACTION_BOOT_COMPLETED")) {
                Intent serviceIntent = new Intent(context, MainActivity.class);
                // Android requires a new task when an activity is started from a context that is
                // not an Activity, as a receiver's context is.
                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(serviceIntent);
            }
        }
    }
}
