package com.melnoria.connect.ui.fridge;

import androidx.lifecycle.r;

import g.y.c.l;
import g.y.d.k_2;

/**
 * Observer that forwards every observed value to a function.
 */
final class FunctionObserver implements r {
    private final l function;

    FunctionObserver(l function) {
        this.function = function;
    }

    @Override
    public final void a(Object obj) {
        // Each observed value goes to the function; its result is passed to k_2.d and otherwise
        // dropped.
        k_2.d(this.function.r(obj), "invoke(...)");
    }
}
