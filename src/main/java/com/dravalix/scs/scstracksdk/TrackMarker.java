/*
 * Empty interface declaring no methods; implementing it only adds the type.
 */
package com.dravalix.scs.scstracksdk;

public interface TrackMarker {
}
