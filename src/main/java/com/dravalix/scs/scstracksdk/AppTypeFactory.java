/*
 * Dagger factory that supplies the AppType held by the application module, read fresh from the
 * module on each request.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppTypeFactory implements Factory<AppType> {
    private final SdkModule.AppModule module;

    @Override // javax.inject.Provider
    public AppType get() {
        return provideAppType(this.module);
    }

    public AppTypeFactory(SdkModule.AppModule appModule) {
        this.module = appModule;
    }

    public static AppTypeFactory create(SdkModule.AppModule appModule) {
        return new AppTypeFactory(appModule);
    }

    public static AppType provideAppType(SdkModule.AppModule appModule) {
        AppType appType = appModule.getAppType();
        // If the module returns null, this throws NullPointerException with the given message
        // instead of letting null be injected.
        Preconditions.checkNotNull(appType, "Cannot return null from a non-@Nullable @Provides method");
        return appType;
    }
}
