/*
 * Listener with one callback reporting a named value together with a flag.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface StatusCallback extends ProtocolListener {
   void onStatusChanged(String name, String value, boolean flag);
}
