package com.dravalix.scs.scscommunicationsdk;

/**
 * Extended protocol listener with a device details callback.
 */
public interface DetailedProtocolListener extends ProtocolListener {
    /**
     * Delivers the device identity, firmware, model revision, baud rate and timeout in one call.
     */
    void onDetails(String deviceId, String deviceModel, String firmwareVersion, String modelRevision, int baudRate, int timeoutValue);
}
