/*
 * Dagger factory that supplies the ConnectionFactory made by the SDK config's createRegistry.
 * Nothing is cached, so each get calls createRegistry again.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionFactoryProviderFactory implements Factory<ConnectionFactory> {

    private final SdkComponent.SdkConfig sdkConfig;

    public ConnectionFactoryProviderFactory(SdkComponent.SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public static ConnectionFactoryProviderFactory create(SdkComponent.SdkConfig config) {
        return new ConnectionFactoryProviderFactory(config);
    }

    public static ConnectionFactory provideConnectionFactory(SdkComponent.SdkConfig sdkConfig) {
        // checkNotNull throws a NullPointerException with this message when createRegistry returns
        // null, because the provides method is not marked nullable.
        return (ConnectionFactory) Preconditions.checkNotNull(sdkConfig.createRegistry(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConnectionFactory get() {
        return provideConnectionFactory(sdkConfig);
    }
}
