package com.dravalix.scs.scstracksdk;

import g.v.d_2;

import java.util.List;

/**
 * Each method returns Object, with the result type in the last parameter's type argument.
 */
public abstract class EntryStore {
    public abstract Object findByName(String name, d_2<? super OutletType> continuation);

    public abstract Object getAll(d_2<? super List<OutletType>> continuation);

    public abstract Object insertAll(List<OutletType> items, d_2<? super long[]> continuation);
}
