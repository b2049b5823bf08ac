/*
 * Immutable record of one event block read from a cooler: its address, raw timestamp, status,
 * header checks, read-progress flags and raw event bytes. toJson builds a JSON view with the bytes
 * Base64-encoded, while toString lists every header field but not the data. Equality and hashing
 * use only the address, so two blocks from the same address are equal even when their content
 * differs.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event block read from the cooler, holding its header information and raw event data.
 */
public final class EventBlock implements JsonConvertible {
    private final int address;
    private final long rawTimestamp;
    private final int status;
    private final int protocolVersion;
    private final int dataCrc;
    private final boolean crcError;
    private final boolean headerClockError;
    private final boolean isFirstBlockToRead;
    private final boolean dataChangedDuringRead;
    private final boolean downloadComplete;
    private final byte[] eventData;

    /**
     * Parameter order differs from field order: eventData comes before the three read-progress
     * flags.
     */
    public EventBlock(int address,
                      long rawTimestamp,
                      int status,
                      int protocolVersion,
                      int dataCrc,
                      boolean crcError,
                      boolean headerClockError,
                      byte[] eventData,
                      boolean isFirstBlockToRead,
                      boolean dataChangedDuringRead,
                      boolean downloadComplete) {
        this.address = address;
        this.rawTimestamp = rawTimestamp;
        this.status = status;
        this.protocolVersion = protocolVersion;
        this.dataCrc = dataCrc;
        this.crcError = crcError;
        this.headerClockError = headerClockError;
        this.eventData = eventData;
        this.isFirstBlockToRead = isFirstBlockToRead;
        this.dataChangedDuringRead = dataChangedDuringRead;
        this.downloadComplete = downloadComplete;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, but these are boxed primitives and are always written.
            // protocolVersion, dataCrc and the three read-progress flags are left out of the JSON.
            json.putOpt("address", address);
            json.putOpt("crcError", crcError);
            json.putOpt("headerClockError", headerClockError);
            json.put("rawTimestamp", rawTimestamp);
            json.put("status", getStatus());
            // NO_WRAP keeps the Base64 text on one line, and a reader gets the bytes back by
            // Base64-decoding this field.
            json.putOpt("data", Base64.encodeToString(eventData, Base64.NO_WRAP));
        } catch (JSONException e ) {
            // A JSONException is only logged, so the caller gets whatever keys were added before
            // it.
            timber.log.Timber.e(e);
        }
        return json;
    }

    public int getAddress() {
        return address;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Uses getClass rather than instanceof. Because the class is final, this only rules out
        // null and other types.
        if (other == null || EventBlock.class != other.getClass())
            return false;
        EventBlock that = (EventBlock) other;
        return address == that.address;
    }

    @Override
    public int hashCode() {
        // Returns the address as it is, consistent with equals comparing only addresses.
        return address;
    }

    @Override
    public String toString() {
        return "SCSEventBlock{" +
                "startAddress=" + address +
                ", rawTimestamp=" + rawTimestamp +
                ", status=" + getStatus() +
                ", protocolVersion=" + protocolVersion +
                ", dataCrc=" + dataCrc +
                ", crcError=" + crcError +
                ", headerClockError=" + headerClockError +
                ", isFirstBlockToRead=" + isFirstBlockToRead +
                ", dataChangedDuringRead=" + dataChangedDuringRead +
                ", downloadComplete=" + downloadComplete +
                '}';
    }
}
