/*
 * Generic status result that hands its status, optional exception and optional value to
 * StatusResult2 and exposes them through ValueSource. Each constructor rejects a null status, and
 * a null exception in the forms that take one.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class StatusResult<T> extends StatusResult2<T> implements ValueSource<T> {
    /**
     * The null checks run after the super call, so StatusResult2's constructor has already
     * received the argument by the time a null status is rejected.
     */
    public StatusResult(UploadResult status) {
        super(status);
        Intrinsics.checkNotNullParameter(status, "status");
    }

    public StatusResult(UploadResult status, ScsException exception) {
        super(status, exception);
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(exception, "exception");
    }

    /**
     * status and exception go through Intrinsics.checkNotNullParameter, as in the two-argument form. value is passed on
     * without that call.
     */
    public StatusResult(UploadResult status, ScsException exception, T value) {
        super(status, exception, value);
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(exception, "exception");
    }

    /**
     * Only the status is checked; the value may be null.
     */
    public StatusResult(UploadResult status, T t) {
        super(status, t);
        Intrinsics.checkNotNullParameter(status, "status");
    }
}
