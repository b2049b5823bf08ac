package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Room DAO of the `log` table (LogDao is its implementation). getCount runs on the calling thread;
 * the other methods deliver their result through the continuation.
 */
public abstract class QueuedRequestDao {

    public abstract Object insert(ScanLogEntry logEntry, Continuation<? super Unit> continuation);

    public abstract long getCount();

    public abstract Object getAll(Continuation<? super List<ScanLogEntry>> continuation);

    /**
     * Deletes that many of the oldest rows; resolves to the number deleted.
     */
    public abstract Object deleteById(long id, Continuation<? super Integer> continuation);
}
