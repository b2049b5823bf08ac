package com.dravalix.scs.scscommunicationsdk;

public final class LongSupplierFactory implements e.b.c_2<Long> {
    private final SdkModule.SdkConfig clock;

    public static long getTimeValue(SdkModule.SdkConfig clock) {
        return clock.getTimeout();
    }

    public LongSupplierFactory(SdkModule.SdkConfig clock) {
        this.clock = clock;
    }

    public static LongSupplierFactory create(SdkModule.SdkConfig clock) {
        return new LongSupplierFactory(clock);
    }

    @Override
    public Long get() {
        return getTimeValue(clock);
    }
}
