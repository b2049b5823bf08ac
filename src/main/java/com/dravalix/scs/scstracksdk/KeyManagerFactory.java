/*
 * Supplies CharSource instances for dependency injection by building a KeyManagerImpl from the
 * injected Context. get pulls the Context from its Provider and goes through the static
 * provideKeyManager, so every call yields a new object; create and the constructor only store the
 * module and the provider.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyManagerFactory implements Factory<CharSource> {
    private final SdkModule.AppModule appModule;

    private final Provider<Context> contextProvider;

    public KeyManagerFactory(SdkModule.AppModule module, Provider<Context> contextProvider) {
        this.appModule = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CharSource get() {
        // The Context is fetched from its Provider again on each call rather than kept.
        return provideKeyManager(appModule, contextProvider.get());
    }

    public static KeyManagerFactory create(SdkModule.AppModule module, Provider<Context> contextProvider){
        return new KeyManagerFactory(module, contextProvider);
    }

    public static CharSource provideKeyManager(SdkModule.AppModule appModule, Context context) {
        // the module is required even though the key manager does not depend on it
        if (appModule == null) {
            throw new NullPointerException();
        }
        KeyManagerImpl keyManager = new KeyManagerImpl(context);
        Preconditions.checkNotNull(keyManager, "Cannot return null from a non-@Nullable @Provides method");
        return keyManager;
    }
}
