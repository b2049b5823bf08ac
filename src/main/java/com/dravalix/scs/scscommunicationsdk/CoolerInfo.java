package com.dravalix.scs.scscommunicationsdk;

/**
 * Marker interface for cooler information types.
 */
public interface CoolerInfo {
}
