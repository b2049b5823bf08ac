/*
 * DAO in Kotlin suspend style, each result arriving through its Continuation: reads log items for
 * one cooler or for all of them, and inserts a list, answered with a long array.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface LogItemDao extends BaseDao {
    public Object getLogItemsByCooler(String coolerId, Continuation<? super OutletTypeEntity> cont);

    public Object getAllLogItems(Continuation<? super List<OutletTypeEntity>> cont);

    public Object insertLogItems(List<OutletType> logItemEntities, Continuation<? super long[]> cont);
}
