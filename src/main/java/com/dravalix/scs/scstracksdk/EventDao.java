package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Each method takes a Continuation and returns Object, which is how Kotlin suspend functions
 * appear from Java.
 */
public
interface EventDao extends BaseDao {

    Object insertEvents(List<EventEntity> events, Continuation<? super Long[]> continuation);

    /**
     * The itemTypes array filters by EventEntity item type.
     */
    Object countByIds(int[] itemTypes, Continuation<? super Long> continuation);

    Object getEventsByIds(int[] itemTypes, Continuation<? super List<EventEntity>> continuation);

    Object deleteEvent(EventEntity event, Continuation<? super Unit> continuation);

    Object containsEvent(EventEntity newEvent, Continuation<? super Boolean> continuation);


    Object getEventCount(Continuation<? super Long> continuation);

    Object deleteEvents(Long[] processed, Continuation<? super Unit> continuation);

    Object clearAll(Continuation<? super Unit> continuation);

}
