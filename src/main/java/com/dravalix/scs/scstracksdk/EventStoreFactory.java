package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that wraps the events database in an OutletTypeDataSourceImpl and exposes it as a
 * LogItemDao.
 */
public final class EventStoreFactory implements Factory<LogItemDao> {
    private final Provider<EventsDB> eventsDbProvider;
    private final SdkModule.AppModule module;

    @Override // javax.inject.Provider
    public LogItemDao get() {
        // Pulls the database from its provider on each call, so every get() builds a new
        // OutletTypeDataSourceImpl.
        return provideEventStore(this.module, this.eventsDbProvider.get());
    }

    public EventStoreFactory(SdkModule.AppModule appModule, Provider<EventsDB> eventsDbProvider) {
        this.module = appModule;
        this.eventsDbProvider = eventsDbProvider;
    }

    public static EventStoreFactory create(SdkModule.AppModule appModule, Provider<EventsDB> eventsDbProvider) {
        return new EventStoreFactory(appModule, eventsDbProvider);
    }

    /**
     * The database arrives typed as Object and is cast to EventsDB. Passing any other type throws
     * ClassCastException. The module argument is accepted but not read.
     */
    public static LogItemDao provideEventStore(SdkModule.AppModule appModule, Object eventsDb) {
        LogItemDao eventStore = new OutletTypeDataSourceImpl((EventsDB) eventsDb);
        // The value was just built with new, so it cannot be null and this check always passes.
        Preconditions.checkNotNull(eventStore, "Cannot return null from a non-@Nullable @Provides method");
        return eventStore;
    }
}
