/*
 * Read-only view of a list of Controller objects and its size.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public interface BottlerCollection {
    int size();
    List<Controller> getBottlers();
}
