/*
 * Dagger factory for CallUseCase. On every call, get() asks each provider for an AccessSyncUseCase
 * and a RefreshCoolersUseCase and passes them, with the module, to provideTrackSession, which
 * builds a new CallUseCase from them. The static create and provide methods let the same
 * construction run with or without a factory instance.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesTrackSessionFactory implements Factory<CallUseCase> {
    private final Provider<AccessSyncUseCase> accessSyncUseCaseProvider;
    private final SdkModule.AppModule module;
    private final Provider<RefreshCoolersUseCase> refreshCoolersUseCaseProvider;

    public ProvidesTrackSessionFactory(SdkModule.AppModule appModule, Provider<AccessSyncUseCase> accessSyncUseCaseProvider, Provider<RefreshCoolersUseCase> refreshCoolersUseCaseProvider) {
        this.module = appModule;
        this.accessSyncUseCaseProvider = accessSyncUseCaseProvider;
        this.refreshCoolersUseCaseProvider = refreshCoolersUseCaseProvider;
    }

    public static ProvidesTrackSessionFactory create(SdkModule.AppModule appModule, Provider<AccessSyncUseCase> accessSyncUseCaseProvider, Provider<RefreshCoolersUseCase> refreshCoolersUseCaseProvider) {
        return new ProvidesTrackSessionFactory(appModule, accessSyncUseCaseProvider, refreshCoolersUseCaseProvider);
    }

    public static CallUseCase provideTrackSession(SdkModule.AppModule appModule, AccessSyncUseCase accessSyncUseCase, RefreshCoolersUseCase refreshCoolersUseCase) {
        // The module is used only for this null check: a null module throws NullPointerException
        // before anything is built.
        if (appModule == null) {
            throw null;
        }
        CallUseCase callUseCase = new CallUseCase(accessSyncUseCase, refreshCoolersUseCase);
        // This check fails only on a null result, and a freshly constructed object is never null.
        Preconditions.checkNotNull(callUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return callUseCase;
    }

    @Override // javax.inject.Provider
    public CallUseCase get() {
        return provideTrackSession(this.module, this.accessSyncUseCaseProvider.get(), this.refreshCoolersUseCaseProvider.get());
    }
}
