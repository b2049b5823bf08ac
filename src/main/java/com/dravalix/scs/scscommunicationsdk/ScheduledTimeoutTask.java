/*
 * When run, cancels the connection's current timeout future with interruption, if one exists, and
 * then calls CoolerConnection.onTimeout for that connection.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.concurrent.ScheduledFuture;

final class ScheduledTimeoutTask implements Runnable {
    final CoolerConnection connection;

    ScheduledTimeoutTask(CoolerConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {

        ScheduledFuture future = CoolerConnection.getTimeoutTask(this.connection);
        if(future != null) {
            future.toString();
        }

        future = CoolerConnection.getTimeoutTask(this.connection);
        if(future != null) {
            future.cancel(true);
        }

        CoolerConnection.onTimeout(this.connection);
    }
}
