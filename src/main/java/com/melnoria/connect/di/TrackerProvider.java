package com.melnoria.connect.di;

import com.melnoria.connect.MelnoriaApp;
import com.dravalix.scs.scstracksdk.bc;

public final class TrackerProvider implements e.b.c_2<bc> {
    private final AppModule module;
    private final f.a.a_2<MelnoriaApp> applicationProvider;

    public TrackerProvider(AppModule module, f.a.a_2<MelnoriaApp> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static TrackerProvider create(AppModule module, f.a.a_2<MelnoriaApp> applicationProvider) {
        return new TrackerProvider(module, applicationProvider);
    }

    /**
     * The result goes through e.b.f_2.c with the non-null message before it is returned.
     */
    public static bc provideTracker(AppModule module, MelnoriaApp application) {
        bc tracker = module.createTracker(application);
        e.b.f_2.c(tracker, "Cannot return null from a non-@Nullable @Provides method");
        return tracker;
    }

    /**
     * Each call resolves the application again and builds a fresh tracker; nothing is cached in
     * this class.
     */
    @Override
    public bc get() {
        return provideTracker(module, applicationProvider.get());
    }
}
