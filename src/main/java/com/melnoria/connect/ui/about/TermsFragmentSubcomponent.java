package com.melnoria.connect.ui.about;

/**
 * Typed on TermsFragment; TermsAndConditionsSubcomponent targets the same fragment type.
 */
public interface TermsFragmentSubcomponent extends e.a.b_2<TermsFragment> {
    interface Builder extends e.a.b_2.b_3<TermsFragment> {
    }
}
