/*
 * Listener told when a cooler identifier write finishes, with the device address, the identifier
 * type and whether the write was cancelled.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface WriteCoolerIdentifiersCallback extends ProtocolListener {
    void onCommandCompleted(String macAddress, IdentifierType coolerIdentifier, boolean cancelled);
}
