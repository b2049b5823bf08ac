package com.dravalix.scs.scstracksdk;

/**
 * Read side of a setting: its current value, maximum, and access and default flags.
 */
public interface SettingsReader {
    Integer getIntValue();

    Double getDoubleValue();

    boolean isReadable();

    boolean isWritable();

    boolean isEnabled();

    Double getMaxValue();

    boolean isDefault();
}
