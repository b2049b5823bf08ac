package com.melnoria.connect.ui.log;

import dagger.android.AndroidInjector;

public interface LogSubcomponent extends AndroidInjector<LogFragment> {
    public interface Builder extends AndroidInjector.Factory<LogFragment> {}
}
