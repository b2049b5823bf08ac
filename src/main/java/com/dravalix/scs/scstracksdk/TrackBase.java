/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package com.dravalix.scs.scstracksdk;

public abstract class TrackBase {
}
