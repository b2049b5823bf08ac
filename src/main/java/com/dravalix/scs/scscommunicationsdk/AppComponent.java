/*
 * Builds and caches the SDK's object graph from one SdkConfig, as a Dagger component. builder()
 * collects the config, and build() runs initialize, which wraps each factory in DoubleCheck so
 * every dependency is created lazily once and then reused. getConfig assembles a CoolerSdk from
 * those shared instances. create returns an inner session component that injects fields into each
 * CoolerConnection it is given, mixing the outer shared helpers with its own per-session decoder.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponent implements SdkComponent {

    private Provider<Context> context;
    private Provider<String> coolerId;
    private Provider<Long> timeoutMillis;

    private Provider<Boolean> debugMode;

    private Provider<Boolean> enabled;

    private Provider<Integer> retryCount;

    private Provider<AssetFileHelper> settings;

    private Provider<SignatureVerifier> controllerCache;

    private Provider<BluetoothDeviceFactory> statistics;

    private Provider<AutoTimeChecker> scanner;

    private Provider<AppExecutors> builderRef;

    private Provider<ConnectionFactory> registry;

    private Provider<AssetVerifier> logger;

    /**
     * Only wraps factories and builds nothing yet; each DoubleCheck provider calls its factory on
     * the first get() and returns that same instance afterwards.
     */
    private void initialize( SdkConfig config) {
        context = DoubleCheck.provider( SdkContextFactory.create( config ) );
        coolerId = DoubleCheck.provider( StringProvider.of( config) );
        timeoutMillis = DoubleCheck.provider( LongSupplierFactory.create( config) );

        debugMode = DoubleCheck.provider( BooleanProvider.of( config ) );
        enabled = DoubleCheck.provider( SdkFlagFactory.create( config) );
        retryCount = DoubleCheck.provider( IntegerProviderFactory.create( config) );
        settings = DoubleCheck.provider( AssetFileHelperFactory.create( config  ) );
        controllerCache = DoubleCheck.provider( CoolerProtocolProvider.create( config ) );
        statistics = DoubleCheck.provider( com.dravalix.scs.scscommunicationsdk.Provider.of( config ) );
        scanner = DoubleCheck.provider( SessionConfigFactory.create( config ) );
        builderRef = DoubleCheck.provider( AppExecutorsProviderFactory.create( config) );
        registry = DoubleCheck.provider( ConnectionFactoryProviderFactory.create( config) );
        logger = DoubleCheck.provider( AssetVerifierProvider.of( config) );
    }

    /**
     * Each call makes a new session component bound to this one; a null decoder factory makes
     * checkNotNull throw NullPointerException.
     */
    @Override
    public CoolerEventListener create( DecoderFactory decoder ) {
        Preconditions.checkNotNull( decoder );
        return this.new SessionComponentImpl( decoder );
    }

    /**
     * Every call returns a new CoolerSdk and a new CommandQueue, but all other arguments are the
     * same cached instances on every call.
     */
    @Override
    public BaseCoolerManager getConfig() {
        return new CoolerSdk( context.get(), coolerId.get(), timeoutMillis.get(), debugMode.get(), enabled.get(), retryCount.get(), settings.get(), controllerCache.get(), statistics.get(), scanner.get(), new CommandQueue(), builderRef.get(), registry.get(), logger.get() );
    }

    private AppComponent( SdkConfig appModule ) {
        initialize( appModule  );
    }

    private final class SessionComponentImpl implements CoolerEventListener {

        /**
         * Belongs to one session component: every onEvent on this session gets the same Decoder,
         * while other sessions made by create get their own.
         */
        private Provider<Decoder> sessionRef;

        private void initialize( DecoderFactory varReader) {
            sessionRef = DoubleCheck.provider( CoolerProviderFactory.create( varReader ) );
        }

        /**
         * settings and controllerCache come from the outer component, so all sessions inject the
         * same two instances.
         */
        @Override
        public void onEvent( CoolerConnection instance ) {
            SdkClientMembersInjector.injectFileHelper( instance, settings.get() );
            SdkClientMembersInjector.injectCallbackRef( instance, controllerCache.get() );
            SdkClientMembersInjector.injectDecoder( instance, sessionRef.get() );
        }

        private SessionComponentImpl( DecoderFactory varReader) {
            initialize( varReader  );
        }
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {

        private SdkConfig appModule;

        public AppComponentBuilder setAppModule( SdkConfig module ) {
            Preconditions.checkNotNull( module );
            this.appModule = module;
            return this;
        }

        /**
         * Throws IllegalStateException if setAppModule was never called, so initialize always
         * receives a config.
         */
        public SdkComponent build() {
            Preconditions.checkBuilderRequirement( appModule, SdkConfig.class );
            return new AppComponent( appModule );
        }

        private AppComponentBuilder() {
        }
    }
}
