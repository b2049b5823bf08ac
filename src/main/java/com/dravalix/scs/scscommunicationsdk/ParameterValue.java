/*
 * An id plus float and string value accessors, as produced by ParameterBuilder.build.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface ParameterValue extends CommsMarker {
    String getParameterId();

    Float getFloatValue();

    String getStringValue();
}
