/*
 * Declares nothing beyond CommsMarker; CommandRequestBuilder.createRequest returns this type.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface ScsCommandResult extends CommsMarker {

}
