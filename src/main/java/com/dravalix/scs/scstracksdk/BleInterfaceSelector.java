/*
 * Stateless one-argument Kotlin function that reads bleInterface from an ScsCommand;
 * ScsCommand.compareTo uses its shared INSTANCE as the first ordering key.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BleInterfaceSelector extends Lambda<String> implements Function1<ScsCommand, String> {
    public static final BleInterfaceSelector INSTANCE = new BleInterfaceSelector();

    BleInterfaceSelector() {
        super(1);
    }

    @Override
    public final String invoke(ScsCommand it) {
        // A null argument fails here with an exception naming "it", before the getter runs.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getBleInterface();
    }
}
