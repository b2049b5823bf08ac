package com.melnoria.connect.ui.venues;

/**
 * Declares no members; both interfaces only fix the type parameter to VenuesFragment.
 */
public interface VenuesComponent extends e.a.b_2<VenuesFragment> {
    interface VenuesComponentBuilder extends e.a.b_2.b_3<VenuesFragment> {
    }
}
