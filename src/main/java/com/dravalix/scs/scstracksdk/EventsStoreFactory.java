package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

public final class EventsStoreFactory implements c_2<TrackDao2> {
    private final SdkModule.AppModule module;

    private final a_2<EventsDB> dbProvider;

    public EventsStoreFactory(SdkModule.AppModule module, a_2
            <EventsDB > dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public TrackDao2 get() {
        return provideEventsStore(module, dbProvider.get());
    }

    public static EventsStoreFactory create(SdkModule.AppModule module, a_2<EventsDB> dbProvider) {
        return new EventsStoreFactory(module, dbProvider);
    }

    /**
     * The module is only null-checked and never used, and "throw null" raises
     * NullPointerException. A db that is not an EventsDB fails the cast with ClassCastException.
     */
    public static TrackDao2 provideEventsStore(SdkModule.AppModule instance, Object db) {
        EventsDB eventsDb = (EventsDB) db;
        if (instance == null) {
            throw null;
        }
        // Every call builds a new store; nothing is cached here.
        TrackDao2Impl store = new TrackDao2Impl(eventsDb);
        f_2.c(store, "Cannot return null from a non-@Nullable @Provides method");
        return (TrackDao2) store;
    }
}
