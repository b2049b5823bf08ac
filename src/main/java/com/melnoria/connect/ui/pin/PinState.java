package com.melnoria.connect.ui.pin;

/**
 * Stores the global state for `PinActivity` and `PinFragment`
 */
public final class PinState {
    /**
     * Static fields are shared by PinActivity and PinFragment and outlive activity instances; they
     * keep their values until set again or the process restarts.
     */
    private static boolean setPinMode;
    private static boolean userIsOwner;

    /**
     * true if this is the screen to set a PIN.
     */
    public static final boolean isSetPinMode() {
        return setPinMode;
    }

    /**
     * true if the user is owner.
     */
    public static final boolean isUserOwner() {
        return userIsOwner;
    }

    /**
     * Sets whether this is the screen to set a PIN.
     */
    public static final void setSetPinMode(boolean enabled) {
        setPinMode = enabled;
    }

    /**
     * Sets whether the user is owner.
     */
    public static final void setUserOwner(boolean isOwner) {
        userIsOwner = isOwner;
    }

}
