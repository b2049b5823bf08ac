/*
 * Empty abstract base class with no fields or methods, usable only through subclasses.
 */
package com.dravalix.scs.scstracksdk;

public abstract class ScanBase {}
