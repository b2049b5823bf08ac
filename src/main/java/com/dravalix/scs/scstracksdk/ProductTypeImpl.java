/*
 * Immutable product-type value exposed through the Measurements getters, which map to fields under
 * different names: getDescription is productTypeId, getName productTypeName, getLabel
 * productTypeDescription, getUnit imageName, getRate setPoint, getTotalValue differential,
 * getMaxValue minUserSetPoint, getAverageValue maxUserSetPoint, getDuration differentialToggle and
 * getMinValue differentialOffset. equals, hashCode and toString all read through those getters in
 * constructor field order, so the three stay consistent with each other.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class ProductTypeImpl implements Measurements {

    private final String productTypeId;
    private final String productTypeName;
    private final String productTypeDescription;
    private final String imageName;
    private final double setPoint;
    private final double differential;
    private final double minUserSetPoint;
    private final double maxUserSetPoint;
    private final double differentialToggle;
    private final double differentialOffset;

    public ProductTypeImpl(String productTypeId, String productTypeName, String productTypeDescription, String imageName, double setPoint, double differential, double minUserSetPoint, double maxUserSetPoint, double differentialToggle, double differentialOffset) {
        Intrinsics.checkNotNullParameter(productTypeId, "productTypeId");
        Intrinsics.checkNotNullParameter(productTypeName, "productTypeName");
        Intrinsics.checkNotNullParameter(productTypeDescription, "productTypeDescription");
        // Only the four strings are null-checked; the six doubles are primitives and accept any
        // value, NaN and infinities included.
        Intrinsics.checkNotNullParameter(imageName, "imageName");
        this.productTypeId = productTypeId;
        this.productTypeName = productTypeName;
        this.productTypeDescription = productTypeDescription;
        this.imageName = imageName;
        this.setPoint = setPoint;
        this.differential = differential;
        this.minUserSetPoint = minUserSetPoint;
        this.maxUserSetPoint = maxUserSetPoint;
        this.differentialToggle = differentialToggle;
        this.differentialOffset = differentialOffset;
    }

    @Override
    public double getMinValue() {
        return this.differentialOffset;
    }

    @Override
    public double getMaxValue() {
        return this.minUserSetPoint;
    }

    @Override
    public double getAverageValue() {
        return this.maxUserSetPoint;
    }

    @Override
    public double getTotalValue() {
        return this.differential;
    }

    @Override
    public String getLabel() {
        return this.productTypeDescription;
    }

    @Override
    public String getUnit() {
        return this.imageName;
    }

    @Override
    public String getDescription() {
        return this.productTypeId;
    }

    @Override
    public double getDuration() {
        return this.differentialToggle;
    }

    @Override
    public String getName() {
        return this.productTypeName;
    }

    @Override
    public double getRate() {
        return this.setPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProductTypeImpl) {
                ProductTypeImpl other = (ProductTypeImpl) o;
                // Strings use null-safe areEqual; doubles use Double.compare, so NaN equals NaN
                // while 0.0 and -0.0 differ: Double.compare(0.0, -0.0) is 1, so two objects
                // differing only in that sign are unequal.
                if (Intrinsics.areEqual(this.getDescription(), other.getDescription()) && Intrinsics.areEqual(this.getName(), other.getName()) && Intrinsics.areEqual(this.getLabel(), other.getLabel()) && Intrinsics.areEqual(this.getUnit(), other.getUnit()) && Double.compare(this.getRate(), other.getRate()) == 0 && Double.compare(this.getTotalValue(), other.getTotalValue()) == 0 && Double.compare(this.getMaxValue(), other.getMaxValue()) == 0 && Double.compare(this.getAverageValue(), other.getAverageValue()) == 0 && Double.compare(this.getDuration(), other.getDuration()) == 0 && Double.compare(this.getMinValue(), other.getMinValue()) == 0) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same ten values in the same order as equals; the null
        // branches yield 0, but the constructor makes the four strings non-null.
        String description = this.getDescription();
        int hash1 = (description != null ? description.hashCode() : 0) * 31;
        String name = this.getName();
        int hash2 = (hash1 + (name != null ? name.hashCode() : 0)) * 31;
        String label = this.getLabel();
        int hash3 = (hash2 + (label != null ? label.hashCode() : 0)) * 31;
        String unit = this.getUnit();
        int result = (hash3 + (unit != null ? unit.hashCode() : 0)) * 31;
        // Each double is folded to an int from its raw bits: 1.0 has bits 0x3FF0000000000000, xor
        // with its upper half gives 0x3FF000003FF00000, and the int cast keeps 0x3FF00000.
        // doubleToLongBits gives every NaN one bit pattern and 0.0 and -0.0 different ones,
        // matching what equals treats as equal.
        long bits = Double.doubleToLongBits(this.getRate());
        result = (result + (int) (bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.getTotalValue());
        result = (result + (int) (bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.getMaxValue());
        result = (result + (int) (bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.getAverageValue());
        result = (result + (int) (bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.getDuration());
        result = (result + (int) (bits ^ bits >>> 32)) * 31;
        bits = Double.doubleToLongBits(this.getMinValue());
        // The tenth value is added without a final multiply by 31, so the chain ends on it.
        return result + (int) (bits ^ bits >>> 32);
    }

    @Override
    public String toString() {
        // Each label names the field its getter returns, for example minUserSetPoint= prints
        // getMaxValue().
        return "ProductTypeImpl(productTypeId=" + this.getDescription() + ", productTypeName=" + this.getName() + ", productTypeDescription=" + this.getLabel() + ", imageName=" + this.getUnit() + ", setPoint=" + this.getRate() + ", differential=" + this.getTotalValue() + ", minUserSetPoint=" + this.getMaxValue() + ", maxUserSetPoint=" + this.getAverageValue() + ", differentialToggle=" + this.getDuration() + ", differentialOffset=" + this.getMinValue() + ')';
    }
}
