package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.ScheduleSyncState;

import java.util.List;
import java.util.Set;

/**
 * Schedule storage; saveSyncState takes a set of schedules, a ScheduleSyncState and a sync time.
 */
public interface ScheduleDao extends CallbackRegistry {

	public void deleteById(int id);

	public List<ItemTimestamp> getOutletSchedules(Long outletId);

	public long saveSyncState(long localMonitorId, Set<Integer> schedules, ScheduleSyncState state, long lastSyncTime);

}
