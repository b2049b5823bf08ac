/*
 * A command identified only by the name that getName returns.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface Command {
    String getName();
}
