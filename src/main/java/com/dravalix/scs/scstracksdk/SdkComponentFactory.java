/*
 * Dagger factory that supplies ScheduleDao as an EventsHistoryRepositoryImpl built from three
 * dependencies: a CloudCoolerService, a StoreHoursDao and a ContextHolder. get() resolves each
 * Provider and passes the results to the static provide, which checks the module and builds the
 * repository. provide can also be called directly with dependencies that are already resolved. The
 * module is only checked for null and takes no part in building the result.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkComponentFactory implements Factory<ScheduleDao> {
	private final SdkModule.AppModule module;
	private final Provider<CloudCoolerService> cloudCoolerServiceProvider;
	private final Provider<StoreHoursDao> storeHoursDaoProvider;
	private final Provider<ContextHolder> contextHolderProvider;

	public static SdkComponentFactory create(SdkModule.AppModule module, Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<StoreHoursDao> storeHoursDaoProvider, Provider<ContextHolder> contextHolderProvider) {
		return new SdkComponentFactory(module, cloudCoolerServiceProvider, storeHoursDaoProvider, contextHolderProvider);
	}

	public static ScheduleDao provide(SdkModule.AppModule module, CloudCoolerService cloudCoolerService, StoreHoursDao storeHoursDao, Object contextHolder) {
		// The holder arrives as Object and is cast before the module check, so a value of the
		// wrong type fails with ClassCastException even when the module is null.
		ContextHolder holder = (ContextHolder) contextHolder;
		// A missing module fails with a NullPointerException
		if (module == null) {
			throw null;
		}
		return Preconditions.checkNotNull(new EventsHistoryRepositoryImpl(cloudCoolerService, storeHoursDao, holder), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ScheduleDao get() {
		// Every call asks each provider again and builds a new EventsHistoryRepositoryImpl; nothing is cached
		// here.
		return provide(this.module, this.cloudCoolerServiceProvider.get(), this.storeHoursDaoProvider.get(), this.contextHolderProvider.get());
	}

	public SdkComponentFactory(SdkModule.AppModule module, Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<StoreHoursDao> storeHoursDaoProvider, Provider<ContextHolder> contextHolderProvider) {
		this.module = module;
		this.cloudCoolerServiceProvider = cloudCoolerServiceProvider;
		this.storeHoursDaoProvider = storeHoursDaoProvider;
		this.contextHolderProvider = contextHolderProvider;
	}
}
