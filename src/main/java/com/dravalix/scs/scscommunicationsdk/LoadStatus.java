/*
 * Four load outcomes: not found, invalid, loaded and not loaded.
 */
package com.dravalix.scs.scscommunicationsdk;

public enum LoadStatus {

    NOT_FOUND,
    INVALID,
    LOADED,
    NOT_LOADED;

}
