package com.dravalix.scs.scstracksdk;

import g.s;
import g.v.d_2;

import java.util.List;

/**
 * findById takes a boxed Long and yields a list; deleteById takes a primitive.
 */
public abstract class TimeSeriesStore {
    public abstract Object deleteById(long id, d_2<? super s> continuation);

    public abstract Object findById(Long id, d_2<? super List<CoolerTimeRecord>> continuation);

    public abstract Object insertAll(List<CoolerTimeRecord> records, d_2<? super Long[]> continuation);
}
