/*
 * Data-access contract for stored RegisterData commands per machine, written as Kotlin suspend
 * functions: each method takes a Continuation and returns either its result or the
 * coroutine-suspended marker, delivering the result through the continuation later. It extends
 * BaseDao, so implementers also carry that contract.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ProductSettingsDao extends BaseDao {

    Object saveCommand(RegisterData registerData, boolean enabled, Continuation<? super Integer> continuation);

    Object findCommand(String machineId, String name, Continuation<? super RegisterData> continuation);

    Object listCommands(String machineId, boolean enabled, Continuation<? super List<RegisterData>> continuation);

    Object updateCommandValue(String machineId, String commandId, int value, String valueBytes, long timestamp, Continuation<? super Integer> continuation);

    Object updateFwRange(String machineId, String commandId, int value, long timestamp, Continuation<? super Integer> continuation);

    Object updateProductSetting(String machineId, String deviceData, double param, long timestamp, Continuation<? super Integer> continuation);

    Object deleteCommandsBefore(String machineId, String deviceData, long param, Continuation<? super Integer> continuation);
}
