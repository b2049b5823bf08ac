package com.melnoria.connect.ui.fridge;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that forwards every observed value to a function.
 */
final class FunctionObserver implements Observer {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each observed value goes to the function; its result is passed to Intrinsics.checkNotNullExpressionValue and otherwise
        // dropped.
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(obj), "invoke(...)");
    }
}
