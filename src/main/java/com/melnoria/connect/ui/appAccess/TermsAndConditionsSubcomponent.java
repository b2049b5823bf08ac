package com.melnoria.connect.ui.appAccess;

import com.melnoria.connect.ui.about.TermsFragment;

/**
 * A second contract typed on TermsFragment, alongside TermsFragmentSubcomponent in about.
 */
public interface TermsAndConditionsSubcomponent extends e.a.b_2<TermsFragment> {
    interface Builder extends e.a.b_2.b_3<TermsFragment> {
    }
}
