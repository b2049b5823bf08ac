/*
 * Stateless one-argument function returning an ScsCommand's productId as a boxed Integer; it is
 * the last key in ScsCommand.compareTo, so it only breaks ties left by the other five.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProductIdSelector extends Lambda<Integer> implements Function1<ScsCommand, Integer> {
    public static final ProductIdSelector INSTANCE = new ProductIdSelector();

    ProductIdSelector() {
        super(1);
    }

    @Override
    public final Integer invoke(ScsCommand it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getProductId();
    }
}
