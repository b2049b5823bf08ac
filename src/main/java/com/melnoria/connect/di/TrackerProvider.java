/*
 * Supplies ScsTrack on demand by passing the application from the injected provider to
 * AppModule.createTracker; nothing is cached here, so each get call builds a fresh tracker.
 */
package com.melnoria.connect.di;

import com.melnoria.connect.MelnoriaApp;
import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TrackerProvider implements Factory<ScsTrack> {
    private final AppModule module;
    private final Provider<MelnoriaApp> applicationProvider;

    public TrackerProvider(AppModule module, Provider<MelnoriaApp> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static factory with the same effect as the constructor; both arguments are stored unchecked.
     */
    public static TrackerProvider create(AppModule module, Provider<MelnoriaApp> applicationProvider) {
        return new TrackerProvider(module, applicationProvider);
    }

    /**
     * The result goes through Preconditions.checkNotNull with the non-null message before it is returned.
     */
    public static ScsTrack provideTracker(AppModule module, MelnoriaApp application) {
        ScsTrack tracker = module.createTracker(application);
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
        return tracker;
    }

    @Override
    public ScsTrack get() {
        // The application is fetched anew on every call and routed through the static method, so
        // the same null check applies here.
        return provideTracker(module, applicationProvider.get());
    }
}
