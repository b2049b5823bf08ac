package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDateTime;

import java.util.List;

/**
 * Every method returns Object and delivers its typed result to the Continuation. Each find method
 * takes a single key.
 */
public interface CoolerRecordDao extends BaseDao {
    public Object insertModel(ModelRecord record, Continuation<? super Unit> cont);

    public Object getAllModels(Continuation<? super List<ModelRecord>> cont);

    public Object findModelByObjectId(String uuid, Continuation<? super ModelRecord> cont);

    public Object findModelByName(String name, Continuation<? super ModelRecord> cont);

    public Object findModelByLabel(String label, Continuation<? super ModelRecord> cont);

    public Object findModelsByOwner(String parent, Continuation<? super List<ModelRecord>> cont);

    public Object deleteAll(Continuation<? super Unit> cont);

    public Object getLatestUpdate(Continuation<? super LocalDateTime> cont);
}
