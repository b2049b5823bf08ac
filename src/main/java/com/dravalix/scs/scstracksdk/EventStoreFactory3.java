package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

public final class EventStoreFactory3 implements c_2<TrackEventDao> {
	private final SdkModule.AppModule module;

	private final a_2<EventsDB> databaseProvider;

	public EventStoreFactory3(final SdkModule.AppModule module, final a_2<EventsDB> databaseProvider) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	public static EventStoreFactory3 create(final SdkModule.AppModule appModule,
			final a_2<EventsDB> databaseProvider) {
		return new EventStoreFactory3(appModule, databaseProvider);
	}

	/**
	 * database is typed Object and cast to EventsDB, so any other type throws ClassCastException
	 * here. Every call builds a new EventStore.
	 */
	public static TrackEventDao provideEventStore(final SdkModule.AppModule appModule,
			final Object database) {
		final EventsDB eventsDb = (EventsDB) database;
		final EventStore eventStore = new EventStore(eventsDb);
		f_2.c(eventStore, "Cannot return null from a non-@Nullable @Provides method");
		return (TrackEventDao) eventStore;
	}

	@Override
	public TrackEventDao get() {
		return provideEventStore(this.module, this.databaseProvider.get());
	}
}
