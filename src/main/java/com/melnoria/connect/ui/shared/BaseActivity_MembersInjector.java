/*
 * Stores the given factory directly into the activity's public viewModelFactory field,
 * BaseActivity's injection step.
 */
package com.melnoria.connect.ui.shared;

import androidx.lifecycle.ViewModelProvider;

public final class BaseActivity_MembersInjector {
  public static void injectViewModelFactory(
      BaseActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
