/*
 * Dagger factory for RequestRepository. get() takes an EventsDB from the provider and hands it,
 * with the module, to provideInstance, which returns a new anonymous implementation on every call.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the RequestRepository that RequestSyncerFactory injects. The interface declares no
 * member, so the repository only stands for the EventsDB it was built over.
 */
public final class ServiceRequestRepositoryFactory implements Factory<RequestRepository> {
    private final SdkModule.AppModule module;

    private final Provider<EventsDB> dbProvider;

    public ServiceRequestRepositoryFactory(SdkModule.AppModule module, Provider<EventsDB> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public RequestRepository get() {
        return provideInstance(this.module, this.dbProvider.get());
    }

    public static ServiceRequestRepositoryFactory create(SdkModule.AppModule module, Provider<EventsDB> dbProvider) {
        return new ServiceRequestRepositoryFactory(module, dbProvider);
    }

    /**
     * The database parameter is not read. A null module throws NullPointerException before
     * anything is built, and checkNotNull cannot fail for the new instance.
     */
    public static RequestRepository provideInstance(SdkModule.AppModule module, Object dbObject) {
        if (module == null) {
            throw null;
        }
        RequestRepository provided = new RequestRepository() {
        };
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }
}
