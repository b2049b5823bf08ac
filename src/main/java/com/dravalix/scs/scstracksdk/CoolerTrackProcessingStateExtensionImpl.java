/*
 * Holds an immutable snapshot of one cooler's processing progress and exposes it as a
 * NamedSetting. The cooler name serves as the setting name and the EventType state as the setting
 * value. Every field is final and is set once in the constructor. Identity rests on only two
 * fields, the cooler name and the last progress time, and equals and hashCode both use exactly
 * those two.
 */
package com.dravalix.scs.scstracksdk;

class CoolerTrackProcessingStateExtensionImpl implements NamedSetting {

    private final String coolerName;
    private final String bottlerAssetName;
    private final boolean currentlyProcessing;
    private final boolean lastProgressWasError;
    private final String lastProgressMessage;
    private final int lastProgressPercentage;
    private final boolean haveLocationToday;
    private final long lastConnectionStartTime;
    private final EventType coolerTrackProcessingState;
    private final long lastProgressTime;

    /**
     * The parameter order differs from the field order, because lastProgressTime comes before the
     * EventType. The two long arguments, lastConnectionStartTime and lastProgressTime, sit side by
     * side, so passing them in swapped order still compiles.
     */
    CoolerTrackProcessingStateExtensionImpl(final String coolerName,
                                            final String bottlerAssetName,
                                            final boolean isCurrentlyProcessing,
                                            final boolean lastProgressWasError,
                                            final String lastProgressMessage,
                                            final int lastProgressPercentage,
                                            final boolean haveLocationToday,
                                            final long lastConnectionStartTime,
                                            final long lastProgressTime,
                                            final EventType coolerTrackProcessingState) {
        this.coolerName = coolerName;
        this.bottlerAssetName = bottlerAssetName;
        this.currentlyProcessing = isCurrentlyProcessing;
        this.lastProgressWasError = lastProgressWasError;
        this.lastProgressMessage = lastProgressMessage;
        this.lastProgressPercentage = lastProgressPercentage;
        this.haveLocationToday = haveLocationToday;
        this.lastConnectionStartTime = lastConnectionStartTime;
        this.lastProgressTime = lastProgressTime;
        this.coolerTrackProcessingState = coolerTrackProcessingState;
    }


    @Override public String getName() {
        return coolerName;
    }

    @Override public EventType getSetting() {
        return coolerTrackProcessingState;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CoolerTrackProcessingStateExtensionImpl that = (CoolerTrackProcessingStateExtensionImpl) o;

        // Two snapshots with the same name and progress time are equal even if their percentage,
        // message or state differ. A null name equals only another null name.
        if (lastProgressTime != that.lastProgressTime) return false;
        return coolerName != null ? coolerName.equals(that.coolerName) : that.coolerName == null;
    }

    @Override public int hashCode() {
        int result = coolerName != null ? coolerName.hashCode() : 0;
        // Folds the 64-bit time into an int by XOR-ing its high and low halves. For example,
        // 0x100000002 XOR 1 gives 0x100000003, which truncates to 3.
        result = 31 * result + (int) (lastProgressTime ^ (lastProgressTime >>> 32));
        return result;
    }

    @Override public String toString() {
        // Calls name() on the state, so printing needs a non-null EventType, while null strings
        // simply print as null.
        return "CoolerTrackProcessingStateExtensionImpl{" + "coolerName='" + coolerName + '\'' + ", bottlerAssetName='" + bottlerAssetName + '\'' + ", isCurrentlyProcessing=" + currentlyProcessing + ", lastProgressWasError=" + lastProgressWasError + ", lastProgressMessage='" + lastProgressMessage + '\'' + ", lastProgressPercentage=" + lastProgressPercentage + ", haveLocationToday=" + haveLocationToday + ", lastConnectionStartTime=" + lastConnectionStartTime + ", coolerTrackProcessingState=" + coolerTrackProcessingState.name() + ", lastProgressTime=" + lastProgressTime + '}';
    }
}
