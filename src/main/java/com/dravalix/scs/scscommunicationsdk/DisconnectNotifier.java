/*
 * Reports a disconnect from a cooler to the callback of the owning CoolerConnection, if one is set
 * when run executes. It keeps the connection and a flag from construction. On run it builds a
 * CoolerEventData of type DISCONNECTED_FROM_SCS_COOLER from the owner's name, address, asset name,
 * auto-reconnect setting and offset time.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

final class DisconnectNotifier implements Runnable {
    /**
     * The callback, identity fields, weak context and time offset of this connection are read when
     * run executes, not when the notifier is created.
     */
    final CoolerConnection owner;
    /**
     * Placed in the event as the boolean right after the message text.
     */
    final boolean wasConnected;

    DisconnectNotifier(CoolerConnection owner, boolean wasConnected) {
        this.owner = owner;
        this.wasConnected = wasConnected;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (CoolerConnection.getCallback(this.owner) != null) {
            CoolerConnection.getCoolerName(this.owner);
            // The callback is read a second time. If it became null after the first check,
            // Intrinsics.throwNpe throws a NullPointerException instead of delivering the event.
            ProtocolListener callback = CoolerConnection.getCallback(this.owner);
            if (callback != null) {
                // If the owner's weak context has already been collected, the event carries no text.
                // The timestamp is the current time minus the owner's offset, e.g.
                // 1,000,000 - 400 = 999,600.
                Context context = (Context) this.owner.getWeakContext().get();
                callback.onRequest(new CoolerEventData(this.owner.getName(), this.owner.getDeviceAddress(), this.owner.getBottlerAssetName(), CoolerEventType.DISCONNECTED_FROM_SCS_COOLER, context == null ? "" : context.getString(CoolerResources.scsc_scs_isconnected), this.wasConnected, 0, this.owner.isAutoReconnect(), System.currentTimeMillis() - CoolerConnection.getTimeOffset(this.owner)));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        CoolerConnection.getCoolerName(this.owner);
    }
}
