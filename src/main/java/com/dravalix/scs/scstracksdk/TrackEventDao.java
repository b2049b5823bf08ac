/*
 * Each method is a Kotlin suspend function as Java sees it: the last parameter is the
 * Continuation, and the Object returned is either the value or the coroutine suspension marker.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDateTime;

import java.util.List;

public interface TrackEventDao extends BaseDao {
    /**
     * Java callers must supply a Continuation and handle resumption themselves, while calls from
     * Kotlin hide both.
     */
    Object clearAll(Continuation<? super Unit> continuation);

    Object countEvents(String str, Continuation<? super Integer> continuation);

    Object getAllNames(Continuation<? super List<String>> continuation);

    Object getCommandsByCooler(int limit, Continuation<? super List<ScsCommand>> continuation);

    /**
     * getEventsByStatus takes str before the value, while getEventsFiltered takes it after the limit. Check the
     * order at call sites.
     */
    Object getEventsByStatus(int status, String str, String value, Continuation<? super List<ScsCommand>> continuation);

    Object getEventsFiltered(int status, int limit, String str, Continuation<? super List<ScsCommand>> continuation);

    Object insertEvents(List<ScsCommand> list, Continuation<? super long[]> continuation);

    Object observeEvents(Continuation<? super LocalDateTime> continuation);
}
