package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies an OutletDao by wrapping the EventsDB from its provider in a new
 * CoolersLocalDataSourceImpl. Each get call fetches the database again and builds a fresh object,
 * and no instance is kept here.
 */
public final class EventsDaoFactory2 implements Factory<OutletDao> {
    private final SdkModule.AppModule module;

    private final Provider<EventsDB> dbProvider;

    public EventsDaoFactory2(SdkModule.AppModule module, Provider
            <EventsDB > dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public OutletDao get() {
        return provideEventsDao(module, dbProvider.get());
    }

    public static  EventsDaoFactory2 create(SdkModule.AppModule module, Provider<EventsDB> dbProvider) {
        return new  EventsDaoFactory2(module, dbProvider);
    }

    public static  OutletDao provideEventsDao(SdkModule.AppModule instance, Object db) {
        // The cast runs before the module check, so a db of the wrong type throws
        // ClassCastException first. A null module then throws NullPointerException through throw
        // null.
        EventsDB eventsDb = (EventsDB) db;
        if (instance == null) {
            throw null;
        }
        CoolersLocalDataSourceImpl dao = new CoolersLocalDataSourceImpl(eventsDb);
        Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return (OutletDao) dao;
    }
}
