package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Each get() builds a new ProductSettingsDaoImpl from a fresh eventsDbProvider.get(), and nothing
 * is cached.
 */
public final class TrackModule_Provider implements c_2<ProductSettingsDao> {

    private final AppModule module;
    private final a_2<EventsDB> eventsDbProvider;

    public TrackModule_Provider(AppModule module, a_2<EventsDB> eventsDbProvider) {
        this.module = module;
        this.eventsDbProvider = eventsDbProvider;
    }

    @Override public ProductSettingsDao get() {
        return provideProductSettingsDao(module, eventsDbProvider.get());
    }

    public static TrackModule_Provider create(AppModule module, a_2<EventsDB> eventsDbProvider) {
        return new TrackModule_Provider(module, eventsDbProvider);
    }

    public static ProductSettingsDao provideProductSettingsDao(AppModule instance, Object eventsDb) {
        // Throws ClassCastException unless eventsDb is an EventsDB.
        EventsDB db = (EventsDB) eventsDb;
        // the module instance is required
        if (instance == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        ProductSettingsDaoImpl dao = new ProductSettingsDaoImpl(db);
        f_2.c(dao, "Cannot return null from a non-@Nullable @Provides method");
        return (ProductSettingsDao) dao;
    }
}
