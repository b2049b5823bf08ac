/*
 * Declares an abstract base class with no members of its own.
 */
package com.dravalix.scs.scstracksdk;

public abstract class BaseSdkHelper {
}
