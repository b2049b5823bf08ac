/*
 * A session built from an authorisation, a timeout, a retry flag and a priority. Each call to
 * createTask yields a fresh ReadStoreHoursRequest bound to this operation.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorisedOperation extends AuthorisedSession {

    public AuthorisedOperation(SCSAuthorisation authorisation, long timeoutMillis, boolean retryable, int priority) {
        super(authorisation, timeoutMillis, retryable, priority);
        Intrinsics.checkParameterIsNotNull(authorisation, "authorisation");
    }

    public final ExtendedDataItemsRequest createTask() {
        return new ReadStoreHoursRequest(this);
    }
}
