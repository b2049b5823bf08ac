/*
 * Read-only description of a setting: its kind, long bounds and double default.
 */
package com.dravalix.scs.scstracksdk;

public interface SettingValue {
    CoolerStatType getKind();

    long getMaximum();

    long getMinimum();

    double getDefaultValue();
}
