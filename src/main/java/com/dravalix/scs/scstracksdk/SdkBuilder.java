/*
 * A staged builder for the ScsTrack facade. Each step interface exposes one method whose return
 * type is the next step, so the compiler enforces a single call order, and one private class
 * implements every step and keeps the chosen options. The order is withContext, enableCache,
 * withVersion, withLogging, withSecure, withCompression, authenticated, withEncryption,
 * asStorekeeper, withTimeout, withDebug, then build, which hands everything to TrackSdk.getTrack.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

public final class SdkBuilder {
    /**
     * Single shared entry point; the private constructor keeps it the only instance.
     */
    public static final SdkBuilder INSTANCE = new SdkBuilder();

    private SdkBuilder() {
    }

    /**
     * Each call returns a fresh BuilderImpl, so separate chains never share options.
     */
    public final ContextStep newBuilder() {
        return new BuilderImpl();
    }

    public interface AuthStep {
        EncryptionStep authenticated();
    }

    public interface BuildStep {
        ScsTrack build();
    }

    public interface CompressionStep {
        AuthStep withCompression(boolean compression);
    }

    private static final class BuilderImpl implements ContextStep, ConfigStep,
            StorekeeperStep, SecureStep, EncryptionStep,
            TimeoutStep, AuthStep, CompressionStep, DebugStep, VersionStep, LoggingStep, BuildStep {
        private Context context;
        private String apiKey = "";
        /**
         * Encryption, caching, secure mode and debug default to true, compression to false,
         * version to 2 and timeout to 0; each default holds unless its step overrides it.
         */
        private boolean encryption = true;
        private boolean cacheEnabled = true;
        private boolean secure = true;
        /**
         * Stays null until asStorekeeper runs; the step chain requires that call before build, so
         * build sees STOREKEEPER.
         */
        private AppType appType;
        private boolean debug = true;
        private boolean compression;
        private int version = 2;
        private int timeout;

        @Override
        public ConfigStep withContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public AuthStep withCompression(boolean compression) {
            this.compression = compression;
            return this;
        }

        @Override
        public BuildStep withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        @Override
        public DebugStep withTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        @Override
        public LoggingStep withVersion(int version) {
            this.version = version;
            return this;
        }

        @Override
        public TimeoutStep asStorekeeper() {
            appType = AppType.STOREKEEPER;
            return this;
        }

        @Override
        public CompressionStep withSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        @Override
        public VersionStep enableCache() {
            // Sets the flag to true, which is already its default, so this step only advances the
            // chain.
            cacheEnabled = true;
            return this;
        }

        @Override
        public SecureStep withLogging(boolean logging) {

            return this;
        }

        @Override
        public StorekeeperStep withEncryption(boolean encryption) {
            this.encryption = encryption;
            return this;
        }

        @Override
        public EncryptionStep authenticated() {
            return this;
        }

        @Override
        public ScsTrack build() {
            TrackSdk trackSdk = TrackSdk.INSTANCE;
            Context context = this.context;
            if (context != null) {
                // getApplicationContext is taken here, so TrackSdk receives the application-wide
                // context rather than the one given to withContext.
                Context applicationContext = context.getApplicationContext();
                AppType appType = this.appType;
                if (appType != null) {
                    return trackSdk.getTrack(applicationContext, appType, timeout, apiKey, encryption, compression, secure, cacheEnabled, debug, version, false);
                }
                // Reached only if appType is null, which the typed chain prevents; a null context
                // from withContext throws the same exception below.
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    public interface ConfigStep {
        VersionStep enableCache();
    }

    public interface ContextStep {
        ConfigStep withContext(Context context);
    }

    public interface DebugStep {
        BuildStep withDebug(boolean z);
    }

    public interface EncryptionStep {
        StorekeeperStep withEncryption(boolean z);
    }

    public interface LoggingStep {
        SecureStep withLogging(boolean z);
    }

    public interface SecureStep {
        CompressionStep withSecure(boolean z);
    }

    public interface StorekeeperStep {
        TimeoutStep asStorekeeper();
    }

    public interface TimeoutStep {
        DebugStep withTimeout(int i);
    }

    public interface VersionStep {
        LoggingStep withVersion(int i);
    }
}
