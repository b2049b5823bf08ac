package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Kotlin suspend form: every method takes a Continuation and returns Object. insertEvent yields an
 * Integer, while insertEvents yields Long[].
 */
public
abstract class EventsDao {
    public abstract Object insertEvents( List<EventEntity> events, Continuation<? super Long[]> continuation);

    public abstract Object insertEvent( EventEntity event, Continuation<? super Integer> continuation);

    public abstract Object countByIds( int[] itemTypes, Continuation<? super Long> continuation);

    public abstract Object getEventsByIds( int[] itemTypes,  Continuation<? super List<EventEntity>> continuation);

    public abstract Object getEventCount( Continuation<? super Long> continuation);

    public abstract Object clearAll( Continuation<? super Unit> continuation);

    public abstract Object deleteEvent(  EventEntity event, Continuation<? super Unit> continuation);

    public abstract Object deleteEvents( Long[] ids, Continuation<? super Unit> continuation);
}
