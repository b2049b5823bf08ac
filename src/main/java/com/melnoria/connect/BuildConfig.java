package com.melnoria.connect;

/**
 * Build constants of the release build.
 */
public final class BuildConfig {
    /** Shows the device log and server refresh menu items; read with Boolean.valueOf. */
    public static final String VIEW_LOG = "false";

    private BuildConfig() {
    }
}
