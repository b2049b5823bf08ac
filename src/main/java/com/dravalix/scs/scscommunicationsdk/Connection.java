package com.dravalix.scs.scscommunicationsdk;

/**
 * A connection to a device.
 */

public interface Connection {

    public String getName();

    public void connect();

    public boolean isConnected();

    /** Registers a listener for communication events. */
    public void addListener(CommsMarker listener);

    /** Sends a message on this connection. */
    public void send(ProtocolListener message);

    public void disconnect();
}
