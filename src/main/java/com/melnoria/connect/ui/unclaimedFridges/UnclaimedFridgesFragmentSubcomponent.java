package com.melnoria.connect.ui.unclaimedFridges;

import dagger.android.AndroidInjector;

/**
 * The injector of UnclaimedFridgesFragment under UnclaimedFridgesActivity; Builder is its factory.
 */
public interface UnclaimedFridgesFragmentSubcomponent extends AndroidInjector<UnclaimedFridgesFragment> {
    interface Builder extends AndroidInjector.Factory<UnclaimedFridgesFragment> {
    }
}
