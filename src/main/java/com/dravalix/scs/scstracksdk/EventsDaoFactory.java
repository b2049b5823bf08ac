/*
 * Dagger factory that supplies CoolerRecordDao as a CoolerModelDataSourceImpl wrapped around an
 * EventsDB. get() takes the database from the injected provider and hands it to the static
 * provide, which checks the module and builds the data source. The module is not used to build the
 * result.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsDaoFactory implements Factory<CoolerRecordDao> {
	private final SdkModule.AppModule module;
	private final Provider<EventsDB> eventsDbProvider;

	public EventsDaoFactory(SdkModule.AppModule module, Provider<EventsDB> eventsDbProvider) {
		this.module = module;
		this.eventsDbProvider = eventsDbProvider;
	}

	public static EventsDaoFactory create(SdkModule.AppModule module, Provider<EventsDB> eventsDbProvider) {
		return new EventsDaoFactory(module, eventsDbProvider);
	}

	public static CoolerRecordDao provide(SdkModule.AppModule module, Object eventsDb) {
		// The database arrives as Object and is cast before the module check, so a value of the
		// wrong type fails with ClassCastException even when the module is null; a null value
		// passes the cast.
		EventsDB db = (EventsDB) eventsDb;
		// A missing module fails with a NullPointerException
		if (module == null) {
			throw null;
		}
		return Preconditions.checkNotNull(new CoolerModelDataSourceImpl(db), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CoolerRecordDao get() {
		// Every call builds a new CoolerModelDataSourceImpl over whatever database the provider returns.
		return provide(this.module, this.eventsDbProvider.get());
	}
}
