package com.melnoria.connect.di;

import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs UnclaimedFridgesActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface UnclaimedFridgesActivityInjector extends AndroidInjector<UnclaimedFridgesActivity> {
    interface Builder extends AndroidInjector.Factory<UnclaimedFridgesActivity> {
    }
}
