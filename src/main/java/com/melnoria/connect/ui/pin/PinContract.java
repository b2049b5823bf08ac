/*
 * Dagger injector for PinFragment, with its factory declared as the nested Listener interface.
 */
package com.melnoria.connect.ui.pin;

import dagger.android.AndroidInjector;

public interface PinContract extends AndroidInjector<PinFragment> {

    interface Listener extends AndroidInjector.Factory<PinFragment> {
    }

}
