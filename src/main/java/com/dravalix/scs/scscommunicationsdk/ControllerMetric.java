/*
 * Describes a metric by key, enabled flag and boxed Double minimum and maximum.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface ControllerMetric {

    boolean isEnabled();

    String getKey();

    Double getMinValue();

    Double getMaxValue();

}
