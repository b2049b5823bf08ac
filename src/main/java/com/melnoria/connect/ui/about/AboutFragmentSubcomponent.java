package com.melnoria.connect.ui.about;

/**
 * Declares no members and only ties the contract to AboutFragment.
 */
public interface AboutFragmentSubcomponent extends e.a.b_2<AboutFragment> {
    interface Builder extends e.a.b_2.b_3<AboutFragment> {
    }
}
