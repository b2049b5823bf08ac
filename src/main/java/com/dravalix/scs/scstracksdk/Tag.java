/*
 * Marker interface with no members, so implementers gain no behavior.
 */
package com.dravalix.scs.scstracksdk;

public interface Tag {}
