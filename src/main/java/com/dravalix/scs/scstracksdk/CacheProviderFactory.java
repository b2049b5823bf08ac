/*
 * Dagger factory that supplies a ParseBackend. get() passes the stored module to the static
 * provide, which builds a new ParseBackend on every call, so this factory never shares an
 * instance. The module is only checked and takes no part in building the result.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheProviderFactory implements Factory<ParseBackend> {
	private final SdkModule.AppModule module;

	public static CacheProviderFactory create(SdkModule.AppModule module) {
		return new CacheProviderFactory(module);
	}

	public static ParseBackend provide(SdkModule.AppModule module) {
		// A missing module fails with a NullPointerException
		if (module == null) {
			throw null;
		}
		return Preconditions.checkNotNull(new ParseBackend(), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ParseBackend get() {
		return provide(this.module);
	}

	public CacheProviderFactory(SdkModule.AppModule module) {
		this.module = module;
	}
}
