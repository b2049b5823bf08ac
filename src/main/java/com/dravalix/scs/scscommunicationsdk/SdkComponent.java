package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Main SDK component interface for dependency injection and SDK configuration.
 */
public interface SdkComponent {
    /**
     * Creates a new CoolerEventListener instance with the provided decoder factory.
     *
     * @param sessionFactory Factory passed to the new listener
     * @return New CoolerEventListener instance
     */
    CoolerEventListener create(DecoderFactory sessionFactory);

    /**
     * Retrieves the cooler manager instance for this SDK configuration.
     *
     * @return Cooler manager instance
     */
    BaseCoolerManager getConfig();

    /**
     * Configuration class for SDK initialization parameters and the objects built from them.
     */
    final class SdkConfig {
        private final String sdkKey;
        private final long timeout;
        private final int retryCount;
        private final Context context;
        private final boolean sandbox;
        private final boolean verbose;

        /**
         * Parameter order differs from field order. sandbox and verbose are adjacent booleans, so
         * swapping them still compiles.
         */
        public SdkConfig(Context context, String sdkKey, long timeout, boolean sandbox, boolean verbose, int retryCount) {
            this.context = context;
            this.sdkKey = sdkKey;
            this.timeout = timeout;
            this.sandbox = sandbox;
            this.verbose = verbose;
            this.retryCount = retryCount;
        }

        public final Context getContext() {
            return context;
        }

        /**
         * Each create method returns a new instance per call; nothing is cached here.
         */
        public final AppExecutors createDefaultAuthorisation() {
            return new AppExecutors(null, null, null, 7, null);
        }

        public final int getRetryCount() {
            return retryCount;
        }

        public final ConnectionFactory createRegistry() {
            return new ConnectionFactory();
        }

        public final AssetFileHelper createDeviceStore() {
            return new AssetFileHelper();
        }

        public final boolean isSandbox() {
            return sandbox;
        }

        public final AssetVerifier createVerifier() {
            return new LibraryVerifierImpl();
        }

        public final BluetoothDeviceFactory createSessionFactory() {
            return new BluetoothDeviceFactory();
        }

        public final String getSdkKey() {
            return sdkKey;
        }

        public final SignatureVerifier createAssetLoader() {
            // Needs a non-null context; getAssets runs on every call.
            AssetManager assetManager =  context.getAssets();
            return new SignatureVerifier(assetManager);
        }

        public final boolean isVerbose() {
            return verbose;
        }

        /**
         * Built from the same context as the asset loader.
         */
        public final AutoTimeChecker createSettingsStore() {
            return new AutoTimeChecker(context);
        }

        public final long getTimeout() {
            return timeout;
        }
    }
}
