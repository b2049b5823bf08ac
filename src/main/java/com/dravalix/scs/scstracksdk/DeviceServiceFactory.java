package com.dravalix.scs.scstracksdk;

import android.content.Context;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Builds a SettingsStore from the module and five providers. All providers are resolved again on
 * every get().
 */
public final class DeviceServiceFactory implements c_2<SettingsStore> {
    private final SdkModule.AppModule module;
    private final a_2<Context> contextProvider;
    private final a_2<DeviceIdentity> deviceIdentityProvider;
    private final a_2<ParseBackend> parseBackendProvider;
    private final a_2<DefaultSettings> defaultSettingsProvider;
    private final a_2<CharSource> charSourceProvider;

    public DeviceServiceFactory(SdkModule.AppModule module, a_2<Context> contextProvider, a_2<DeviceIdentity> deviceIdentityProvider, a_2<ParseBackend> parseBackendProvider, a_2<DefaultSettings> defaultSettingsProvider, a_2<CharSource> charSourceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.deviceIdentityProvider = deviceIdentityProvider;
        this.parseBackendProvider = parseBackendProvider;
        this.defaultSettingsProvider = defaultSettingsProvider;
        this.charSourceProvider = charSourceProvider;
    }

    public static DeviceServiceFactory create(SdkModule.AppModule module, a_2<Context> contextProvider, a_2<DeviceIdentity> deviceIdentityProvider, a_2<ParseBackend> parseBackendProvider, a_2<DefaultSettings> defaultSettingsProvider, a_2<CharSource> charSourceProvider) {
        return new DeviceServiceFactory(module, contextProvider, deviceIdentityProvider, parseBackendProvider, defaultSettingsProvider, charSourceProvider);
    }

    /**
     * events is typed as Object and cast to CharSource, so any other type throws
     * ClassCastException before the module check. A null identity throws a NullPointerException at
     * getDeviceId().
     */
    public static SettingsStore provideDeviceService(SdkModule.AppModule module, Context context, DeviceIdentity identity, ParseBackend backend, DefaultSettings defaults, Object events) {
        CharSource charSource = (CharSource) events;
        // A null module is rejected with a NullPointerException, even though nothing else here
        // uses the module.
        if (module == null) {
            throw null;
        }
        SettingsStore store = ManagerProvider.create(context, identity.getDeviceId(), backend, defaults, charSource);
        f_2.c(store, "Cannot return null from a non-@Nullable @Provides method");
        return store;
    }

    @Override
    public SettingsStore get() {
        // The last provider's value is passed on untyped and cast inside provideDeviceService.
        return provideDeviceService(this.module,
            (Context) this.contextProvider.get(),
            (DeviceIdentity) this.deviceIdentityProvider.get(),
            (ParseBackend) this.parseBackendProvider.get(),
            (DefaultSettings) this.defaultSettingsProvider.get(),
            this.charSourceProvider.get());
    }
}
