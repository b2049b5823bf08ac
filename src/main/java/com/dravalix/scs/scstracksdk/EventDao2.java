package com.dravalix.scs.scstracksdk;

import g.v.d_2;

import java.util.List;

/**
 * Query contract over RelatedInfo records. Every method takes a continuation as its last argument
 * and returns Object.
 */
public abstract class EventDao2 {

    public abstract Object insertAll(List<RelatedInfo> items, d_2<? super long[]> continuation);

    public abstract Object countByKey(String key, d_2<? super Integer> continuation);

    public abstract Object getLastTimestamp(d_2<? super Long> continuation);

    public abstract Object findByKey(String key, d_2<? super List<RelatedInfo>> continuation);

    public abstract Object getAllKeys(d_2<? super List<String>> continuation);
}
