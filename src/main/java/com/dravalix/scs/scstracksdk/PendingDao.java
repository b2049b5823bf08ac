package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Each method's result type is the type argument of its last parameter, for example long[] for
 * insertAll.
 */
public abstract class PendingDao {

    public abstract Object getAll(Continuation<? super List<PendingRecord>> cont);

    public abstract Object insertAll(List<PendingRecord> records, Continuation<? super long[]> cont);

    public abstract Object count(String macAddress, Continuation<? super Integer> cont);

    public abstract Object lock(Continuation<? super Long> cont);

}
