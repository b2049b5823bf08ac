package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for StatsDao. Every get() constructs a new StatisticsHistoryDataSourceImpl over the provided EventsDB.
 */
public final class EventStoreProvider2 implements Factory<StatsDao> {
	private final AppModule module;
	private final Provider<EventsDB> eventsDb;

	public EventStoreProvider2(AppModule module, Provider<EventsDB> eventsDb) {
		this.module = module;
		this.eventsDb = eventsDb;
	}

	public static EventStoreProvider2 create(AppModule module, Provider<EventsDB> eventsDb) {
		return new EventStoreProvider2(module, eventsDb);
	}

	@Override
	public StatsDao get() {
		return provide(this.module, this.eventsDb.get());
	}

	/**
	 * The cast runs before the module check, so a non-EventsDB argument throws ClassCastException
	 * even when instance is null.
	 */
	public static StatsDao provide(AppModule instance, Object eventsDb) {
		EventsDB db = (EventsDB) eventsDb;
		// The module instance is required even though the dao is built directly.
		if (instance == null) {
			throw new NullPointerException();
		}
		StatisticsHistoryDataSourceImpl statsDao = new StatisticsHistoryDataSourceImpl(db);
		return Preconditions.checkNotNull(statsDao, "Cannot return null from a non-@Nullable @Provides method");
	}
}
