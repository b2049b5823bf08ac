/*
 * A retryable request of type 1 and priority 9, built from a CommandRequestBuilder. It also
 * carries a page index that callers may read and change.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerIdsRequest extends RequestImpl implements ScsCommandResult, DeviceSettings {
    /**
     * Volatile, so a value set on one thread is seen by others. A read followed by a write is
     * still not atomic.
     */
    private volatile int pageIndex = 0;

    public CoolerIdsRequest(CommandRequestBuilder commandRequestBuilder) {
        super(commandRequestBuilder.getAuthorisation(), commandRequestBuilder.getMode(), commandRequestBuilder.isEnabled(), commandRequestBuilder.getElapsed(), commandRequestBuilder.getTimestamp(), "CoolerIdsRequest");
        Intrinsics.checkParameterIsNotNull(commandRequestBuilder, "builder");
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public long getRetryDelay() {
        // The retry delay is the superclass's expiry time.
        return super.getExpiryMillis();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 9;
    }

    @Override
    public SCSAuthorisation getAuthorisation() {
        return super.getAuthorisation();
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
