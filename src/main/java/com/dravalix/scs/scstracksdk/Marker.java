/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.dravalix.scs.scstracksdk;

public interface Marker {}
