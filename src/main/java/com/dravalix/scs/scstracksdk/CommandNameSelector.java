/*
 * Stateless one-argument function returning an ScsCommand's commandName; ScsCommand.compareTo uses
 * INSTANCE as its second key, read only when bleInterface values tie.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CommandNameSelector extends Lambda<String> implements Function1<ScsCommand, String> {
    public static final CommandNameSelector INSTANCE = new CommandNameSelector();

    CommandNameSelector() {
        super(1);
    }

    @Override
    public final String invoke(ScsCommand it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getCommandName();
    }
}
