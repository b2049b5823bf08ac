/*
 * DAO for cooler models in Kotlin suspend style, each result coming back through the Continuation:
 * lookups by name, controller model or id, listing, saving, clearing a cache, and the latest model
 * update time as a LocalDateTime.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDateTime;

import java.util.List;

public interface CoolerRecordDao extends BaseDao {
    public Object getModel(String name, Continuation<? super CoolerModel> cont);

    public Object clearCache(Continuation<? super Unit> cont);

    public Object getModelFromControllerModel(String controllerModel, Continuation<? super CoolerModel> cont);

    public Object getModelById(String id, Continuation<? super CoolerModel> cont);

    public Object latestModelUpdateDateTime(Continuation<? super LocalDateTime> cont);

    public Object getModels(String controllerModel, Continuation<? super List<CoolerModel>> cont);

    public Object saveModel(CoolerModel model, Continuation<? super Unit> cont);

    public Object models(Continuation<? super List<CoolerModel>> cont);
}
