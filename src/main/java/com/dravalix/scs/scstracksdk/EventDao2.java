/*
 * Suspending data-access contract in Java form: each method takes a Kotlin Continuation and
 * returns Object, so its result, such as inserted row ids, can arrive after suspension.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class EventDao2 {

    public abstract Object insertAll(List<RelatedInfo> items, Continuation<? super long[]> continuation);

    public abstract Object countByKey(String key, Continuation<? super Integer> continuation);

    public abstract Object getLastTimestamp(Continuation<? super Long> continuation);

    public abstract Object findByKey(String key, Continuation<? super List<RelatedInfo>> continuation);

    public abstract Object getAllKeys(Continuation<? super List<String>> continuation);
}
