/*
 * Each method takes a Continuation and returns Object, the Java form of a Kotlin suspend function,
 * which resolves to the continuation's type. The DAO covers outlets by id or name, bulk and single
 * inserts, update, delete, and outlet-type lookups by id or by name.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Room DAO of the outlet table, with the outlet type lookups (OutletDaoImpl is its implementation).
 */
public abstract class Outlet2 {

    public abstract Object getAllOutlets(Continuation<? super List<Outlet>> continuation);

    public abstract Object insertAll(List<Outlet> outlets, Continuation<? super Long[]> continuation);

    public abstract Object getOutletById(String outletId, Continuation<? super Outlet> continuation);

    public abstract Object getOutletByName(String outletName, Continuation<? super Outlet> continuation);

    public abstract Object getOutletType(Integer outletTypeId, Continuation<? super OutletType> continuation);

    public abstract Object getOutletTypeIdByName(String outletTypeName, Continuation<? super Long> continuation);

    public abstract Object insert(Outlet outlet, Continuation<? super Long> continuation);

    public abstract Object update(Outlet outlet, Continuation<? super Unit> continuation);

    /**
     * Room resolves a delete returning Integer to the number of rows removed.
     */
    public abstract Object delete(Outlet outlet, Continuation<? super Integer> continuation);
}
