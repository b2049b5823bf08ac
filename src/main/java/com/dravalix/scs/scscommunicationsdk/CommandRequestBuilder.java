/*
 * Passes the authorisation, expiry, retry flag and defer value to AuthorisedSession; createRequest
 * then wraps this builder in a new CoolerIdsRequest, typed as ScsCommandResult.
 */
package com.dravalix.scs.scscommunicationsdk;

import org.jetbrains.annotations.NotNull;

public final class CommandRequestBuilder extends AuthorisedSession {

    public CommandRequestBuilder(@NotNull SCSAuthorisation authorisation, long expiryMillis,
                                 boolean isRetryable, int defer) {
        super(authorisation, expiryMillis, isRetryable, defer);
    }

    @NotNull
    public final ScsCommandResult createRequest() {
        return new CoolerIdsRequest(this);
    }
}
