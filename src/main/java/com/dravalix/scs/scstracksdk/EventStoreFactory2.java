/*
 * Dagger factory that turns an events database into a CoolerEventDao by wrapping it in
 * RelatedInfoDataSourceImpl. On every call, get resolves the database provider and passes the
 * result to provideEventStore, so each get yields a new wrapper. Whether the database itself is
 * shared depends on that provider.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventStoreFactory2 implements Factory<CoolerEventDao> {
    private final AppModule moduleHolder;
    private final Provider<EventsDB> eventsDbProvider;

    public EventStoreFactory2(AppModule appModule, Provider<EventsDB> eventsDbProvider) {
        moduleHolder = appModule;
        this.eventsDbProvider = eventsDbProvider;
    }

    public static EventStoreFactory2 create(AppModule appModule, Provider<EventsDB> eventsDbProvider) {
        return new EventStoreFactory2(appModule, eventsDbProvider);
    }

    /**
     * The argument must be an EventsDB, otherwise the cast throws ClassCastException. Each call
     * creates a new RelatedInfoDataSourceImpl.
     */
    public static CoolerEventDao provideEventStore(AppModule appModule, Object eventsDbObject) {
        EventsDB eventsDB = (EventsDB) eventsDbObject;
        RelatedInfoDataSourceImpl eventStore = new RelatedInfoDataSourceImpl(eventsDB);
        // A freshly constructed object is never null, so this check always passes; it keeps the
        // Dagger non-null contract.
        Preconditions.checkNotNull(eventStore, "Cannot return null from a non-@Nullable @Provides method");
        return (CoolerEventDao) eventStore;
    }

    @Override
    public CoolerEventDao get() {
        return provideEventStore(moduleHolder, eventsDbProvider.get());
    }
}
