package com.melnoria.connect.ui.about;

import com.melnoria.connect.ui.shared.StaticTextFragment;

/**
 * Typed on StaticTextFragment, which lives in the shared UI package.
 */
public interface SharedFragmentSubcomponent extends e.a.b_2<StaticTextFragment> {
    interface Builder extends e.a.b_2.b_3<StaticTextFragment> {
    }
}
