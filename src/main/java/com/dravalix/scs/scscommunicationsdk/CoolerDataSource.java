package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

/**
 * Interface for data entity representing data from a cooler.
 */
public interface CoolerDataSource {

    /**
     * Implementations choose whether returned lists are modifiable. CoolerData wraps only the
     * event blocks.
     */
    List<CoolerStats> getStatistics();

    String getCoolerName();

    String getBottlerAssetName();

    int getBottlerId();

    List<JsonConvertible> getCoolerEventBlocks();

    int getStatus();

    boolean isConnected();

    String getConnectionTime();

    String getDownloadTime();

    long getTimestamp();

    List<CoolerEventEntry> getEvents();

    /**
     * The protocol version the cooler reported in its status during the read.
     */
    int getProtocolVersion();

    /** Address of the first event block read, or -1 when none was read. */
    int getFirstBlock();

    /** Address of the last event block read, or -1 when none was read. */
    int getLastBlock();

    /** The newest event's time on the cooler's clock, in seconds: where the next download starts; 0 without events. */
    long getLastSession();

    /** The event blocks read, in percent of those the cooler announced. */
    int getProgress();

    /** True when the cooler reported no event packets left to read. */
    boolean isComplete();
}
