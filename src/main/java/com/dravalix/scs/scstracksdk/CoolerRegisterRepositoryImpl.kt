/*
 * Adapts cooler register reads and writes for the TrackRecordDao interface by forwarding each call
 * to the inherited localStore. Every method wraps its store call in runBlocking, so callers are
 * blocked until the store finishes. Store results are returned unchanged.
 */
package com.dravalix.scs.scstracksdk

import kotlinx.coroutines.runBlocking

class CoolerRegisterRepositoryImpl(
    cloudStore: CloudStore,
    cache: ProductSettingsDao
) : BaseSyncRepository<CloudStore, ProductSettingsDao>(cloudStore, cache), TrackRecordDao {
    // The same timestamp is used for both time fields of the new record.
    private fun toCoolerRegister(
        id: Long,
        coolerId: String,
        registerName: String,
        registerType: Int,
        registerValue: String,
        registerMultiply: Double,
        registerOffset: Double,
        ts: Long
    ): RegisterData =
        RegisterData(id, coolerId, registerName, registerType, registerValue, registerMultiply, registerOffset, ts, ts)

    /**
     * The result is whatever saveCommand returns, and forceUpdate is passed through untouched.
     */
    override fun saveRegister(id: Long, coolerName: String, register: String, registerType: Int, registerValue: String, registerMultiply: Double, registerOffset: Double, forceUpdate:Boolean, ts: Long): Int = runBlocking {
        localStore.saveCommand(toCoolerRegister(id, coolerName, register, registerType, registerValue, registerMultiply, registerOffset, ts), forceUpdate)
    }

    override fun getRegisterMap(coolerName: String): Map<String, RegisterData> = runBlocking {
        // Passes false for the second listCommands argument, as getRegisters does when
        // throughCloud is false. If two rows share a registerName, associateBy keeps the later
        // one.
        localStore.listCommands(coolerName, false).associateBy { it.registerName }
    }

    override fun findRegister(coolerName: String, register: String): RegisterData? = runBlocking {
        localStore.findCommand(coolerName, register)
    }

    override fun setRegister(coolerName: String, registerName: String, registerCount: Int, registerValue: String, throughCloud: Boolean, ts: Long): Int = runBlocking {
        localStore.updateCommandValue(coolerName, registerName, registerCount, registerValue, ts)
    }

    /**
     * A double value is written through updateProductSetting, while setIntValue uses
     * updateFwRange.
     */
    override fun setDoubleValue(coolerName: String, registerName: String, temp: Double, ts: Long): Int = runBlocking {
        localStore.updateProductSetting(coolerName, registerName, temp, ts)
    }

    override fun setIntValue(coolerName: String, registerName: String, count: Int, ts: Long): Int = runBlocking {
        localStore.updateFwRange(coolerName, registerName, count, ts)
    }

    override fun saveDisplayLeds(id: Long, coolerName: String, register: String, registerType: Int, registerValue: Int, registerMultiply: Double, registerOffset: Double, forceUpdate:Boolean, ts: Long): Int = runBlocking {
        // The integer value is stored as its decimal string, so 12 becomes "12", in the same
        // record shape saveRegister uses.
        localStore.saveCommand(toCoolerRegister(id, coolerName, register, registerType, registerValue.toString(), registerMultiply, registerOffset, ts), forceUpdate)
    }

    override fun updateStatus(coolerName: String, registerName: String, ts: Long): Int = runBlocking {
        // The status update removes the register's commands selected by the ts cutoff in
        // deleteCommandsBefore.
        localStore.deleteCommandsBefore(coolerName, registerName, ts)
    }

    override fun getRegisters(coolerName: String, throughCloud: Boolean): List<RegisterData> = runBlocking{
        localStore.listCommands(coolerName, throughCloud)
    }
}
