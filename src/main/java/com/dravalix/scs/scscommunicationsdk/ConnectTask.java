/*
 * Wraps one connection so it can later be run as a Runnable that checks its TX characteristic with
 * the arguments false, true and 0.
 */
package com.dravalix.scs.scscommunicationsdk;

final class ConnectTask implements Runnable {
    final CoolerConnection connection;

    ConnectTask(CoolerConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        CoolerConnection.checkCharacteristic(this.connection, CoolerConnection.getTxCharacteristic(this.connection), false, true, 0);
    }
}
