package com.dravalix.scs.scstracksdk;

import g.s;
import g.v.d_2;

import java.util.List;

/**
 * Each method's result type is the type argument of its last parameter, for example Integer for
 * countByOutlet. The declared Object return is not that result.
 */
public interface OutletDao extends BaseDao {

    public Object findCooler(String serialNumber, d_2<? super CoolerEntity> cont);

    public Object hasPendingUpdate(String newStatus, long time, d_2<? super Boolean> cont);

    public Object findOutlet(String mac, d_2<? super CoolerWithRegisters> cont);

    public Object countByOutlet(String outletId, d_2<? super Integer> cont);

    public Object touchRecord(String macId, long time, d_2<? super s> cont);

    public Object getLastSync(d_2<? super List<CoolerEntity>> cont);

    public Object deleteCooler(String sessionId, d_2<? super s> cont);

    public Object insertRecord(CoolerEntity record, d_2<? super s> cont);

    public Object getRecordCount(String oemSerial, String key, d_2<? super Integer> cont);

    public Object countMatching(String oemSerial, String key, d_2<? super Integer> cont);

    public Object insertCooler(CoolerEntity record, d_2<? super s> cont);

    public Object getAllIds(d_2<? super List<String>> cont);

    public Object removeCooler(CoolerEntity record, d_2<? super s> cont);

    public Object saveCooler(CoolerEntity record, d_2<? super s> cont);

    public Object deleteOutlet(CoolerEntity record, d_2<? super Integer> cont);

    public Object countForCooler(CoolerEntity record, d_2<? super Integer> cont);

    public Object updateCooler(CoolerEntity sync, d_2<? super s> cont);

    public Object insertAll(CoolerEntity record, d_2<? super Long> cont);

    /**
     * The batch counterpart of insertAll(CoolerEntity), with one Long per result instead of a
     * single Long.
     */
    public Object insertCoolers(List<CoolerEntity> records, d_2<? super Long[]> cont);

    public Object setActive(String device, boolean active, d_2<? super s> cont);

    /**
     * The only update here that reports an Integer rather than s. Callers that need to know
     * whether a row matched should use it.
     */
    public Object updateSyncState(String macId, int count, long startTime, long endTime, boolean synced, d_2<? super Integer> cont);

    public Object saveReading(String macId, double registerData, long valAt10, d_2<? super s> cont);

    public Object setEnabled(String macId, boolean enable, d_2<? super s> cont);

}
