package com.dravalix.scs.scstracksdk;

/**
 * A cooler's latest temperature statistic ("t1a") and its local time.
 */
public final class CoolerStatus {
    public double temp;
    public long lastUpdate;
}
