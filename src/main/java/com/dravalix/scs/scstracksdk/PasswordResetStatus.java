/*
 * Outcomes of a password reset request; the constructor does not store its int code.
 */
package com.dravalix.scs.scstracksdk;

public enum PasswordResetStatus {
    PASSWORD_RESET_REQUEST_SUCCESSFUL(1),
    PASSWORD_RESET_REQUEST_FAILED(2),
    INVALID_EMAIL(3),
    EMAIL_NOT_FOUND(4),
    EMAIL_MISSING(5),
    CONNECTION_FAILED(6);

    PasswordResetStatus(int code) {}
};
