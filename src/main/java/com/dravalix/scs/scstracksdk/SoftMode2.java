package com.dravalix.scs.scstracksdk;

import java.util.List;

/**
 * A lighting (soft) mode of a cooler as the facade hands it out (ScsTrack.getSoftModes,
 * CoolerView); SoftModeImpl is the value type.
 */
public interface SoftMode2 {
    String getSoftModeId();

    String getSoftModeType();

    String getSoftModeName();

    String getDescription();

    int getDisplayOrder();

    List<String> getRelatedSoftModes();

    boolean isSelected();
}
