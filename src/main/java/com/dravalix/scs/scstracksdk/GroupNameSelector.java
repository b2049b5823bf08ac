/*
 * Stateless one-argument function returning an ScsCommand's groupName, the fifth ordering key in
 * ScsCommand.compareTo, reached only when the earlier four keys tie.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GroupNameSelector extends Lambda<String> implements Function1<ScsCommand, String> {
    public static final GroupNameSelector INSTANCE = new GroupNameSelector();

    GroupNameSelector() {
        super(1);
    }

    @Override
    public final String invoke(ScsCommand it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getGroupName();
    }
}
