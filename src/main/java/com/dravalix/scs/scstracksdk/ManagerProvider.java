/*
 * Lazily creates one process-wide SettingsRepository and returns it as a SettingsStore; the first
 * call's arguments build it, and later calls get that same object, ignoring their own arguments.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ManagerProvider {

    /**
     * volatile lets the unlocked first check see a fully built instance once it is assigned.
     */
    private static volatile SettingsRepository instance = null;

    public static final SettingsStore create(Context context, String machineId, ScsBridge bridge, LocalCache cache, CharSource keyManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(machineId, "deviceID");
        Intrinsics.checkNotNullParameter(bridge, "cloudStore");
        Intrinsics.checkNotNullParameter(cache, "cache");
        // All five arguments are checked on each call, even once the instance exists.
        Intrinsics.checkNotNullParameter(keyManager, "keyManager");

        // double-checked lazy singleton
        if (instance == null) {
            synchronized (SettingsRepository.class) {
                if (instance == null) {
                    instance = new SettingsRepository(context, bridge, cache, keyManager, machineId);
                }
            }
        }

        return instance;
    }
}
