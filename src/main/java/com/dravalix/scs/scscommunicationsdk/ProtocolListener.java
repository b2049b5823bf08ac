package com.dravalix.scs.scscommunicationsdk;

/**
 * Protocol listener with callbacks for responses, requests, status updates and timestamp updates.
 */
public interface ProtocolListener {
    void onStatus(CoolerInfo statusInfo);
    void onTimestamp(String coolerId, long timestamp);
    void onResponse(CoolerEvent response, ScsException error);
    /**
     * Requests arrive here; responses arrive with their error argument through onResponse.
     */
    void onRequest(CoolerEvent request);
}
