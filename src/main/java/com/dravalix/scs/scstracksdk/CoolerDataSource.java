/*
 * Source of cooler readings, statistics and session summaries that also manages SyncCallback
 * listeners. removeExcludedStats takes a second type with the same simple name from the
 * communication SDK package, hence its fully qualified form.
 */
package com.dravalix.scs.scstracksdk;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface CoolerDataSource extends CallbackRegistry {
    Reading getLatestReading(String PervasiveID);

    List<CoolerStatEntity> getRecentStatistics(String PervasiveID, String ListSubType, int UnixTimeBefore);

    long getLastStatisticTime(String PervasiveID, String ListSubType);

    CoolerSummary getSessionInfo(String PervasiveID);

    List<CoolerStatEntity> getStatistics(String coolerID, CoolerStatType recordType, Date fromDate, Date toDate);

    void refreshStore(int age);

    long removeExcludedStats(long theSequenceId, Set<String> pidsWithApproval, com.dravalix.scs.scscommunicationsdk.CoolerDataSource coolerDataSrc, long catalogId);
}
