/*
 * Marker interface that adds no members to CommsMarker.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface ScsCommandCallback extends CommsMarker {

}
