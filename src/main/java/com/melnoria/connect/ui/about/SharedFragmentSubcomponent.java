/*
 * Declares the Dagger injector for StaticTextFragment from the shared package, with Builder as its
 * factory.
 */
package com.melnoria.connect.ui.about;

import com.melnoria.connect.ui.shared.StaticTextFragment;
import dagger.android.AndroidInjector;

public interface SharedFragmentSubcomponent extends AndroidInjector<StaticTextFragment> {
    interface Builder extends AndroidInjector.Factory<StaticTextFragment> {
    }
}
