package com.dravalix.scs.scscommunicationsdk;

/**
 * Extended protocol listener with a status flags callback.
 */
public interface FlaggedProtocolListener extends ProtocolListener {
    /**
     * Carries the same crc and header clock error flags that EventBlock holds.
     */
    void onStatusFlags(String status, boolean crcError, boolean headerClockError);
}
