/*
 * Collects what a track request should ask for through chained setters that each return this, then
 * hands itself to a new TrackRequest in createRequest. The flags start false and stay true once
 * set. The event range is a start address plus a count, and a builder accepts only one range.
 * Authorisation, expiry, retry flag and defer go to AuthorisedSession.
 */
package com.dravalix.scs.scscommunicationsdk;

import org.jetbrains.annotations.NotNull;

public final class TrackRequestBuilder extends AuthorisedSession {
    private int count;
    private boolean diagnosticsRequested;
    private boolean lifetimeCountsRequested;
    private boolean statsRequested;
    private boolean statusRequested;
    private boolean startAddressSet;
    private long startAddress;

    public TrackRequestBuilder(@NotNull SCSAuthorisation authorisation, long expiryMillis,
                               boolean isRetryable, int defer) {
        super(authorisation, expiryMillis, isRetryable, defer);
    }

    // At least one kind of data has to be requested before the request is built
    @NotNull
    public final TrackMarker createRequest() {
        // The TrackRequest is built before the check, so a rejected build still runs its
        // constructor; the exception carries no message.
        TrackRequest request = new TrackRequest(this);
        if (!request.getKeepAlive() && !request.getGpsEnabled() &&
                !request.getContinuous() && !request.getHighPrecision() && !request.getRetry()) {
            throw new IllegalStateException();
        }
        return request;
    }

    public final boolean isStatsRequested() {
        return statsRequested;
    }

    public final long getStartAddress() {
        return startAddress;
    }

    public final int getCount() {
        return count;
    }

    /**
     * startAddress and count stay at their default 0 until a range is set, so only this flag tells
     * an unset range from one starting at address 0.
     */
    public final boolean isStartAddressSet() {
        return startAddressSet;
    }

    public final boolean isStatusRequested() {
        return statusRequested;
    }

    public final boolean isLifetimeCountsRequested() {
        return lifetimeCountsRequested;
    }

    public final boolean isDiagnosticsRequested() {
        return diagnosticsRequested;
    }

    @NotNull
    public final TrackRequestBuilder requestStats() {
        statsRequested = true;
        return this;
    }

    @NotNull
    public final TrackRequestBuilder requestEventsFrom(long startAddress) {
        // startAddressSet is shared with requestEvents, so a second call to either method throws
        // and leaves the first address and count in place.
        if (startAddressSet) {
            throw new IllegalStateException(
                    "Only 1 requestSCSCoolerEventsAndStats parameter can be specified");
        } else {
            startAddressSet = true;
            this.startAddress = startAddress;
            // Fixed at -1 here, unlike requestEvents, which stores the caller's count with no
            // range check.
            count = -1;
            return this;
        }
    }

    @NotNull
    public final TrackRequestBuilder requestEvents(long startAddress, int count) {
        if (startAddressSet) {
            throw new IllegalStateException(
                    "Only 1 requestSCSCoolerEventsAndStats parameter can be specified");
        } else {
            startAddressSet = true;
            this.startAddress = startAddress;
            this.count = count;
            return this;
        }
    }

    @NotNull
    public final TrackRequestBuilder requestStatus() {
        statusRequested = true;
        return this;
    }

    @NotNull
    public final TrackRequestBuilder requestLifetimeCounts() {
        lifetimeCountsRequested = true;
        return this;
    }

    @NotNull
    public final TrackRequestBuilder requestDiagnostics() {
        diagnosticsRequested = true;
        return this;
    }
}
