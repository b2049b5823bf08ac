package com.dravalix.scs.scstracksdk;

import g.y.d.k_2;

public final class StatusResult<T> extends StatusResult2<T> implements ValueSource<T> {
    public StatusResult(UploadResult status) {
        super(status);
        k_2.e(status, "status");
    }

    public StatusResult(UploadResult status, ScsException exception) {
        super(status, exception);
        k_2.e(status, "status");
        k_2.e(exception, "exception");
    }

    /**
     * status and exception go through k_2.e, as in the two-argument form. value is passed on
     * without that call.
     */
    public StatusResult(UploadResult status, ScsException exception, T value) {
        super(status, exception, value);
        k_2.e(status, "status");
        k_2.e(exception, "exception");
    }

    public StatusResult(UploadResult status, T t) {
        super(status, t);
        k_2.e(status, "status");
    }
}
