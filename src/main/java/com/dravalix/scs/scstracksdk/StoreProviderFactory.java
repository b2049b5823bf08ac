/*
 * Dagger factory that supplies a CloudCoolerService. get() forwards the stored module to the
 * static provide, which checks it and builds a new CloudCoolerService every time, so this factory
 * never reuses an instance. The module is not used beyond that check.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreProviderFactory implements Factory<CloudCoolerService> {
	private final SdkModule.AppModule module;

	public static StoreProviderFactory create(SdkModule.AppModule module) {
		return new StoreProviderFactory(module);
	}

	public static CloudCoolerService provide(SdkModule.AppModule module) {
		// A missing module fails with a NullPointerException
		if (module == null) {
			throw null;
		}
		return Preconditions.checkNotNull(new CloudCoolerService(), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public CloudCoolerService get() {
		return provide(this.module);
	}

	public StoreProviderFactory(SdkModule.AppModule module) {
		this.module = module;
	}
}
