package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Builds a LocationManager2 from the two providers. Both providers are resolved again on every get
 * call.
 */
public final class ModelRepositoryFactory implements c_2<LocationManager2> {
    private final AppModule moduleHolder;
    private final a_2<CloudCoolerService> eventStoreProvider;
    private final a_2<CoolerRecordDao> settingsProvider;

    public ModelRepositoryFactory(AppModule module, a_2<CloudCoolerService> eventProvider, a_2<CoolerRecordDao> tracksProvider) {
        this.moduleHolder = module;
        this.eventStoreProvider = eventProvider;
        this.settingsProvider = tracksProvider;
    }

    public static ModelRepositoryFactory create(AppModule appModule, a_2<CloudCoolerService> eventProvider, a_2<CoolerRecordDao> tracksProvider) {
        return new ModelRepositoryFactory(appModule, eventProvider, tracksProvider);
    }

    /**
     * Creates a new CoolerIdWriteTask on every call, so callers never share an instance through
     * this method.
     */
    public static LocationManager2 provideModelRepository(AppModule appModule, CloudCoolerService modelDao, CoolerRecordDao relatedInfoDao) {
        CoolerIdWriteTask modelRepository = new CoolerIdWriteTask(modelDao, relatedInfoDao);
        f_2.c(modelRepository, "Cannot return null from a non-@Nullable @Provides method");
        return (LocationManager2) modelRepository;
    }

    @Override // f.a.a_2
    public LocationManager2 get() {
        return provideModelRepository(this.moduleHolder, this.eventStoreProvider.get(), this.settingsProvider.get());
    }
}
