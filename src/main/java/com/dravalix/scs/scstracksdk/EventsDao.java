/*
 * Abstract coroutine-style counterpart of EventDao over the same EventEntity rows: each method
 * returns Object and delivers its value through the Continuation, following the Kotlin suspend
 * convention.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public
abstract class EventsDao {
    public abstract Object insertAll( List<EventEntity> events, Continuation<? super Long[]> continuation);

    public abstract Object insert( EventEntity event, Continuation<? super Unit> continuation);

    public abstract Object countByItemTypes( int[] itemTypes, Continuation<? super Long> continuation);

    public abstract Object getByItemTypes( int[] itemTypes,  Continuation<? super List<EventEntity>> continuation);

    public abstract Object count( Continuation<? super Long> continuation);

    public abstract Object deleteAll( Continuation<? super Unit> continuation);

    /**
     * Resolves to an Integer, where EventDao.deleteItem resolves to a Boolean.
     */
    public abstract Object delete(  EventEntity event, Continuation<? super Integer> continuation);

    public abstract Object deleteByIds( Long[] ids, Continuation<? super Unit> continuation);
}
