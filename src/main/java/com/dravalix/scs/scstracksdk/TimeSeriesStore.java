/*
 * Abstract store of CoolerTimeRecord entries with suspend-style delete by id, lookup by id, and
 * bulk insert resuming with a Long array.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class TimeSeriesStore {
    public abstract Object deleteById(long id, Continuation<? super Unit> continuation);

    public abstract Object findById(Long id, Continuation<? super List<CoolerTimeRecord>> continuation);

    public abstract Object insertAll(List<CoolerTimeRecord> records, Continuation<? super Long[]> continuation);
}
