package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public interface CoolerStats {
    List<StatisticEntry> getEntries();

    long getTimestamp();
}
