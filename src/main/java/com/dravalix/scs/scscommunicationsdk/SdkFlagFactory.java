/*
 * Dagger factory that produces a Boolean from SdkConfig.isVerbose. Each get calls the static
 * provideFlag again, so the value reflects the config at that moment and is never cached here.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class SdkFlagFactory implements dagger.internal.Factory<Boolean> {
    private final SdkComponent.SdkConfig provider;

    public SdkFlagFactory( SdkComponent.SdkConfig provider) {
        this.provider = provider;
    }

    public static SdkFlagFactory create( SdkComponent.SdkConfig provider) {
        return new SdkFlagFactory(provider);
    }

    public static boolean provideFlag( SdkComponent.SdkConfig instance) {
        return instance.isVerbose();
    }

    @Override
    public Boolean get() {
        return provideFlag(this.provider);
    }
}
