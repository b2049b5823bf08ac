/*
 * Dagger factory supplying a StoreHoursDao. get reads the EventsDB from its provider and passes
 * it, with the module, to provideInstance, which constructs the data source; create is the static
 * constructor the component calls.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsDbSyncFactory implements Factory<StoreHoursDao> {
    private final SdkModule.AppModule module;

    private final Provider<EventsDB> dbProvider;

    public EventsDbSyncFactory(SdkModule.AppModule module2, Provider<EventsDB> dbProvider2) {
        this.module = module2;
        this.dbProvider = dbProvider2;
    }

    @Override
    public StoreHoursDao get() {
        // Nothing is cached here, so each get yields a new data source; DaggerAppComponent wraps
        // this factory in DoubleCheck, so scheduleDao receives a single one.
        return provideInstance(this.module, (EventsDB) this.dbProvider.get());
    }

    public static EventsDbSyncFactory create(SdkModule.AppModule module2, Provider<EventsDB> dbProvider2) {
        return new EventsDbSyncFactory(module2, dbProvider2);
    }

    /**
     * Builds a new EventHistoryDataSourceImpl per call. A null module ends in a NullPointerException from
     * throw null, and a non-EventsDB dbObject throws ClassCastException.
     */
    public static StoreHoursDao provideInstance(SdkModule.AppModule module2, Object dbObject) {
        EventsDB db = (EventsDB) dbObject;
        if (module2 != null) {
            StoreHoursDao provided = new EventHistoryDataSourceImpl(db);
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
            return (StoreHoursDao) provided;
        }
        throw null;
    }
}
