/*
 * Abstract coroutine-style store of SoftMode records: fetch pending ones, insert a batch resuming
 * with a long[], count by key, or count all.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class PendingDao {

    public abstract Object getPending(Continuation<? super List<SoftMode>> cont);

    public abstract Object insertLogs(List<SoftMode> records, Continuation<? super long[]> cont);

    public abstract Object countByKey(String macAddress, Continuation<? super Integer> cont);

    public abstract Object getCount(Continuation<? super Long> cont);

}
