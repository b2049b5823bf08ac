/*
 * Suspending data access for SoftModeEntity rows. Each method takes a Kotlin Continuation and
 * returns Object, which is how a suspend function appears from Java. It covers reading all rows or
 * just their names, counting and finding by name, a batch insert that yields a long array,
 * clearing, and reading a current time.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDateTime;

import java.util.List;

public interface TrackDao2 extends BaseDao {

    Object getAll(Continuation<? super List<SoftModeEntity>> continuation);

    Object getCurrentTime(Continuation<? super LocalDateTime> continuation);

    Object getNames(Continuation<? super List<String>> continuation);

    Object countByName(String name, Continuation<? super Integer> continuation);
    Object findByName(String name, Continuation<? super List<SoftModeEntity>> continuation);

    Object insertAll(List<SoftModeEntity> entities, Continuation<? super long[]> continuation);

    Object clear(Continuation<? super Unit> continuation);

}
