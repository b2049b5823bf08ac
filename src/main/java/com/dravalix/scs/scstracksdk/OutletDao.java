package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Each method's result type is the type argument of its last parameter, for example Integer for
 * countByOutlet. The declared Object return is not that result.
 */
public interface OutletDao extends BaseDao {

    public Object findCooler(String serialNumber, Continuation<? super CoolerEntity> cont);

    public Object hasPendingUpdate(String newStatus, long time, Continuation<? super Boolean> cont);

    public Object findOutlet(String mac, Continuation<? super CoolerWithRegisters> cont);

    public Object countByOutlet(String outletId, Continuation<? super Integer> cont);

    public Object touchRecord(String macId, long time, Continuation<? super Unit> cont);

    public Object getLastSync(Continuation<? super List<CoolerEntity>> cont);

    public Object deleteCooler(String sessionId, Continuation<? super Unit> cont);

    public Object insertRecord(CoolerEntity record, Continuation<? super Unit> cont);

    public Object getRecordCount(String oemSerial, String key, Continuation<? super Integer> cont);

    public Object countMatching(String oemSerial, String key, Continuation<? super Integer> cont);

    public Object insertCooler(CoolerEntity record, Continuation<? super Unit> cont);

    public Object getAllIds(Continuation<? super List<String>> cont);

    public Object removeCooler(CoolerEntity record, Continuation<? super Unit> cont);

    public Object saveCooler(CoolerEntity record, Continuation<? super Unit> cont);

    public Object deleteOutlet(CoolerEntity record, Continuation<? super Integer> cont);

    public Object countForCooler(CoolerEntity record, Continuation<? super Integer> cont);

    public Object updateCooler(CoolerEntity sync, Continuation<? super Unit> cont);

    public Object insertAll(CoolerEntity record, Continuation<? super Long> cont);

    /**
     * The batch counterpart of insertAll(CoolerEntity), with one Long per result instead of a
     * single Long.
     */
    public Object insertCoolers(List<CoolerEntity> records, Continuation<? super Long[]> cont);

    public Object setActive(String device, boolean active, Continuation<? super Unit> cont);

    /**
     * The only update here that reports an Integer rather than Unit. Callers that need to know
     * whether a row matched should use it.
     */
    public Object updateSyncState(String macId, int count, long startTime, long endTime, boolean synced, Continuation<? super Integer> cont);

    public Object saveReading(String macId, double registerData, long valAt10, Continuation<? super Unit> cont);

    public Object setEnabled(String macId, boolean enable, Continuation<? super Unit> cont);

}
