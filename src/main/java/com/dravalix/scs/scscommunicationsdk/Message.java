/*
 * Contract for a message exposing a command name and an SCSAuthorisation payload.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface Message extends CommsMarker {
    String getCommandName();

    SCSAuthorisation getPayload();
}
