/*
 * Dagger factory that builds a new OutletDataSourceImpl over the provided EventsDB on every get
 * call and hands it out as a ModelDao3; no instance is cached here.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsRepositoryFactory implements Factory<ModelDao3> {
    private final SdkModule.AppModule module;
    private final Provider<EventsDB> eventsDbProvider;

    public EventsRepositoryFactory(SdkModule.AppModule module, Provider<EventsDB> eventsDbProvider) {
        this.module = module;
        this.eventsDbProvider = eventsDbProvider;
    }

    public static EventsRepositoryFactory create(SdkModule.AppModule module, Provider<EventsDB> eventsDbProvider) {
        return new EventsRepositoryFactory(module, eventsDbProvider);
    }

    public static ModelDao3 provideEventsRepository(SdkModule.AppModule instance, Object eventsDb) {
        // eventsDb arrives as Object and is cast, so anything other than an EventsDB fails with
        // ClassCastException.
        EventsDB db = (EventsDB) eventsDb;
        if (instance == null) {
            // Throwing null raises NullPointerException, so a null module is rejected here.
            throw null;
        }
        OutletDataSourceImpl repository = new OutletDataSourceImpl(db);
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return (ModelDao3) repository;
    }

    @Override
    public ModelDao3 get() {
        return provideEventsRepository(this.module, this.eventsDbProvider.get());
    }
}
