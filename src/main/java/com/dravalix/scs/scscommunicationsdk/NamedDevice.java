/*
 * A CommsMarker that also exposes a name string.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface NamedDevice extends CommsMarker {

    String getName();

}
