/*
 * Dagger Android injector for VenuesFragment, with a nested factory interface for creating it.
 */
package com.melnoria.connect.ui.venues;

import dagger.android.AndroidInjector;

public interface VenuesComponent extends AndroidInjector<VenuesFragment> {
    interface VenuesComponentBuilder extends AndroidInjector.Factory<VenuesFragment> {
    }
}
