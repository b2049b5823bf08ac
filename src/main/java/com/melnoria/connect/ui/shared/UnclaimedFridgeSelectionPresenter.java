/*
 * Dagger-android injector for UnclaimedFridgesFragment; the nested Callbacks is the factory type
 * that creates it.
 */
package com.melnoria.connect.ui.shared;

import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesFragment;

import dagger.android.AndroidInjector;

public interface UnclaimedFridgeSelectionPresenter extends AndroidInjector<UnclaimedFridgesFragment> {

  interface Callbacks extends AndroidInjector.Factory<UnclaimedFridgesFragment> {}
}
