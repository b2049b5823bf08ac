/*
 * A named measurement with a double value, an integer code and a flag; value and flag can change
 * after construction.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Objects;

public final class CoolerStatisticImpl implements Measurement {

    private final String name;
    private double value;
    private final int code;
    private boolean flag = false;

    public CoolerStatisticImpl( String statisticName, double value, int code ) {
        name = statisticName;
        this.value = value;
        this.code = code;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public double getValue() {
        return value;
    }

    public double getDisplayValue() {
        return getValue();
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same field as getCode.
     */
    public int getStatusCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setValue( double value ) {
        this.value = value;
    }

    public void setFlag( boolean flag ) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "CoolerStatisticImpl(statisticName=" + this.getLabel() + ", statisticValue=" + this.getValue() + ", code=" + code + ")";
    }

    /**
     * Uses label, value and code but not flag, so statistics differing only in flag are equal;
     * because setValue changes the hash, an instance must not be changed while it is a key in a
     * hash-based map or set.
     */
    @Override
    public int hashCode() {
        int result = this.getLabel() != null ? this.getLabel().hashCode() : 0;
        long temp = Double.doubleToLongBits( this.getValue() );
        result = 31 * result + (int) ( temp ^ temp >>> 32 );
        result = 31 * result + code;
        return result;
    }

    @Override
    public boolean equals( Object o ) {
        if( this != o ) {
            if( o instanceof CoolerStatisticImpl ) {
                CoolerStatisticImpl other = (CoolerStatisticImpl) o;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches the bit-based hashCode.
                if( Objects.equals( this.getLabel(), other.getLabel() )
                        && Double.compare( this.getValue(), other.getValue() ) == 0
                        && code == other.code ) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
