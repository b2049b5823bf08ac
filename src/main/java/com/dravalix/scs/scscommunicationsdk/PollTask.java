/*
 * Runnable that, when run, checks the owning connection's status characteristic through
 * CoolerConnection.checkCharacteristic, passing the fixed flags false and true and a zero
 * argument.
 */
package com.dravalix.scs.scscommunicationsdk;

final class PollTask implements Runnable {
    final CoolerConnection owner;

    PollTask(CoolerConnection coolerConnection) {
        this.owner = coolerConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CoolerConnection coolerConnection = this.owner;
        CoolerConnection.checkCharacteristic(coolerConnection, CoolerConnection.getStatusCharacteristic(coolerConnection), false, true, 0);
    }
}
