/*
 * Read-only view of a controller: an enabled flag and an integer id.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface Controller {

    boolean isEnabled();

    int getId();

}
