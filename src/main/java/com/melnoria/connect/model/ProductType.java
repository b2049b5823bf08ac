/*
 * Base product type holding a temperature and setpoint and deriving limits and a display
 * temperature from them, capped at 20. Its open methods read the temperature and setpoint fields
 * directly, so a subclass that overrides getTemperature or getSetpoint must also override the
 * derived methods for its values to be used. Tolerance, maximum temperature, names and image name
 * are only stored and returned.
 */
package com.melnoria.connect.model;

import com.melnoria.connect.util.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public class ProductType {
    private final String productTypeId;
    private final String productTypeName;
    private final String productDescription;
    private final String imageName;
    private final double temperature;
    private final double setpoint;
    private final double tolerance;
    private final double maxTemperature;
    private final boolean enabled;

    public ProductType(String productTypeId, String productTypeName, String productDescription, String image_name,
                       double temperature, double setpoint, double tolerance, double maxTemperature, boolean enabled) {
        Intrinsics.checkNotNullParameter(productTypeId, "productTypeId");
        Intrinsics.checkNotNullParameter(productTypeName, "productTypeName");
        Intrinsics.checkNotNullParameter(productDescription, "productDescription");
        Intrinsics.checkNotNullParameter(image_name, "image_name");
        this.productTypeId = productTypeId;
        this.productTypeName = productTypeName;
        this.productDescription = productDescription;
        this.imageName = image_name;
        this.temperature = temperature;
        this.setpoint = setpoint;
        this.tolerance = tolerance;
        this.maxTemperature = maxTemperature;
        this.enabled = enabled;
    }

    public double getUpperLimit() {
        // E.g. temperature 19 gives 20 whenever the rounded setpoint is at least -1, since 19 +
        // (-1) + 2 = 20.
        return Math.min(temperature + ViewUtilsKt.roundToHalf(setpoint) + 2, 20.0);
    }

    public double getLowerLimit() {
        // No rounding and no cap: temperature 4 gives 2.
        return temperature - 2;
    }

    public double getSetpoint() {
        return setpoint;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public final double getMaxTemperature() {
        return this.maxTemperature;
    }

    public final double getTolerance() {
        return this.tolerance;
    }

    public final String getProductDescription() {
        return this.productDescription;
    }

    public final String getProductTypeId() {
        return this.productTypeId;
    }

    public final String getProductTypeName() {
        return this.productTypeName;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public double getDisplayTemperature() {
        // Capping comes before rounding, so temperature 15 with setpoint 8 is first cut from 23 to
        // 20.
        return ViewUtilsKt.roundToHalf(Math.min(temperature + setpoint, 20d));
    }

    public double getCurrentTemperature() {
        return temperature;
    }

    public double getTemperature() {
        return temperature;
    }
}
