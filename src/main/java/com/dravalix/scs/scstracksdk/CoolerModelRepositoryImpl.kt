/*
 * Serves cooler model lookups from a local cache and refreshes that cache from a cloud query. Each
 * public method blocks the calling thread with runBlocking around suspend calls on localStore.
 * loadModels asks remoteStore for records updated at or after the newest cached update time and
 * saves each one through mapParseObjectToModelEntity. It then calls clearCache only when the
 * response held records.
 */
package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import org.json.JSONArray

internal class CoolerModelRepositoryImpl(cloudStore: CloudStore, cache: CoolerRecordDao) : BaseSyncRepository<CloudStore, CoolerRecordDao>(cloudStore, cache), CoolerModelRepository
{
    override fun findModelByName(modelName: String): CoolerModel?
    {
        return runBlocking { localStore.getModel(modelName) }
    }

    // Keeps only the direct children of the parent that have no children of their own, making one
    // extra query per child; for example, children A and B where only B has children yields [A].
    override fun findModelsByAddress(parentModelName: String): List<CoolerModel>
    {
        return runBlocking {
            val childModels = localStore.getModels(parentModelName)
            val leafModels = ArrayList<CoolerModel>()
            for(model in childModels)
            {
                val terminal = localStore.getModels(model.modelName)
                if(terminal.isEmpty())
                {
                    leafModels.add(model)
                }
            }
            return@runBlocking leafModels
        }
    }

    override fun loadModels(): Boolean
    {
        return runBlocking {
            val thread = Thread.currentThread()
            val threadName: String = thread.name

            // The newest cached update time is the lower bound of the query, so only records
            // changed since then are fetched, and the greaterThanOrEqualTo operator includes
            // records stamped exactly at that time.
            val lastRefresh = localStore.latestModelUpdateDateTime()

            try
            {
                val params: MutableMap<String, Any?> = HashMap()
                params["opName"] = "getCoolerModelProductTypeInfo"
                params["query.limit"] = batchSize2
                params["query.condition"] = "[{\"name\": \"updatedAt\", \"type\": \"date\", \"value\": \"${lastRefresh.format(
                    dateFormatter)}\", \"operator\": \"greaterThanOrEqualTo\"}]"

                val rsp: List<HashMap<String, Any?>> = remoteStore.queryRecords(params)
                for (model in rsp)
                {
                    mapParseObjectToModelEntity(model)
                }

                if(rsp.isNotEmpty())
                {
                    localStore.clearCache()
                }
            }
            catch(pe: ParseException)
            {
                val errorMessage = pe.message!!
                // A message containing "Invalid function" is not logged, but every ParseException
                // still makes the method return false.
                if(!errorMessage.contains("Invalid function"))
                {
                    Timber.e(pe)
                }
                return@runBlocking false
            }

            return@runBlocking true
        }
    }

    override fun getModels(): List<CoolerModel>
    {
        val coolerModels = runBlocking { localStore.models() }
        return coolerModels
    }

    override fun findModelByAddress(modelName: String): CoolerModel?
    {
        // Matches on the controller model name rather than on the model name used by
        // findModelByName.
        return runBlocking { localStore.getModelFromControllerModel(modelName) }
    }

    @Throws(ParseException::class)
    suspend fun mapParseObjectToModelEntity(values: HashMap<String, Any?>)
    {
        val modelName: Any?      = values["modelId"]
        val imageName: String    = values["imageName"] as? String ?: ""
        val parentName: String   = values["parent"] as? String ?: ""
        val dbId                 = values["objectId"] as? String ?: ""
        // ancestors may be missing
        val ancestorNames        = values["ancestors"]
        // updatedAt must be present, since a missing key throws a NullPointerException and aborts
        // the whole refresh loop.
        val updatedAt            = values["updatedAt"]!!.toString()
        // drop the trailing character before parsing
        val lastUpdated          = updatedAt.substring(0, updatedAt.length - 1)
        val updatedUtc           = LocalDateTime.parse(lastUpdated)

        // Ancestors are stored as a JSON array string only when they arrive as an ArrayList;
        // otherwise an empty string is stored.
        val names = if(ancestorNames is ArrayList<*>) { JSONArray(ancestorNames).toString() } else { "" }
        // A record whose modelId is not a String is skipped without error, and trim strips every
        // leading and trailing character at or below a space, control characters included.
        if(modelName is String) localStore.saveModel(CoolerModel(modelName.trim { it <= ' ' }, dbId.trim { it <= ' ' }, imageName, parentName.trim { it <= ' ' }, names.trim { it <= ' ' }, updatedUtc))
    }

    override fun findModel(modelId: String): CoolerModel?
    {
        return runBlocking { localStore.getModelById(modelId) }
    }
}
