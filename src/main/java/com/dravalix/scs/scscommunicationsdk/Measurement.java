/*
 * Pairs a text label with a double value, exposed through two getters.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface Measurement {
    String getLabel();

    double getValue();
}
