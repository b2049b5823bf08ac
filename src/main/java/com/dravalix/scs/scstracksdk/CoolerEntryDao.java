package com.dravalix.scs.scstracksdk;

import g.s;
import g.v.d_2;

import java.util.List;

/**
 * Each method returns Object, and its last parameter's type argument carries the result type.
 */
public interface CoolerEntryDao extends BaseDao {
    Object deleteAll(d_2<? super s> continuation);

    Object getAllEntries(d_2<? super List<LogItemEntity>> continuation);

    Object insertEntry(LogItemEntity logItemEntity, d_2<? super s> continuation);
}
