package com.dravalix.scs.scstracksdk;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Reads and stores cooler status and statistics. As a CallbackRegistry it also takes sync
 * callbacks and can be closed.
 */
public interface CoolerDataSource extends CallbackRegistry {
    CoolerStatus getCoolerStatus(String PervasiveID);

    List<CoolerStatEntity> getCoolerStats(String PervasiveID, String ListSubType, int UnixTimeBefore);

    long countStats(String PervasiveID, String ListSubType);

    CoolerSummary getCoolerSummary(String PervasiveID);

    List<CoolerStatEntity> getStatsInRange(String coolerID, CoolerStatType recordType, Date fromDate, Date toDate);

    void clearOlderThan(int age);

    long saveCoolerState(long theSequenceId, Set<String> pidsWithApproval, com.dravalix.scs.scscommunicationsdk.CoolerDataSource coolerDataSrc, long catalogId);
}
