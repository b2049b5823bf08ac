package com.dravalix.scs.scstracksdk;

import g.s;
import g.v.d_2;

import j.c.a.h_2;

import java.util.List;

/**
 * Each query delivers its result through the continuation argument of the stated type.
 */
public interface TrackEventDao extends BaseDao {
    Object clearAll(d_2<? super s> continuation);

    Object countEvents(String str, d_2<? super Integer> continuation);

    Object getAllNames(d_2<? super List<String>> continuation);

    Object getEvents(int limit, d_2<? super List<ScsCommand>> continuation);

    /**
     * getEventsByStatus takes str before limit, while getEventsFiltered takes it after. Check the
     * order at call sites.
     */
    Object getEventsByStatus(int status, String str, int limit, d_2<? super List<ScsCommand>> continuation);

    Object getEventsFiltered(int status, int limit, String str, d_2<? super List<ScsCommand>> continuation);

    Object insertEvents(List<ScsCommand> list, d_2<? super long[]> continuation);

    Object observeEvents(d_2<? super h_2> continuation);
}
