/*
 * Immutable value for one bottler parameter: its key, optional Double bounds and a writable flag,
 * exposed through the ControllerMetric getters. Equality, hashing and toString all read through
 * those getters, so two instances match only when all four values match.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Objects;

/**
 * A parameter of the bottler with its value range and whether it is writable.
 */
public final class BottlerParameterImpl implements ControllerMetric {

    private final String parameterId;

    private final Double minValue;

    private final Double maxValue;

    private final boolean writable;

    public BottlerParameterImpl(String parameterId, Double minValue, Double maxValue, boolean isWritable) {
        this.parameterId = parameterId;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.writable = isWritable;
    }

    @Override
    public String getKey() {
        return parameterId;
    }

    @Override
    public Double getMinValue() {
        return minValue;
    }

    @Override
    public Double getMaxValue() {
        return maxValue;
    }

    @Override
    public boolean isEnabled() {
        // Reports the writable flag from the constructor, which ControllerMetric calls enabled.
        return writable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BottlerParameterImpl)) {
            return false;
        }
        BottlerParameterImpl bottlerParameterImpl = (BottlerParameterImpl) other;
        // Objects.equals lets the key or either bound be null on both sides. Non-null bounds go
        // through Double.equals, so 0.0 and -0.0 count as different.
        return (Objects.equals(getKey(), bottlerParameterImpl.getKey()) && Objects.equals(getMinValue(), bottlerParameterImpl.getMinValue()) && Objects.equals(getMaxValue(), bottlerParameterImpl.getMaxValue()) && isEnabled() == bottlerParameterImpl.isEnabled());
    }

    @Override
    public int hashCode() {
        String key = getKey();
        // Uses the usual 31-multiplier chain over key, min, max and flag. Null fields count as 0
        // and the flag as 1 or 0, which keeps the hash consistent with equals.
        int hashCode = (key != null ? key.hashCode() : 0) * 31;
        Double minValue = getMinValue();
        int hashCode1 = (hashCode + (minValue != null ? minValue.hashCode() : 0)) * 31;
        Double maxValue = getMaxValue();
        int hashCode2 = (hashCode1 + (maxValue != null ? maxValue.hashCode() : 0)) * 31;
        return hashCode2 + (isEnabled() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BottlerParameterImpl(parameterId=" + getKey() + ", minValue=" + getMinValue() + ", maxValue=" + getMaxValue() + ", isWritable=" + isEnabled() + ")";
    }
}
