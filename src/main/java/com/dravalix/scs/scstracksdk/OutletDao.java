/*
 * Coroutine-style data access for cooler records on top of BaseDao. Every method takes a Kotlin
 * Continuation and returns Object, which is either the result itself or the COROUTINE_SUSPENDED
 * marker; the Continuation's type argument tells the result type a caller must cast to or resume
 * with.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface OutletDao extends BaseDao {

    /**
     * Resumes with a single CoolerEntity.
     */
    public Object getRecordsByKey(String serialNumber, Continuation<? super CoolerEntity> cont);

    public Object updateStoreHoursSyncTime(String newStatus, long time, Continuation<? super Boolean> cont);

    /**
     * Resumes with a CoolerWithRegisters rather than a plain CoolerEntity.
     */
    public Object findCooler(String mac, Continuation<? super CoolerWithRegisters> cont);

    /**
     * Resumes with an Integer.
     */
    public Object countByOutlet(String outletId, Continuation<? super Integer> cont);

    public Object touchRecord(String macId, long time, Continuation<? super Unit> cont);

    /**
     * Resumes with the full List of CoolerEntity records.
     */
    public Object getAllCoolers(Continuation<? super List<CoolerEntity>> cont);

    public Object resetLastCompleteTime(String sessionId, Continuation<? super Unit> cont);

    public Object updateCoolerAdvertisingDetails(CoolerEntity record, Continuation<? super Unit> cont);

    /**
     * updateCoolerName and countMatching take the same two strings and both resume with an
     * Integer.
     */
    public Object updateCoolerName(String oemSerial, String key, Continuation<? super Integer> cont);

    public Object countMatching(String oemSerial, String key, Continuation<? super Integer> cont);

    public Object updateCooler(CoolerEntity record, Continuation<? super Unit> cont);

    /**
     * Resumes with a List of String ids rather than whole entities.
     */
    public Object getAllIds(Continuation<? super List<String>> cont);

    public Object updateCoolerTrackProgress(CoolerEntity record, Continuation<? super Unit> cont);

    public Object updateCoolerInfo(CoolerEntity record, Continuation<? super Unit> cont);

    /**
     * Takes the whole entity rather than an id and resumes with an Integer.
     */
    public Object deleteCooler(CoolerEntity record, Continuation<? super Integer> cont);

    /**
     * Like updateCoolerName, this update resumes with an Integer rather than Unit.
     */
    public Object updateCoolerScanTime(CoolerEntity record, Continuation<? super Integer> cont);

    public Object updateCoolerLocationUpdateTime(CoolerEntity sync, Continuation<? super Unit> cont);

    public Object insertCoolerEntity(CoolerEntity record, Continuation<? super Long> cont);

    /**
     * The batch counterpart of insertCoolerEntity(CoolerEntity), with one Long per result instead of a
     * single Long.
     */
    public Object insertAll(List<CoolerEntity> records, Continuation<? super Long[]> cont);

    public Object setActive(String device, boolean active, Continuation<? super Unit> cont);

    /**
     * The only update here that reports an Integer rather than Unit. Callers that need to know
     * whether a row matched should use it.
     */
    public Object insertRecord(String macId, int count, long startTime, long endTime, boolean synced, Continuation<? super Integer> cont);

    /**
     * Takes the reading as a double together with a long value.
     */
    public Object saveReading(String macId, double registerData, long valAt10, Continuation<? super Unit> cont);

    public Object setFlagged(String macId, boolean enable, Continuation<? super Unit> cont);

}
