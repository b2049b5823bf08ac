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
}
