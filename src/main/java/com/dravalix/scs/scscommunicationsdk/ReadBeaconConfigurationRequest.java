/*
 * Request with no payload of its own: it takes authorisation and mode from an AuthorisedSession2
 * builder without keeping a reference, and reports type 12, priority 6, no retry and a timeout
 * equal to the inherited expiry.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class ReadBeaconConfigurationRequest extends RequestImpl implements Session, DeviceSettings {
    /**
     * Begins at 1, and volatile, so a value set on one thread is seen by reads on another.
     */
    private volatile int state = 1;

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public long getTimeoutMillis() {
        return this.getExpiryMillis();
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public SCSAuthorisation getAuthorisation() {
        return super.getAuthorisation();
    }

    public ReadBeaconConfigurationRequest(@org.jetbrains.annotations.NotNull AuthorisedSession2 builder) {
        super(builder.getAuthorisation(), builder.getMode(), false, 0, 0, "ReadBeaconConfigurationRequest");
    }
}
