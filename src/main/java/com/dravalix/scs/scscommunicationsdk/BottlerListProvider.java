/*
 * Hands out one BottlerList shared by the whole process through INSTANCE.getOrCreate. The first
 * call builds the list from its argument. Every later call returns that same list and ignores its
 * argument.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public final class BottlerListProvider {

    private static volatile BottlerList instance;
    public static final BottlerListProvider INSTANCE = new BottlerListProvider();

    private BottlerListProvider() {
    }

    public final BottlerCollection getOrCreate(List<? extends Controller> bottlers) {
        if (instance == null) {
            synchronized (BottlerList.class) {
                // The volatile field and this second check inside the lock stop two threads from
                // each building a list.
                if (instance == null) {
                    instance = new BottlerList(bottlers);
                }
            }
        }
        return instance;
    }
}
