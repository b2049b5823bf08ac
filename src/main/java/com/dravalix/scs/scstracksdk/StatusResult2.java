/*
 * Pairs a required UploadResult status with an optional value of type T and a list of ScsException
 * entries. The four constructors differ only in whether a value and one exception are supplied;
 * status and exception are checked non-null, while value may be null.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public class StatusResult2<T> implements ValueSource<T> {
    private T value;
    /**
     * Starts empty and gains exactly one entry in each constructor that takes an exception.
     */
    private List<ScsException> exceptions = new ArrayList();
    private final UploadResult status;

    @Override
    public UploadResult getSource() {
        return this.status;
    }

    public StatusResult2(UploadResult source) {
        Intrinsics.checkNotNullParameter(source, "status");
        this.status = source;
        setValue(null);
    }

    public StatusResult2(UploadResult source, ScsException exception, T value) {
        Intrinsics.checkNotNullParameter(source, "status");
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.status = source;
        setValue(value);
        this.exceptions.add(exception);
    }

    public StatusResult2(UploadResult source, ScsException exception) {
        Intrinsics.checkNotNullParameter(source, "status");
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.status = source;
        setValue(null);
        this.exceptions.add(exception);
    }

    public StatusResult2(UploadResult source, T value) {
        Intrinsics.checkNotNullParameter(source, "status");
        this.status = source;
        setValue(value);
    }

    @Override
    public T getValue() {
        return this.value;
    }

    /**
     * The status is final, but the value can be replaced after construction through this setter.
     */
    public void setValue(T t) {
        this.value = t;
    }
}
