/*
 * Contract for one timestamped set of statistics, given as a list of Measurement entries.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public interface CoolerStats {
    List<Measurement> getEntries();

    long getTimestamp();
}
