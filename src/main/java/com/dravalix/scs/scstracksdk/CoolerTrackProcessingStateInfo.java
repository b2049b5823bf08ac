package com.dravalix.scs.scstracksdk;

import java.util.List;

/**
 * Read-only accessors for a cooler's name, progress steps, last progress time and processing flag.
 */
public interface CoolerTrackProcessingStateInfo {

    public List<StoreHours> getProgressSteps();
    public long getLastProgressTime();
    public String getCoolerName();
    public boolean isProcessing();
}
