/*
 * Abstract data-access contract for product types stored as CoolerData, command groups as
 * TrackData, and per-client commands, scan times and flags keyed by scsClientId. Every method
 * except getProductTypeIds is a Kotlin suspend function seen from Java: it takes a Continuation
 * and returns either its result or the coroutine-suspended marker, with the result delivered later
 * through that continuation.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class ProductTypeDao {

    public abstract Object getProductType(String productTypeId, Continuation<? super CoolerData> continuation);

    /**
     * The one member with no Continuation: it returns its list directly, so the caller waits until
     * the list is ready.
     */
    public abstract List<String> getProductTypeIds();

    public abstract Object getAllProductTypes(Continuation<? super List<CoolerData>> continuation);

    public abstract Object deleteProductType(String productTypeId, Continuation<? super Integer> continuation);

    public abstract Object getCommandGroup(String scsClientId, Continuation<? super TrackData> continuation);

    /**
     * Unit results carry no value; the continuation only signals completion.
     */
    public abstract Object resetLastCompleteTime(String scsClientId, Continuation<? super Unit> continuation);

    public abstract Object updateTimestamp(String scsClientId, long version, Continuation<? super Integer> continuation);

    /**
     * countCommandsInRange and updateTrackedEvent take the same parameter list, so a change to
     * the meaning of one range argument applies to both.
     */
    public abstract Object countCommandsInRange(String scsClientId, int start, long end, long register,
            Continuation<? super Integer> continuation);

    public abstract Object insertProductType(CoolerData productType, Continuation<? super Long> continuation);

    /**
     * The continuation receives a Long array, where insertProductType gives a single Long.
     */
    public abstract Object insertProductTypes(List<CoolerData> commands, Continuation<? super Long[]> continuation);

    public abstract Object updateProductType(CoolerData command, Continuation<? super Integer> continuation);

    public abstract Object updateTrackedEvent(String scsClientId, int start, long end, long register,
            Continuation<? super Integer> continuation);

    /**
     * timestamp is a boxed Long, unlike the long timestamps of the other methods, so its type
     * admits null.
     */
    public abstract Object updateSetPoint(String scsClientId, double setPoint, Long timestamp, Continuation<? super Unit> continuation);

    public abstract Object insertOrUpdateProductType(CoolerData appSettings, Continuation<? super Unit> continuation);

    /**
     * bit, size and command are three adjacent longs, so swapping them at a call site still
     * compiles; callers must keep this positional order exactly.
     */
    public abstract Object insertCommand(String scsClientId, String register, int offset, long bit, long size, long command, int flags,
            double value, Continuation<? super Unit> continuation);

    public abstract Object updateConnectionStartTime(String scsClientId, long scanTime, long timestamp, Continuation<? super Unit> continuation);

    public abstract Object deleteCommand(String scsClientId, String register, Continuation<? super Integer> continuation);

    public abstract Object deleteCommandsBefore(String scsClientId, long cutoffTime, Continuation<? super Unit> continuation);

    public abstract Object countCommands(String scsClientId, String readResult, Continuation<? super Integer> continuation);

    /**
     * Unlike its neighbours this method takes no scsClientId; its first String is writeResult,
     * followed by five more values.
     */
    public abstract Object updateScanTime(String writeResult, long size, int fwVersion, boolean flag, long read,
            long readResult, Continuation<? super Integer> continuation);

    public abstract Object setEnabled(String scsClientId, boolean enabled, Continuation<? super Unit> continuation);

    public abstract Object setProgress(String scsClientId, String register, int fwOffset, boolean commandEnabled,
            long fwVersion, Continuation<? super Unit> continuation);

    public abstract Object setScanStatus(String scsClientId, boolean active, Continuation<? super Unit> continuation);
}
