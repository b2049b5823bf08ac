/*
 * A Dagger factory that supplies the CoolerEntryDao. On each call, get() asks dbProvider for an
 * EventsDB and passes it with the module to provideEventStore, which wraps it in a
 * LogDataSourceImpl.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new LogDataSourceImpl on every get(); no instance is shared
 * between calls.
 */
public final class EventStoreProvider implements Factory<CoolerEntryDao> {
  private final SdkModule.AppModule settings;

  private final Provider<EventsDB> dbProvider;

  public EventStoreProvider(SdkModule.AppModule settings, Provider<EventsDB> dbProvider) {
    this.settings = settings;
    this.dbProvider = dbProvider;
  }

  public static EventStoreProvider create(SdkModule.AppModule settings, Provider<EventsDB> dbProvider) {
    return new EventStoreProvider(settings, dbProvider);
  }

  /**
   * dbObject is cast to EventsDB, so a value of another type throws ClassCastException. A null
   * settings throws NullPointerException before the store is built.
   */
  public static CoolerEntryDao provideEventStore(SdkModule.AppModule settings, Object dbObject) {
    EventsDB db = (EventsDB) dbObject;
    if (settings == null) {
      throw new NullPointerException();
    }
    CoolerEntryDao store = new LogDataSourceImpl(db);
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }

  @Override
  public CoolerEntryDao get() {
    return provideEventStore(settings, dbProvider.get());
  }
}
