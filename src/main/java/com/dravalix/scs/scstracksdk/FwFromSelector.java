/*
 * Stateless one-argument function that gives a ScsCommand's fwFrom value; reuse INSTANCE rather
 * than constructing more.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FwFromSelector extends Lambda<Integer> implements Function1<ScsCommand, Integer> {
    public static final FwFromSelector INSTANCE = new FwFromSelector();

    FwFromSelector() {
        super(1);
    }

    @Override
    public final Integer invoke(ScsCommand it) {
        // A null command throws here, before getFwFrom is called.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getFwFrom();
    }
}
