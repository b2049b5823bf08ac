package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Supplies EventDao instances backed by the EventsDB provider.
 */
public final class EventsDbFactory2 implements c_2<EventDao> {
    private final SdkModule.AppModule module;

    private final a_2<EventsDB> dbProvider;

    public EventsDbFactory2(SdkModule.AppModule module, a_2<EventsDB> dbProvider2) {
        this.module = module;
        this.dbProvider = dbProvider2;
    }

    @Override
    public EventDao get() {
        return provideInstance(this.module, (EventsDB) this.dbProvider.get());
    }

    public static EventsDbFactory2 create(SdkModule.AppModule module2, a_2<EventsDB> dbProvider2) {
        return new EventsDbFactory2(module2, dbProvider2);
    }

    /**
     * Builds a new EventDaoImpl on every call. The module is only tested for null, and a null
     * module ends in a NullPointerException from throw null.
     */
    public static EventDao provideInstance(SdkModule.AppModule module2, Object dbObject) {
        // A dbObject that is not an EventsDB throws ClassCastException here.
        EventsDB db = (EventsDB) dbObject;
        if (module2 != null) {
            EventDao provided = new EventDaoImpl(db);
            f_2.c(provided, "Cannot return null from a non-@Nullable @Provides method");
            return (EventDao) provided;
        }
        throw null;
    }
}
