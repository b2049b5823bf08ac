package com.melnoria.connect.di;

import com.melnoria.connect.ui.venues.VenuesActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs VenuesActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface VenuesActivityInjector extends AndroidInjector<VenuesActivity> {
    interface Builder extends AndroidInjector.Factory<VenuesActivity> { }
}
