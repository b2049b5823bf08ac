package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies EventDao instances backed by the EventsDB provider.
 */
public final class EventsDbFactory2 implements Factory<EventDao> {
    private final SdkModule.AppModule module;

    private final Provider<EventsDB> dbProvider;

    public EventsDbFactory2(SdkModule.AppModule module, Provider<EventsDB> dbProvider2) {
        this.module = module;
        this.dbProvider = dbProvider2;
    }

    @Override
    public EventDao get() {
        return provideInstance(this.module, (EventsDB) this.dbProvider.get());
    }

    public static EventsDbFactory2 create(SdkModule.AppModule module2, Provider<EventsDB> dbProvider2) {
        return new EventsDbFactory2(module2, dbProvider2);
    }

    /**
     * Builds a new LocalEventsDataSource on every call. The module is only tested for null, and a null
     * module ends in a NullPointerException from throw null.
     */
    public static EventDao provideInstance(SdkModule.AppModule module2, Object dbObject) {
        // A dbObject that is not an EventsDB throws ClassCastException here.
        EventsDB db = (EventsDB) dbObject;
        if (module2 != null) {
            EventDao provided = new LocalEventsDataSource(db);
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
            return (EventDao) provided;
        }
        throw null;
    }
}
