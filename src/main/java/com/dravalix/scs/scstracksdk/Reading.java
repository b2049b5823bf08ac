/*
 * Mutable pair of a numeric value and the timestamp it carries.
 */
package com.dravalix.scs.scstracksdk;

public final class Reading {
    public double value;
    public long timestamp;
}
