/*
 * Dagger Android injector for LogFragment, with Builder as the factory that creates it.
 */
package com.melnoria.connect.ui.log;

import dagger.android.AndroidInjector;

public interface LogFragmentSubcomponent extends AndroidInjector<LogFragment> {
    public interface Builder extends AndroidInjector.Factory<LogFragment> {}
}
