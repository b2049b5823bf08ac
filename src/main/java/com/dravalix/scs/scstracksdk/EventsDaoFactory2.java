package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

public final class EventsDaoFactory2 implements c_2<OutletDao> {
    private final SdkModule.AppModule module;

    private final a_2<EventsDB> dbProvider;

    public EventsDaoFactory2(SdkModule.AppModule module, a_2
            <EventsDB > dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public OutletDao get() {
        return provideEventsDao(module, dbProvider.get());
    }

    public static  EventsDaoFactory2 create(SdkModule.AppModule module, a_2<EventsDB> dbProvider) {
        return new  EventsDaoFactory2(module, dbProvider);
    }

    /**
     * The module is only null-checked and never used to build the DAO, and "throw null" raises
     * NullPointerException. A db that is not an EventsDB fails the cast with ClassCastException.
     */
    public static  OutletDao provideEventsDao(SdkModule.AppModule instance, Object db) {
        EventsDB eventsDb = (EventsDB) db;
        if (instance == null) {
            throw null;
        }
        // Every call builds a new DAO; nothing is cached here.
        OutletDaoImpl dao = new OutletDaoImpl(eventsDb);
        f_2.c(dao, "Cannot return null from a non-@Nullable @Provides method");
        return (OutletDao) dao;
    }
}
