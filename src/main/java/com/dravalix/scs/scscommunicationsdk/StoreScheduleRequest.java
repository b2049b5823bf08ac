/*
 * Session-based builder for a store schedule whose setters chain by returning this; build wraps
 * this builder in a WriteStoreHoursRequest.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public final class StoreScheduleRequest extends AuthorisedSession {

    private List<? extends StoreHours> storeHours;
    private boolean open;
    private boolean openSet;

    public StoreScheduleRequest( SCSAuthorisation authorisation, long timeoutMillis, boolean debugMode, int retryCount ) {
        super( authorisation, timeoutMillis, debugMode, retryCount );
    }

    public StoreSchedule build() {
        return new WriteStoreHoursRequest( this );
    }

    /**
     * Throws IllegalStateException until setStoreHours supplies a non-null list, and returns the
     * wildcard list cast to List<StoreHours>.
     */
    public List<StoreHours> getStoreHours() {
        List<? extends StoreHours> hours = this.storeHours;
        if( hours == null ) {
            throw new IllegalStateException( "storeHours has not been initialized" );
        }

        return (List<StoreHours>) hours;
    }

    public boolean isOpen() {
        return this.open;
    }

    public boolean isOpenSet() {
        return this.openSet;
    }

    public StoreScheduleRequest setStoreHours( List<? extends StoreHours> storeHours ) {
        this.storeHours = storeHours;
        return this;
    }

    /**
     * Also sets openSet, so callers can tell an explicit false from an open flag that was never
     * set.
     */
    public StoreScheduleRequest setOpen( boolean open ) {
        this.open = open;
        this.openSet = true;
        return this;
    }

}
