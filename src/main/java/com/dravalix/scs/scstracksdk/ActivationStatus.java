/*
 * Gives each activation, login, password-reset, email, network and account-update outcome a fixed
 * integer code, from 0 to 24. A static block indexes every constant by that code once the enum
 * class is initialised.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.HashMap;

public enum ActivationStatus {
    ACTIVATION_CANCELLED(0),
    ACTIVATION_FAILED(1),
    ACTIVATED(2),
    DEACTIVATED(3),
    ACTIVATION_ALLOCATION_EXCEEDED(4),
    ACTIVATION_REQUIRED(5),
    DEACTIVATION_FAILED(6),
    LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS(7),
    LOGIN_TOO_MANY_ATTEMPTS(8),
    LOGIN_INCORRECT_PIN(9),
    LOGIN_PIN_EMPTY(10),
    LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE(11),
    LOGIN_FAILED(12),
    LOGIN_FAILED_INVALID_USERNAME_PASSWORD(13),
    INITIAL_AUTHENTICATION_COMPLETED(14),
    SERVER_COMMUNICATION_ERROR(15),
    PASSWORD_RESET_REQUEST_SUCCESSFUL(16),
    PASSWORD_RESET_REQUEST_FAILED(17),
    INVALID_EMAIL(18),
    EMAIL_NOT_FOUND(19),
    EMAIL_MISSING(20),
    CONNECTION_FAILED(21),
    NO_NETWORK_CONNECTION(22),
    ACCOUNT_UPDATE_FAILED(23),
    ACCOUNT_UPDATED(24);
    
    /**
     * Filled once in the static block below, with one entry per constant. Since the 25 codes are
     * distinct, none of them overwrites another.
     */
    private static final HashMap<Integer, ActivationStatus> valuesByCode = new HashMap<>();
    private final int code;

    static {
        for (ActivationStatus s : EnumSet.allOf(ActivationStatus.class)) {
            Integer valueOf = Integer.valueOf(s.code);
            // Kotlin's check throws NullPointerException on a null element, but EnumSet.allOf
            // never yields null here.
            Intrinsics.checkNotNullExpressionValue(s, "s");
            valuesByCode.put(valueOf, s);
        }
    }

    private ActivationStatus(int code) {
        this.code = code;
    }
}
