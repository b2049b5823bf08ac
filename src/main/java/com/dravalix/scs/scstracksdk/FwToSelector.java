/*
 * Stateless one-argument function giving an ScsCommand's fwTo as a boxed Integer, the fourth key
 * in ScsCommand.compareTo.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FwToSelector extends Lambda<Integer> implements Function1<ScsCommand, Integer> {
    public static final FwToSelector INSTANCE = new FwToSelector();

    FwToSelector() {
        super(1);
    }

    @Override
    public final Integer invoke(ScsCommand it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The int is autoboxed, so the result is never null.
        return it.getFwTo();
    }
}
