/*
 * Supplies EventsDB to Dagger: each get() fetches a Context from the provider and calls the
 * module's createEventsDb again, and the factory keeps no instance of its own.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsDbFactory implements Factory<EventsDB> {
    private final SdkModule.AppModule module;
    private final Provider<Context> contextProvider;

    public EventsDbFactory(SdkModule.AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public EventsDB get() {
        return provideEventsDb(module, contextProvider.get());
    }

    public static EventsDbFactory create(SdkModule.AppModule module, Provider<Context> contextProvider) {
        return new EventsDbFactory(module, contextProvider);
    }

    public static EventsDB provideEventsDb(SdkModule.AppModule instance, Context context) {
        // A null result from createEventsDb makes checkNotNull throw NullPointerException with
        // this message.
        return Preconditions.checkNotNull(instance.createEventsDb(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
