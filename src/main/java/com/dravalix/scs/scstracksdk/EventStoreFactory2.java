package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

public final class EventStoreFactory2 implements c_2<CoolerEventDao> {
    private final AppModule moduleHolder;
    private final a_2<EventsDB> eventsDbProvider;

    public EventStoreFactory2(AppModule appModule, a_2<EventsDB> eventsDbProvider) {
        moduleHolder = appModule;
        this.eventsDbProvider = eventsDbProvider;
    }

    public static EventStoreFactory2 create(AppModule appModule, a_2<EventsDB> eventsDbProvider) {
        return new EventStoreFactory2(appModule, eventsDbProvider);
    }

    /**
     * The argument must be an EventsDB, otherwise the cast throws ClassCastException. Each call
     * creates a new RelatedInfoDaoImpl.
     */
    public static CoolerEventDao provideEventStore(AppModule appModule, Object eventsDbObject) {
        EventsDB eventsDB = (EventsDB) eventsDbObject;
        RelatedInfoDaoImpl eventStore = new RelatedInfoDaoImpl(eventsDB);
        f_2.c(eventStore, "Cannot return null from a non-@Nullable @Provides method");
        return (CoolerEventDao) eventStore;
    }

    @Override
    public CoolerEventDao get() {
        return provideEventStore(moduleHolder, eventsDbProvider.get());
    }
}
