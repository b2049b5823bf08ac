/*
 * Coroutine-style access to stored EventEntity rows: each method takes a Continuation and returns
 * Object, which is the Kotlin suspend convention, so the result arrives through the continuation
 * whenever the call suspends.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public
interface EventDao extends BaseDao {

    /**
     * Resolves to a boxed Long[] array, whereas ScsCommandDao.insertAll resolves to a primitive
     * long[].
     */
    Object insertAll(List<EventEntity> events, Continuation<? super Long[]> continuation);

    Object getCountByTypes(int[] itemTypes, Continuation<? super Long> continuation);

    Object getByTypes(int[] itemTypes, Continuation<? super List<EventEntity>> continuation);

    Object insert(EventEntity event, Continuation<? super Unit> continuation);

    /**
     * Resolves to true only when exactly one stored row was deleted.
     */
    Object deleteItem(EventEntity event, Continuation<? super Boolean> continuation);

    Object getCount(Continuation<? super Long> continuation);

    Object deleteByIds(Long[] processed, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

}
