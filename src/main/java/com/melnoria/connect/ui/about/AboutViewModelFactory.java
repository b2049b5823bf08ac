/*
 * A single factory instance, created when the class loads, hands out a new AboutViewModel on every
 * get() call and holds no other state.
 */
package com.melnoria.connect.ui.about;

import dagger.internal.Factory;

public final class AboutViewModelFactory implements Factory<AboutViewModel> {
    private static final AboutViewModelFactory instance = new AboutViewModelFactory();

    public static AboutViewModelFactory getInstance() {
        return instance;
    }

    @Override
    public AboutViewModel get() {
        return new AboutViewModel();
    }
}
