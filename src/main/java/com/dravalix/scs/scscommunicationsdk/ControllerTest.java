/*
 * Immutable description of one controller test: a data type, an offset, a value to apply and the
 * value expected on success. Equality, hashing and toString cover all four fields.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Objects;

public final class ControllerTest {
    private final String dataType;
    private final int offset;
    private final int successResultValue;
    private final int testValue;

    /**
     * The constructor takes testValue before successResultValue, the opposite of the field order
     * above, so positional arguments must follow this parameter list.
     */
    public ControllerTest(
            String dataType,
            int offset,
            int testValue,
            int successResultValue
    ) {
        this.dataType = dataType;
        this.offset = offset;
        this.testValue = testValue;
        this.successResultValue = successResultValue;
    }

    public final String getDataType() {
        return this.dataType;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getSuccessResultValue() {
        return this.successResultValue;
    }

    public final int getTestValue() {
        return this.testValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ControllerTest)) {
            return false;
        }
        ControllerTest scsr = (ControllerTest) other;
        return Objects.equals(dataType, scsr.dataType) && offset == scsr.offset && testValue == scsr.testValue && successResultValue == scsr.successResultValue;
    }

    @Override
    public int hashCode() {
        // Runs the 31-multiplier chain in the same order that equals compares, with a null
        // dataType counting as 0.
        return  (((((dataType != null ? dataType.hashCode() : 0) * 31) + offset) * 31) + testValue) * 31 + successResultValue;
    }

    @Override
    public String toString() {
        return "ControllerTest(dataType=" + dataType + ", offset=" + offset + ", testValue=" + testValue + ", successResultValue=" + successResultValue + ")";
    }
}
