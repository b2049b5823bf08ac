/*
 * Dagger factory that supplies the module's isStrict flag as a Boolean; get and the static
 * provideInstance both read it again on every call, and nothing is cached here.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;

public final class BooleanProviderFactory2 implements Factory<Boolean> {
	private final SdkModule.AppModule module;

	public BooleanProviderFactory2(SdkModule.AppModule module2) {
		this.module = module2;
	}

	@Override
	public Boolean get() {
		return provideInstance(this.module);
	}

	public static BooleanProviderFactory2 create(SdkModule.AppModule module2) {
		return new BooleanProviderFactory2(module2);
	}

	public static boolean provideInstance(SdkModule.AppModule module) {
		return module.isStrict();
	}
}
