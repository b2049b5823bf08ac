package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies a TrackDao2 by wrapping the EventsDB from its provider in a new
 * SoftModeDataSourceImpl. Each get call fetches the database again and builds a fresh object, and
 * no instance is kept here.
 */
public final class EventsStoreFactory implements Factory<TrackDao2> {
    private final SdkModule.AppModule module;

    private final Provider<EventsDB> dbProvider;

    public EventsStoreFactory(SdkModule.AppModule module, Provider
            <EventsDB > dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public TrackDao2 get() {
        return provideEventsStore(module, dbProvider.get());
    }

    public static EventsStoreFactory create(SdkModule.AppModule module, Provider<EventsDB> dbProvider) {
        return new EventsStoreFactory(module, dbProvider);
    }

    public static TrackDao2 provideEventsStore(SdkModule.AppModule instance, Object db) {
        // The cast runs before the module check, so a db of the wrong type throws
        // ClassCastException first. A null module then throws NullPointerException through throw
        // null.
        EventsDB eventsDb = (EventsDB) db;
        if (instance == null) {
            throw null;
        }
        SoftModeDataSourceImpl store = new SoftModeDataSourceImpl(eventsDb);
        Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
        return (TrackDao2) store;
    }
}
