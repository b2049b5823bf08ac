/*
 * Abstract base that holds an authorisation together with a timestamp, an enabled flag and a mode,
 * all fixed at construction. The constructor also works out how long ago the timestamp was,
 * measured once against the system clock, so reading the elapsed value later always gives the same
 * number.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public abstract class AuthorisedSession {
    private final SCSAuthorisation authorisation;
    private final long elapsed;
    private final boolean enabled;
    private final int mode;
    private final long timestamp;

    public AuthorisedSession(SCSAuthorisation authorisation, long timestamp, boolean enabled, int mode) {
        Intrinsics.checkParameterIsNotNull(authorisation, "authorisation");
        this.authorisation = authorisation;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.mode = mode;
        // Computed only once, here. A timestamp of 1000 read when the clock is at 5000 gives 4000,
        // and a timestamp in the future gives a negative value.
        this.elapsed = System.currentTimeMillis() - this.timestamp;
    }

    public final SCSAuthorisation getAuthorisation() {
        return this.authorisation;
    }

    public final long getElapsed() {
        return this.elapsed;
    }

    public final int getMode() {
        return this.mode;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
