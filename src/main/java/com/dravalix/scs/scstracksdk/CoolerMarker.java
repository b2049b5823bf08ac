/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.dravalix.scs.scstracksdk;

public interface CoolerMarker {
}
