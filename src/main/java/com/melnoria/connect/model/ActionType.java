/*
 * Three actions; declaration order fixes ordinals ADD 0, EDIT 1, DELETE 2.
 */
package com.melnoria.connect.model;

public enum ActionType {
    ADD, EDIT, DELETE
}
