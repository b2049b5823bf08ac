package com.dravalix.scs.scstracksdk;

/**
 * Read-only summary of one named measured quantity: its duration, rate, total, minimum, maximum
 * and average, with a label and a unit.
 */
public interface Measurements {
    String getName();
    String getDescription();
    double getDuration();
    double getRate();
    double getTotalValue();
    double getMinValue();
    double getMaxValue();
    double getAverageValue();
    String getLabel();
    String getUnit();

}
