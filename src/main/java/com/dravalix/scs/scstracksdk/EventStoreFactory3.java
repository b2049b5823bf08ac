/*
 * Supplies TrackEventDao to the dependency graph through the Dagger Factory contract by wrapping
 * the EventsDB from its provider in a ScsCommandDataSourceImpl. create only stores the module and
 * the provider. Each get resolves the database and delegates to the static provideEventStore.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventStoreFactory3 implements Factory<TrackEventDao> {
	private final SdkModule.AppModule module;

	/**
	 * This provider is queried on every get, so whether callers share one database depends on how
	 * the provider is scoped.
	 */
	private final Provider<EventsDB> databaseProvider;

	public EventStoreFactory3(final SdkModule.AppModule module, final Provider<EventsDB> databaseProvider) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	public static EventStoreFactory3 create(final SdkModule.AppModule appModule,
			final Provider<EventsDB> databaseProvider) {
		return new EventStoreFactory3(appModule, databaseProvider);
	}

	/**
	 * database is typed Object and cast to EventsDB, so any other type throws ClassCastException
	 * here. Every call builds a new ScsCommandDataSourceImpl.
	 */
	public static TrackEventDao provideEventStore(final SdkModule.AppModule appModule,
			final Object database) {
		final EventsDB eventsDb = (EventsDB) database;
		final ScsCommandDataSourceImpl eventStore = new ScsCommandDataSourceImpl(eventsDb);
		Preconditions.checkNotNull(eventStore, "Cannot return null from a non-@Nullable @Provides method");
		return (TrackEventDao) eventStore;
	}

	@Override
	public TrackEventDao get() {
		return provideEventStore(this.module, this.databaseProvider.get());
	}
}
