/*
 * Supplies a SettingsStore for dependency injection. get pulls a Context, DeviceIdentity,
 * ParseBackend, DefaultSettings and CharSource from their providers and passes them to
 * provideDeviceService, which builds the store with ManagerProvider.create using the identity's
 * device id. A null store is rejected by Preconditions.checkNotNull. Nothing is cached, so each
 * get call builds through the providers again.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceServiceFactory implements Factory<SettingsStore> {
    private final SdkModule.AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceIdentity> deviceIdentityProvider;
    private final Provider<ParseBackend> parseBackendProvider;
    private final Provider<DefaultSettings> defaultSettingsProvider;
    private final Provider<CharSource> charSourceProvider;

    public DeviceServiceFactory(SdkModule.AppModule module, Provider<Context> contextProvider, Provider<DeviceIdentity> deviceIdentityProvider, Provider<ParseBackend> parseBackendProvider, Provider<DefaultSettings> defaultSettingsProvider, Provider<CharSource> charSourceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.deviceIdentityProvider = deviceIdentityProvider;
        this.parseBackendProvider = parseBackendProvider;
        this.defaultSettingsProvider = defaultSettingsProvider;
        this.charSourceProvider = charSourceProvider;
    }

    public static DeviceServiceFactory create(SdkModule.AppModule module, Provider<Context> contextProvider, Provider<DeviceIdentity> deviceIdentityProvider, Provider<ParseBackend> parseBackendProvider, Provider<DefaultSettings> defaultSettingsProvider, Provider<CharSource> charSourceProvider) {
        return new DeviceServiceFactory(module, contextProvider, deviceIdentityProvider, parseBackendProvider, defaultSettingsProvider, charSourceProvider);
    }

    /**
     * events arrives as Object and is cast to CharSource, so any other type fails with
     * ClassCastException; the module is only tested for null and is not otherwise used.
     */
    public static SettingsStore provideDeviceService(SdkModule.AppModule module, Context context, DeviceIdentity identity, ParseBackend backend, DefaultSettings defaults, Object events) {
        CharSource charSource = (CharSource) events;
        if (module == null) {
            throw null;
        }
        // Only the device id is taken from identity, so a null identity raises
        // NullPointerException here.
        SettingsStore store = ManagerProvider.create(context, identity.getDeviceId(), backend, defaults, charSource);
        Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
        return store;
    }

    @Override
    public SettingsStore get() {
        return provideDeviceService(this.module,
            (Context) this.contextProvider.get(),
            (DeviceIdentity) this.deviceIdentityProvider.get(),
            (ParseBackend) this.parseBackendProvider.get(),
            (DefaultSettings) this.defaultSettingsProvider.get(),
            this.charSourceProvider.get());
    }
}
