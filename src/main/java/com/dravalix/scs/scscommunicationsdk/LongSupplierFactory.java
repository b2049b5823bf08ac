/*
 * Dagger factory that provides the SDK timeout as a Long, read from SdkConfig on every get rather
 * than cached.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class LongSupplierFactory implements dagger.internal.Factory<Long> {
    private final SdkComponent.SdkConfig clock;

    /**
     * Static so the value can be read from a config without a factory instance.
     */
    public static long getTimeValue(SdkComponent.SdkConfig clock) {
        return clock.getTimeout();
    }

    public LongSupplierFactory(SdkComponent.SdkConfig clock) {
        this.clock = clock;
    }

    public static LongSupplierFactory create(SdkComponent.SdkConfig clock) {
        return new LongSupplierFactory(clock);
    }

    @Override
    public Long get() {
        return getTimeValue(clock);
    }
}
