/*
 * Dagger factory that builds a new UserManagerViewModel on every get. It passes in the ScsTrack
 * the provider supplies at that call and keeps no instance itself.
 */
package com.melnoria.connect.ui.userManager;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserManagerPresenterFactory implements Factory<UserManagerViewModel> {
    private final Provider<ScsTrack> provider;

    public UserManagerPresenterFactory(Provider<ScsTrack> provider) {
        this.provider = provider;
    }

    public static UserManagerPresenterFactory create(Provider<ScsTrack> provider) {
        return new UserManagerPresenterFactory(provider);
    }

    @Override
    public UserManagerViewModel get() {
        return new UserManagerViewModel(this.provider.get());
    }
}
