/*
 * AuthorisedSession whose openSession starts a ReadBeaconConfigurationRequest bound to this
 * session; the constructor only forwards its arguments to the parent.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class AuthorisedSession2 extends AuthorisedSession {

    public  AuthorisedSession2(SCSAuthorisation authorisation,
            long estimatedOffset,
            boolean otaRequestSyncInProgress,
            int nextMessageId) {
        super(authorisation, estimatedOffset, otaRequestSyncInProgress, nextMessageId);
    }

    public final Session openSession() {
        return  new ReadBeaconConfigurationRequest(this);
    }
}
