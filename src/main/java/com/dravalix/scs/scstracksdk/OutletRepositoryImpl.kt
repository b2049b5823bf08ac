/*
 * Moves outlet records between a remote Parse-backed store and a local cache, and blocks the
 * caller on every operation with runBlocking. Updates and assignments call the remote store first,
 * then write the result to the local store. Reads and bulk inserts use only the local store. The
 * last OutletEntity argument is true after a remote call succeeds and false for the locally
 * created fallback record.
 */
package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import java.util.UUID

internal class OutletRepositoryImpl(
    cloudStore: CloudStore,
    cache: ModelDao3,
    deviceId: String,
    networkManager: ScanController
) : BaseSyncRepository<CloudStore, ModelDao3>(cloudStore, cache), RecordDao {

    init {
        // The device id is kept because assignUser sends it to the remote store as the deviceId
        // parameter.
        this.deviceId = deviceId
        setStatus(networkManager)
    }

    override fun updateOutletDetails(
        outletTypeName: String,
        outletName: String,
        activationCode: String,
        oldOutletName: String
    ): Boolean = runBlocking {
        // The outlet is looked up by its old name, and its id is reused for the remote call and
        // the local record, so the outlet keeps its id when renamed.
        val outlet = localStore.findByName(oldOutletName)
        val objectId = outlet.outletId

        val params = HashMap<String, String>()
        params["opName"] = "updateOutlet"
        params["activationCode"] = activationCode
        params["outletId"] = objectId
        params["name"] = outletName
        params["type"] = outletTypeName

        try {
            remoteStore.deleteRecord(params)
            val localRecord = OutletEntity(objectId, outletName, -1, outletTypeName, true)
            // This runs only if the remote call did not throw; a ParseException leaves the cache
            // unchanged and returns false.
            localStore.update(localRecord)
            true
        } catch (e: ParseException) {
            Timber.e(e)
            false
        }
    }

    override fun updateRecord(outlet: OutletEntity): Int? = runBlocking { localStore.delete(outlet) }

    override fun findByCode(outletName: String): OutletEntity = runBlocking { localStore.findByName(outletName) }

    override fun assignUser(callingAppType: AppType, outletTypeName: String, outletName: String, activationCode: String): Boolean = runBlocking {
        val params = HashMap<String, String>()
        params["appType"] = callingAppType.toString()
        params["activationCode"] = activationCode
        params["deviceId"] = deviceId
        params["name"] = outletName
        params["type"] = outletTypeName

        try {
            val outletParseObject = remoteStore.findParseObject(params)
            val objectId = outletParseObject?.get("outletId")!!.toString()
            // Id, name and type come from the returned Parse object rather than the arguments, so
            // the cached record holds the server's values.
            localStore.insert(OutletEntity(objectId, outletParseObject["name"]!!.toString(), -1, outletParseObject["type"]!!.toString(), true))
            return@runBlocking true
        } catch (e: ParseException) {
            Timber.e(e)
        }

        // Cloud call failed: store the outlet locally under a random id
        localStore.insert(OutletEntity(UUID.randomUUID().toString(), outletName, -1, outletTypeName, false))

        // True is returned on both paths, so callers cannot tell a cloud assignment from the local
        // fallback.
        true
    }

    override fun findByName(outletId: String): OutletEntity = runBlocking { localStore.findByObjectId(outletId) }

    override fun insertAll(outlets: List<OutletEntity>) {
        runBlocking {
            localStore.insertAll(outlets)

            // After the bulk insert, only callbacks that are SyncableEntity are told to reset; the
            // others are skipped.
            callbacks.forEach {
                if (it is SyncableEntity)
                    it.notifyListenersReset()
            }
        }
    }

    override fun getAll(): List<OutletEntity> = runBlocking {
        localStore.getAll()
    }
}
