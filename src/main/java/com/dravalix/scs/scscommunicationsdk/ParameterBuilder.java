/*
 * Builds a ParameterValue for an authorised session. The caller sets a non-empty parameter id and
 * exactly one of a float or string value, then build wraps the builder in a ModelCache. The
 * authorisation, timestamp, flag and mode come from AuthorisedSession.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class ParameterBuilder extends AuthorisedSession {
    private String parameterId;
    private Float floatValue;
    private String stringValue;

    public ParameterBuilder(SCSAuthorisation authorisation, long timestamp, boolean enabled, int mode) {
        super(authorisation, timestamp, enabled, mode);
        Intrinsics.checkParameterIsNotNull(authorisation, "authorisation");
    }

    /**
     * Throws IllegalStateException when the id is missing or empty, when neither value is set, or
     * when both are. For example, an id with floatValue 2.5 builds, but the same id with 2.5 and a
     * string value throws.
     */
    public final ParameterValue build() {
        String str = this.parameterId;
        boolean z = true;
        if (str != null) {
            if (str == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (str.length() <= 0) {
                z = false;
            }
            // Exactly one of the two value fields must be set.
            if (z && (!(this.floatValue == null) ^ !(this.stringValue == null))) {
                return new ModelCache(this);
            }
        }
        throw new IllegalStateException("Parameter Id and one, but not both, of the parameter value fields must be populated");
    }

    /**
     * Returns the string value; setLegacyValue never changes it.
     */
    public final String getLegacyValue() {
        return this.stringValue;
    }

    public final String getStringValue() {
        return this.stringValue;
    }

    public final String getParameterId() {
        return this.parameterId;
    }

    public final Float getFloatValue() {
        return this.floatValue;
    }

    public final ParameterBuilder setParameterId(String parameterId) {
        Intrinsics.checkParameterIsNotNull(parameterId, "parameterId");
        boolean z = true;
        // Only the exact empty string is rejected, so an id made of spaces passes. The failure
        // here is IllegalArgumentException, unlike the IllegalStateException from build.
        if (Intrinsics.areEqual(parameterId, "")) {
            z = false;
        }
        if (z) {
            this.parameterId = parameterId;
            return this;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    public final ParameterBuilder setFloatValue(float value) {
        // A value cannot be cleared once it is set, so a builder that has received both a float
        // and a string can no longer build.
        this.floatValue = Float.valueOf(value);
        return this;
    }

    public final ParameterBuilder setStringValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.stringValue = value;
        return this;
    }

    // The value is not stored.
    public final ParameterBuilder setLegacyValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        return this;
    }
}
