/*
 * Result of reading a cooler: statistics, events and raw event blocks, plus figures derived from
 * them. The first and last block addresses, progress and completeness come from the block list.
 * The last session time comes from the events. Progress also depends on setBlocksAnnounced having
 * been called.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerData extends CoolerResult implements CoolerDataSource {

    private final List<CoolerStats> statistics;
    private final List<CoolerEventEntry> events;
    private final List<JsonConvertible> coolerEventBlocks;

    /**
     * The lists are kept as passed, not copied. The null checks run only after the superclass
     * constructor has already received them.
     */
    @SuppressWarnings("unchecked")
    public CoolerData(String coolerName, String bottlerAssetName, int bottlerId, List<? extends CoolerStats> statistics, List<? extends CoolerEventEntry> events, List<? extends JsonConvertible> coolerEventBlocks, long timestamp, String connectionTime, String downloadTime, boolean isConnected, int status) {
        super(coolerName, bottlerAssetName, bottlerId, statistics, events, timestamp, connectionTime, downloadTime, isConnected, status);
        Intrinsics.checkParameterIsNotNull(coolerName, "coolerName");
        Intrinsics.checkParameterIsNotNull(bottlerAssetName, "bottlerAssetName");
        Intrinsics.checkParameterIsNotNull(statistics, "statistics");
        Intrinsics.checkParameterIsNotNull(events, "events");
        Intrinsics.checkParameterIsNotNull(coolerEventBlocks, "coolerEventBlocks");
        Intrinsics.checkParameterIsNotNull(connectionTime, "connectionTime");
        Intrinsics.checkParameterIsNotNull(downloadTime, "downloadTime");
        // These unchecked casts only relabel the element types; nothing is converted.
        this.statistics = (List<CoolerStats>) statistics;
        this.events = (List<CoolerEventEntry>) events;
        this.coolerEventBlocks = (List<JsonConvertible>) coolerEventBlocks;
    }

    @Override
    public List<CoolerStats> getStatistics() {
        return this.statistics;
    }

    @Override
    public List<JsonConvertible> getCoolerEventBlocks() {
        // Callers get a read-only view of the stored list, whereas getStatistics and getEvents
        // return the stored list itself.
        List<JsonConvertible> unmodifiableList = Collections.unmodifiableList(this.coolerEventBlocks);
        Intrinsics.checkExpressionValueIsNotNull(unmodifiableList, "Collections.unmodifiableList(coolerEventBlocks)");
        return unmodifiableList;
    }

    @Override
    public List<CoolerEventEntry> getEvents() {
        return this.events;
    }

    /**
     * Stays 0 unless the constructor taking a protocol version was used.
     */
    private int protocolVersion;

    /**
     * The same, with the protocol version the cooler reported in its status.
     */
    public CoolerData(String coolerName, String bottlerAssetName, int bottlerId, List<? extends CoolerStats> statistics, List<? extends CoolerEventEntry> events, List<? extends JsonConvertible> coolerEventBlocks, long timestamp, String connectionTime, String downloadTime, boolean isConnected, int status, int protocolVersion) {
        this(coolerName, bottlerAssetName, bottlerId, statistics, events, coolerEventBlocks, timestamp, connectionTime, downloadTime, isConnected, status);
        this.protocolVersion = protocolVersion;
    }

    @Override
    public int getProtocolVersion() {
        return this.protocolVersion;
    }

    /** How many event blocks the cooler announced for this download. */
    private int blocksAnnounced;

    void setBlocksAnnounced(int blocksAnnounced) {
        this.blocksAnnounced = blocksAnnounced;
    }

    private EventBlock block(int index) {
        // A negative index picks the last block, and an empty list yields null. Every element must
        // be an EventBlock, or the cast throws ClassCastException.
        return coolerEventBlocks.isEmpty() ? null : (EventBlock) coolerEventBlocks.get(index < 0 ? coolerEventBlocks.size() - 1 : index);
    }

    @Override
    public int getFirstBlock() {
        EventBlock first = block(0);
        return first == null ? -1 : first.getAddress();
    }

    @Override
    public int getLastBlock() {
        EventBlock last = block(-1);
        return last == null ? -1 : last.getAddress();
    }

    @Override
    public long getLastSession() {
        long newest = 0L;
        // Starts from 0, so an empty list, or events whose timestamps are all negative, give 0.
        for (CoolerEventEntry event : events) {
            newest = Math.max(newest, event.getTimestamp());
        }
        return newest;
    }

    @Override
    public int getProgress() {
        // Integer percent capped at 100. Three of 4 announced blocks gives 300 / 4 = 75. Five of 4
        // gives 125, capped to 100. With a count of 0 or below, it reports 100.
        return blocksAnnounced <= 0 ? 100 : Math.min(100, coolerEventBlocks.size() * 100 / blocksAnnounced);
    }

    @Override
    public boolean isComplete() {
        EventBlock last = block(-1);
        // With no blocks read, the download counts as complete; otherwise the last block decides.
        return last == null || last.isDownloadComplete();
    }
}
