/*
 * Memberless marker interface extending CommsMarker, implemented by DefaultRequest.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface ResponseMarker extends CommsMarker {
}
