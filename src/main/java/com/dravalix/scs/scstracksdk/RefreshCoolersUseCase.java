/*
 * Refresh step that loads cooler models, then rewrites each stored cooler whose model field holds
 * a model name so that it holds that model's object id instead. It also calls into the outlet,
 * command and related-info repositories. Whenever it finishes without throwing, it returns
 * Right(true), and no Left is produced here. execute never suspends: every repository call is made
 * directly on the calling thread.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RefreshCoolersUseCase extends UseCase<Boolean, UseCase.NoParams> {

    private final CoolerModelRepository modelRepository;
    private final ScsCommandRepository scsCommandRepository;
    private final SoftModeRepository softModeRepository;
    private final TrackSessionDao coolersRepository;
    private final SettingsQuery relatedInfoRepository;

    public RefreshCoolersUseCase(CoolerModelRepository modelRepository, ScsCommandRepository scsCommandRepository, SoftModeRepository softModeRepository, TrackSessionDao coolersRepository, SettingsQuery relatedInfoRepository) {
        Intrinsics.checkNotNullParameter(modelRepository, "modelRepository");
        Intrinsics.checkNotNullParameter(scsCommandRepository, "scsCommandRepository");
        Intrinsics.checkNotNullParameter(softModeRepository, "softModeRepository");
        Intrinsics.checkNotNullParameter(coolersRepository, "coolersRepository");
        Intrinsics.checkNotNullParameter(relatedInfoRepository, "relatedInfoRepository");
        this.modelRepository = modelRepository;
        this.scsCommandRepository = scsCommandRepository;
        this.softModeRepository = softModeRepository;
        this.coolersRepository = coolersRepository;
        this.relatedInfoRepository = relatedInfoRepository;
    }

    public Object execute(UseCase.NoParams params, Continuation<? super Either<? extends ScanState, Boolean>> continuation) {
        Thread thread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        thread.getName();
        long startTime = System.currentTimeMillis();
        modelRepository.loadModels();
        Boxing.boxLong(System.currentTimeMillis() - startTime);
        List<CoolerModel> models = modelRepository.getModels();
        softModeRepository.hasOutlets();
        Boxing.boxLong(System.currentTimeMillis() - startTime);
        // replace model names stored on coolers with the matching model object ids
        for (CoolerEntity coolerRecord : coolersRepository.getAllItems()) {
            for (CoolerModel modelRecord : models) {
                // Compares with null-safe equality. For example, a cooler whose modelId is "X" and
                // a model named "X" with object id "abc" lead to the cooler being rewritten to
                // "abc" and upserted.
                if (Intrinsics.areEqual(coolerRecord.getModelId(), modelRecord.getModelName())) {
                    coolerRecord.setModelId(modelRecord.getModelObjectId());
                    coolersRepository.upsertItem(coolerRecord);
                    // The break stops at the first matching model, so duplicate names resolve to
                    // the earliest one in list order. A cooler with no match is left untouched and
                    // is not upserted.
                    break;
                }
            }
        }
        Boxing.boxLong(System.currentTimeMillis() - startTime);
        scsCommandRepository.isOpen();
        relatedInfoRepository.isReady();
        Boxing.boxLong(System.currentTimeMillis() - startTime);
        // After the remapping, a cooler matches again only if its new id equals some model name,
        // so repeated runs leave already rewritten coolers alone.
        return new Either.Right<>(Boxing.boxBoolean(true));
    }
}
