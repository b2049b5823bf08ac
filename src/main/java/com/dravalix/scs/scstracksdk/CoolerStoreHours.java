/*
 * Immutable value describing one cooler's store hours: its name, a list of StoreHours entries, a
 * last sync time and a pending-update flag, exposed through the CoolerTrackProcessingStateInfo
 * getters. equals, hashCode and toString all go through those getters and cover all four fields,
 * so instances built from equal arguments compare equal and hash alike.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CoolerStoreHours implements CoolerTrackProcessingStateInfo {
	private final String coolerName;

	@Override
	public String getCoolerName() {

		return this.coolerName;
	}

	private final List<StoreHours> storeHours;

	@Override
	public List<StoreHours> getProgressSteps() {

		return this.storeHours;
	}

	private final long lastSyncTime;

	@Override
	public long getLastProgressTime() {

		return this.lastSyncTime;
	}

	private final boolean storeHoursUpdatePending;

	@Override
	public boolean isProcessing() {

		return this.storeHoursUpdatePending;
	}

	public CoolerStoreHours(String coolerName, List<? extends StoreHours> storeHours, long lastSyncTime, boolean storeHoursUpdatePending) {

		Intrinsics.checkNotNullParameter(coolerName, "coolerName");
		Intrinsics.checkNotNullParameter(storeHours, "storeHours");
		this.coolerName = coolerName;
		// The caller's list is stored as is, not copied, so later changes to it show through
		// getProgressSteps and change equals and hashCode; the unchecked cast only changes the
		// static element type.
		this.storeHours = (List<StoreHours>) storeHours;
		this.lastSyncTime = lastSyncTime;
		this.storeHoursUpdatePending = storeHoursUpdatePending;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CoolerStoreHours) {
				CoolerStoreHours otherHours = (CoolerStoreHours) other;
				if (Intrinsics.areEqual(this.getCoolerName(), otherHours.getCoolerName()) && Intrinsics.areEqual(this.getProgressSteps(), otherHours.getProgressSteps()) && this.getLastProgressTime() == otherHours.getLastProgressTime() && this.isProcessing() == otherHours.isProcessing()) {
					return true;
				}
				return false;
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String name = this.getCoolerName();
		int result = (name != null ? name.hashCode() : 0) * 31;
		List<StoreHours> hours = this.getProgressSteps();
		result = (result + (hours != null ? hours.hashCode() : 0)) * 31;
		long time = this.getLastProgressTime();
		int pending = this.isProcessing() ? 1 : 0;
		// The long time is folded into an int by XORing it with its upper 32 bits. For example,
		// 0x100000002 becomes 0x100000002 ^ 0x1, whose low int is 3. The pending flag then adds 1
		// or 0.
		return (result + (int) (time ^ time >>> 32)) * 31 + pending;
	}

	@Override
	public String toString() {
		String name = this.getCoolerName();
		return "CoolerStoreHoursImpl(coolerName=" + name + ", storeHours=" + this.getProgressSteps() + ", lastSyncTime=" + this.getLastProgressTime() + ", isStoreHoursUpdatePending=" + this.isProcessing() + ")";
	}

}
