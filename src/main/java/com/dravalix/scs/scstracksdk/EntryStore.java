/*
 * Abstract store of OutletType records with suspend-style lookup by name, full listing, and bulk
 * insert resuming with a long array.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class EntryStore {
    public abstract Object findByName(String name, Continuation<? super OutletType> continuation);

    public abstract Object getAll(Continuation<? super List<OutletType>> continuation);

    public abstract Object insertAll(List<OutletType> items, Continuation<? super long[]> continuation);
}
