/*
 * Immutable, package-visible snapshot of one cooler's tracking progress that can be passed between
 * Android components as a Parcelable. It holds names, processing and error flags, the last message
 * and percentage, a location flag, two timestamps and an SdkEventType. The event type is kept as
 * its int code and mapped back on each getState call. equals and hashCode rest only on the cooler
 * name and the last progress time, so two snapshots of the same cooler at the same instant compare
 * equal even when their other fields differ.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

final class CoolerTrackState implements Parcelable {
	/**
	 * Android looks up this static field by the name CREATOR when unparcelling; createFromParcel
	 * delegates to the private Parcel constructor.
	 */
	public static final Parcelable.Creator<CoolerTrackState> CREATOR
			= new Parcelable.Creator<CoolerTrackState>() {
		public CoolerTrackState createFromParcel(Parcel in) {
			return new CoolerTrackState(in);
		}

		public CoolerTrackState[] newArray(int size) {
			return new CoolerTrackState[size];
		}
	};

	CoolerTrackState(String coolerName, String bottlerAssetName, boolean isCurrentlyProcessing, boolean lastProgressWasError, String lastProgressMessage, int lastProgressPercentage, boolean haveLocationToday, long lastConnectionStartTime, long lastProgressTime, SdkEventType state) {
		this.coolerName = coolerName;
		this.bottlerAssetName = bottlerAssetName;
		this.isCurrentlyProcessing = isCurrentlyProcessing;
		this.lastProgressWasError = lastProgressWasError;
		this.lastProgressMessage = lastProgressMessage;
		this.lastProgressPercentage = lastProgressPercentage;
		this.haveLocationToday = haveLocationToday;
		this.lastConnectionStartTime = lastConnectionStartTime;
		this.lastProgressTime = lastProgressTime;
		// Storing the code rather than the enum keeps the parcel to a plain int; a null state
		// throws here on getCode.
		this.state = state.getCode();
	}

	public String getBottlerAssetName() {
		return bottlerAssetName;
	}

	public String getCoolerName() {
		return coolerName;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	public SdkEventType getState() {
		return SdkEventType.fromCode(state);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CoolerTrackState that = (CoolerTrackState) o;

		if (lastProgressTime != that.lastProgressTime) return false;
		return coolerName != null ? coolerName.equals(that.coolerName) : that.coolerName == null;

	}

	boolean isLocationToday() {
		return haveLocationToday;
	}

	public boolean isLastProgressWasError() {
		return lastProgressWasError;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them; adding or reordering a field needs
	 * the same change in both places, or later fields are read from the wrong position.
	 */
	private CoolerTrackState(Parcel in) {
		coolerName = in.readString();
		bottlerAssetName = in.readString();
		isCurrentlyProcessing = in.readByte() != 0;
		lastProgressWasError = in.readByte() != 0;
		lastProgressMessage = in.readString();
		lastProgressPercentage = in.readInt();
		haveLocationToday = in.readByte() != 0;
		lastConnectionStartTime = in.readLong();
		lastProgressTime = in.readLong();
		state = in.readInt();
	}

	@Override
	public int hashCode() {
		int result = coolerName != null ? coolerName.hashCode() : 0;
		// Folds the 64-bit time into 32 bits as Long.hashCode does, by XORing the high and low
		// halves: 2^32 + 5 gives 4, so the result is 31 * nameHash + 4.
		result = 31 * result + (int) (lastProgressTime ^ (lastProgressTime >>> 32));
		return result;
	}

	@Override
	public String toString() {
		// The state code is left out of this text.
		return "CoolerTrackState{" +
				"coolerName='" + coolerName + '\'' +
				", bottlerAssetName='" + bottlerAssetName + '\'' +
				", isCurrentlyProcessing=" + isCurrentlyProcessing +
				", lastProgressWasError=" + lastProgressWasError +
				", lastProgressMessage='" + lastProgressMessage + '\'' +
				", lastProgressPercentage=" + lastProgressPercentage +
				", haveLocationToday=" + haveLocationToday +
				", lastConnectionStartTime=" + lastConnectionStartTime +
				", lastProgressTime=" + lastProgressTime +
				'}';
	}

	public String getLastProgressMessage() {
		return lastProgressMessage;
	}

	public int getLastProgressPercentage() {
		return lastProgressPercentage;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(coolerName);
		dest.writeString(bottlerAssetName);
		dest.writeInt((byte) (isCurrentlyProcessing ? 1 : 0));
		dest.writeInt((byte) (lastProgressWasError ? 1 : 0));
		dest.writeString(lastProgressMessage);
		dest.writeInt(lastProgressPercentage);
		dest.writeInt((byte) (haveLocationToday ? 1 : 0));
		dest.writeLong(lastConnectionStartTime);
		dest.writeLong(lastProgressTime);
		dest.writeInt(state);
	}

	boolean isCurrentlyProcessing() {
		return isCurrentlyProcessing;
	}

	long getLastConnectionStartTime() {
		return lastConnectionStartTime;
	}

	long getLastProgressTime() {
		return lastProgressTime;
	}

	private final String coolerName;
	private final String bottlerAssetName;
	private final boolean isCurrentlyProcessing;
	private final boolean lastProgressWasError;
	private final String lastProgressMessage;
	private final int lastProgressPercentage;
	private final boolean haveLocationToday;
	private final long lastConnectionStartTime;
	private final long lastProgressTime;
	private final int state;
}
