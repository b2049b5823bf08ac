/*
 * Something with a name that can be switched on or off.
 */
package com.dravalix.scs.scstracksdk;

public
interface Nameable {
    boolean isEnabled();
    String getName();
}
