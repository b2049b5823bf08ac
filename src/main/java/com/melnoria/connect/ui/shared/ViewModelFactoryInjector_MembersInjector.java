/*
 * Stores the given factory directly into the fragment's viewModelFactory field, the injection step
 * for BaseFragment.
 */
package com.melnoria.connect.ui.shared;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector_MembersInjector {
  public static void injectViewModelFactory(
      BaseFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
