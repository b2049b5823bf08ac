/*
 * Declares the Dagger injector for ResetInstructionFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.appAccess;

import dagger.android.AndroidInjector;

public interface ResetPasswordInstructionsSubcomponent extends AndroidInjector<ResetInstructionFragment> {
    interface Builder extends AndroidInjector.Factory<ResetInstructionFragment> {
    }
}
