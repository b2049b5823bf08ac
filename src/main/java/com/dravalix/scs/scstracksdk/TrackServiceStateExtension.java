/*
 * Immutable value pairing a ServiceEvent with a description and an error flag, exposed through the
 * TrackStatusProvider interface. equals, hashCode and toString all use the same three fields, so
 * two instances built from equal arguments are interchangeable as map keys or set members.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class TrackServiceStateExtension implements TrackStatusProvider {
    private final ServiceEvent trackServiceState;
    private final String description;
    private final boolean error;

    @Override
    public ServiceEvent getTrackStatus() {
        return trackServiceState;
    }

    public String getDescription() {
        return description;
    }

    public boolean isError() {
        return error;
    }

    public TrackServiceStateExtension(ServiceEvent trackServiceState, String description, boolean error) {
        this.trackServiceState = trackServiceState;
        this.description = description;
        this.error = error;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TrackServiceStateExtension) {
                TrackServiceStateExtension that = (TrackServiceStateExtension)other;
                // Intrinsics.areEqual treats two nulls as equal, so a null state or description
                // still compares correctly.
                if (Intrinsics.areEqual(this.getTrackStatus(), that.getTrackStatus()) && Intrinsics.areEqual(this.getDescription(), that.getDescription()) && this.isError() == that.isError()) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        ServiceEvent trackStatus = this.getTrackStatus();
        // Combines the fields as (stateHash * 31 + descriptionHash) * 31 + errorBit, with null
        // hashing to 0: a null state, a null description and error true give (0 * 31 + 0) * 31 + 1
        // = 1.
        int result = (trackStatus != null ? trackStatus.hashCode() : 0) * 31;
        String descriptionValue = this.getDescription();
        int descriptionResult = (result + (descriptionValue != null ? descriptionValue.hashCode() : 0)) * 31;
        boolean isError = this.isError();

        int errorResult = descriptionResult + (isError ? 1 : 0);
        return errorResult;
    }

    public String toString() {
        return "TrackServiceStateExtensionImpl(trackServiceState=" + this.getTrackStatus() + ", description=" + this.getDescription() + ", isError=" + this.isError() + ")";
    }
}
