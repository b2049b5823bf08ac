/*
 * Dagger factory for ProductSettingsDao: the constructor and create only store the module and the
 * EventsDB provider. get passes them to the static provideProductSettingsDao, which wraps the
 * database in a CoolerRegisterDataSourceImpl.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new CoolerRegisterDataSourceImpl from a fresh eventsDbProvider.get(), and nothing
 * is cached.
 */
public final class TrackModule_Provider implements Factory<ProductSettingsDao> {

    private final AppModule module;
    private final Provider<EventsDB> eventsDbProvider;

    public TrackModule_Provider(AppModule module, Provider<EventsDB> eventsDbProvider) {
        this.module = module;
        this.eventsDbProvider = eventsDbProvider;
    }

    @Override public ProductSettingsDao get() {
        return provideProductSettingsDao(module, eventsDbProvider.get());
    }

    public static TrackModule_Provider create(AppModule module, Provider<EventsDB> eventsDbProvider) {
        return new TrackModule_Provider(module, eventsDbProvider);
    }

    public static ProductSettingsDao provideProductSettingsDao(AppModule instance, Object eventsDb) {
        // eventsDb arrives as Object and is cast first, so a non-EventsDB argument throws
        // ClassCastException even before the module is checked.
        EventsDB db = (EventsDB) eventsDb;
        // the module instance is required
        if (instance == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        CoolerRegisterDataSourceImpl dao = new CoolerRegisterDataSourceImpl(db);
        Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return (ProductSettingsDao) dao;
    }
}
