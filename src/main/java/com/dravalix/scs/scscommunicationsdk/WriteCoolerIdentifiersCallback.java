package com.dravalix.scs.scscommunicationsdk;

public interface WriteCoolerIdentifiersCallback extends CoolerCallback {
    /**
     * Reports a finished identifier write and whether it was cancelled.
     */
    void onCommandCompleted(String macAddress, CoolerWriteRequest coolerIdentifier, boolean cancelled);
}
