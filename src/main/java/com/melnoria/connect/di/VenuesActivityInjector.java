package com.melnoria.connect.di;

import com.melnoria.connect.ui.venues.VenuesActivity;

/**
 * Pairs VenuesActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface VenuesActivityInjector extends e.a.b_2<VenuesActivity> {
    interface Builder extends e.a.b_2.b_3<VenuesActivity> { }
}
