/*
 * Three update outcomes, each declared with an int code from 1 to 3.
 */
package com.dravalix.scs.scstracksdk;

public enum UpdateStatus {
    UPDATE_OK(1),
    UPDATE_FAILED(2),
    UPDATE_NOT_AVAILABLE_FOR_THIS_APP_TYPE(3)
    ;

    UpdateStatus(int code) {
    }

}
