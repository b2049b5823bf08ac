/*
 * Dagger factory for the store-hours data source. get() pulls an EventsDB from the provider and
 * passes it, with the module, to the static provideInstance, which generated code can also call
 * directly.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the store-hours data source (CoolerSyncApi) over the EventsDB provider; a new
 * CoolerStoreHoursDataSourceImpl per get().
 */
public final class EventsRepositoryFactory2 implements Factory<CoolerSyncApi> {
    private final SdkModule.AppModule module;

    private final Provider<EventsDB> dbProvider;

    public EventsRepositoryFactory2(SdkModule.AppModule module, Provider<EventsDB> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public CoolerSyncApi get() {
        return provideInstance(this.module, this.dbProvider.get());
    }

    public static EventsRepositoryFactory2 create(SdkModule.AppModule module, Provider<EventsDB> dbProvider) {
        return new EventsRepositoryFactory2(module, dbProvider);
    }

    /**
     * The database arrives as Object and is cast first, so a non-EventsDB argument throws
     * ClassCastException before the module check. A null module throws NullPointerException; the
     * module is not otherwise read.
     */
    public static CoolerSyncApi provideInstance(SdkModule.AppModule module, Object dbObject) {
        EventsDB db = (EventsDB) dbObject;
        if (module == null) {
            throw null;
        }
        CoolerSyncApi provided = new CoolerStoreHoursDataSourceImpl(db);
        // A freshly constructed object is never null, so this check cannot fail.
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }
}
