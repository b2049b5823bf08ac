package com.dravalix.scs.scstracksdk;

import g.v.d_2;

import java.util.List;

/**
 * Each method's result type is the type argument of its last parameter, for example long[] for
 * insertAll.
 */
public abstract class PendingDao {

    public abstract Object getAll(d_2<? super List<PendingRecord>> cont);

    public abstract Object insertAll(List<PendingRecord> records, d_2<? super long[]> cont);

    public abstract Object count(String macAddress, d_2<? super Integer> cont);

    public abstract Object lock(d_2<? super Long> cont);

}
