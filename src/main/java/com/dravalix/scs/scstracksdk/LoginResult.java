/*
 * Lists the possible outcomes of a login or account attempt, from success through PIN and
 * credential failures.
 */
package com.dravalix.scs.scstracksdk;

public enum LoginResult {
    LOGIN_OK(1),
    LOGIN_TOO_MANY_ATTEMPTS(2),
    LOGIN_INCORRECT_PIN(3),
    LOGIN_PIN_EMPTY(4),
    LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE(5),
    LOGIN_FAILED(6),
    LOGIN_FAILED_INVALID_USERNAME_PASSWORD(7),
    LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS(8);
    LoginResult(int i) {
    }
}
