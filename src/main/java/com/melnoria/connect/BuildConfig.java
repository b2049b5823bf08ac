package com.melnoria.connect;

/**
 * Build constants of the release build.
 */
public final class BuildConfig {
    /** Shows the device log and server refresh menu items; read with Boolean.valueOf. */
    public static final String VIEW_LOG = "false";

    /**
     * The storekeeper app's activation code: the owner's sign-up, log-in and password reset hand it to the
     * tracker (the decompiled code held the placeholder "YOUR_APP_ID" where it read this constant). It is the
     * code the app also passes in UserManagerViewModel and whose prefix ActivationViewModel2 checks.
     */
    public static final String APP_ID = "00485020524";

    private BuildConfig() {
    }
}
