/*
 * Wraps a given list of Controller objects as a BottlerCollection. Both size and getBottlers read
 * that same list object, so changes made to it show through.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public final class BottlerList implements BottlerCollection {
    private final List<Controller> bottlers;

    public BottlerList(List<? extends Controller> bottlers) {
        this.bottlers = (List<Controller>) bottlers;
    }

    @Override
    public int size() {
        return this.bottlers.size();
    }

    public List<Controller> getBottlers() {
        return this.bottlers;
    }
}
