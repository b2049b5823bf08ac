/*
 * Declares LogItemEntity storage as Kotlin suspend functions: each takes a Continuation for its
 * result and returns Object to Java callers.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface CoolerEntryDao extends BaseDao {
    Object deleteAll(Continuation<? super Unit> continuation);

    Object getAllEntries(Continuation<? super List<LogItemEntity>> continuation);

    Object insertEntry(LogItemEntity logItemEntity, Continuation<? super Unit> continuation);
}
