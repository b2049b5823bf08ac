package com.dravalix.scs.scstracksdk;

import android.content.Context;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Supplies ContextHolder instances built from the Context provider.
 */
public final class ContextDeviceFactory implements c_2<ContextHolder> {
    private final SdkModule.AppModule module;

    private final a_2<Context> contextProvider;

    private final a_2<SettingsStore> settingsStoreProvider;

    public ContextDeviceFactory(SdkModule.AppModule module2, a_2<Context> contextProvider2, a_2<SettingsStore> settingsStoreProvider2) {
        this.module = module2;
        this.contextProvider = contextProvider2;
        this.settingsStoreProvider = settingsStoreProvider2;
    }

    @Override
    public ContextHolder get() {
        return provideInstance(this.module, (Context) this.contextProvider.get(), (SettingsStore) this.settingsStoreProvider.get());
    }

    public static ContextDeviceFactory create(SdkModule.AppModule module2, a_2<Context> contextProvider2, a_2<SettingsStore> settingsStoreProvider2) {
        return new ContextDeviceFactory(module2, contextProvider2, settingsStoreProvider2);
    }

    /**
     * Each call creates a new ContextHolder around context. The module is only tested for null; a
     * null module ends in a NullPointerException from throw null.
     */
    public static ContextHolder provideInstance(SdkModule.AppModule module2, Context context, SettingsStore settingsStore) {
        if (module2 != null) {
            ContextHolder provided = new ContextHolder(context);
            f_2.c(provided, "Cannot return null from a non-@Nullable @Provides method");
            return (ContextHolder) provided;
        }
        throw null;
    }
}
