/*
 * Data-access contract built on CallbackRegistry: delete an entry by id, list ItemTimestamp
 * statuses for an outlet, and save raw stats, returning a long.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.CoolerDataSource;

import java.util.List;
import java.util.Set;

public interface ScheduleDao extends CallbackRegistry {

	public void deleteById(int id);

	public List<ItemTimestamp> getDeviceStatuses(Long outletId);

	public long saveRawStats(long localMonitorId, Set<Integer> schedules, CoolerDataSource state, long lastSyncTime);

}
