package com.melnoria.connect.ui.userManager;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Each get() builds a new UserManagerViewModel from a fresh provider.get() result, so nothing is
 * shared between calls.
 */
public final class UserManagerPresenterFactory implements e.b.c_2<UserManagerViewModel> {
    private final f.a.a_2<ScsTrack> provider;

    public UserManagerPresenterFactory(f.a.a_2<ScsTrack> provider) {
        this.provider = provider;
    }

    public static UserManagerPresenterFactory create(f.a.a_2<ScsTrack> provider) {
        return new UserManagerPresenterFactory(provider);
    }

    @Override
    public UserManagerViewModel get() {
        return new UserManagerViewModel(this.provider.get());
    }
}
