/*
 * Dagger factory that produces a ContextHolder wrapping an Android Context. get reads the current
 * values from the context and settings-store providers and passes them, with the module, to
 * provideInstance, which builds the holder; create is the static constructor the generated
 * component uses.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextDeviceFactory implements Factory<ContextHolder> {
    private final SdkModule.AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<SettingsStore> settingsStoreProvider;

    public ContextDeviceFactory(SdkModule.AppModule module2, Provider<Context> contextProvider2, Provider<SettingsStore> settingsStoreProvider2) {
        this.module = module2;
        this.contextProvider = contextProvider2;
        this.settingsStoreProvider = settingsStoreProvider2;
    }

    @Override
    public ContextHolder get() {
        return provideInstance(this.module, (Context) this.contextProvider.get(), (SettingsStore) this.settingsStoreProvider.get());
    }

    public static ContextDeviceFactory create(SdkModule.AppModule module2, Provider<Context> contextProvider2, Provider<SettingsStore> settingsStoreProvider2) {
        return new ContextDeviceFactory(module2, contextProvider2, settingsStoreProvider2);
    }

    /**
     * Builds a new ContextHolder from the given context on each call. The module is only tested
     * for null, and a null module reaches throw null, which raises a NullPointerException.
     */
    public static ContextHolder provideInstance(SdkModule.AppModule module2, Context context, SettingsStore settingsStore) {
        if (module2 != null) {
            ContextHolder provided = new ContextHolder(context);
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
            return (ContextHolder) provided;
        }
        throw null;
    }
}
