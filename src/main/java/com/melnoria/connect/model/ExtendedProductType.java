/*
 * Product type whose temperature can be replaced by a fixed override: when the inherited enabled
 * flag is set, getTemperature returns overrideValue. Every limit and display calculation here goes
 * through getTemperature, so the override reaches them all. The base class reads its temperature
 * field directly, which is why these methods are re-implemented here instead of inherited. Above
 * threshold, the display setpoint is shifted by offset.
 */
package com.melnoria.connect.model;

import com.melnoria.connect.util.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ExtendedProductType extends ProductType {
    private final double threshold;
    private final double offset;
    private final double limit;
    private final double overrideValue;

    public ExtendedProductType(String productTypeId, String productTypeName, String productDescription, String image_name, double temperature, double setpoint, double tolerance, double maxTemperature, boolean enabled,
                               double threshold, double offset, double limit, double overrideValue) {
        super(productTypeId, productTypeName, productDescription, image_name, temperature, setpoint, tolerance, maxTemperature, enabled);
        Intrinsics.checkNotNullParameter(productTypeId, "productTypeId");
        Intrinsics.checkNotNullParameter(productTypeName, "productTypeName");
        Intrinsics.checkNotNullParameter(productDescription, "productDescription");
        Intrinsics.checkNotNullParameter(image_name, "image_name");
        this.threshold = threshold;
        this.offset = offset;
        this.limit = limit;
        this.overrideValue = overrideValue;
    }

    @Override
    public double getUpperLimit() {
        return Math.min(getTemperature() + ViewUtilsKt.roundToHalf(getSetpoint()) + 2, 20.0);
    }

    @Override
    public double getLowerLimit() {
        // E.g. enabled with overrideValue 6 gives 4, whatever the stored temperature.
        return getTemperature() - 2;
    }

    @Override
    public double getSetpoint() {
        return super.getSetpoint();
    }

    @Override
    public double getDisplayTemperature() {
        double setpoint = getSetpoint();
        // Strictly greater: a temperature equal to threshold leaves the setpoint unshifted.
        if (getTemperature() > threshold) {
            setpoint = ViewUtilsKt.roundToHalf(setpoint + offset);
        }
        // The sum is capped at 20 before the final rounding, so the result never exceeds what
        // roundToHalf gives for 20.
        return ViewUtilsKt.roundToHalf(Math.min(setpoint + getCurrentTemperature(), 20d));
    }

    @Override
    public double getCurrentTemperature() {
        return getTemperature();
    }

    @Override
    public double getTemperature() {
        return  isEnabled() ? overrideValue : super.getTemperature();
    }

    public final double getOffset() {
        return this.offset;
    }

    public final double getThreshold() {
        return this.threshold;
    }

    public final double getLimit() {
        return this.limit;
    }
}
