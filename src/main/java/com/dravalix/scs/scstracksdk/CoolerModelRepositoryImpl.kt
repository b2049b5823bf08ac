package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import org.json.JSONArray

/**
 * Reads come from localStore only; refreshModels pulls remote changes into it. Every call blocks
 * the calling thread until the store call finishes.
 */
internal class CoolerModelRepositoryImpl(cloudStore: CloudStore, cache: ModelCache) : CachedRepository<CloudStore, ModelCache>(cloudStore, cache), CoolerModelRepository
{
    override fun getModel(modelName: String): CoolerModel?
    {
        return runBlocking { localStore.getModelByName(modelName) }
    }

    override fun getPhysicalCoolerModels(parentModelName: String): List<CoolerModel>
    {
        return runBlocking {
            val childModels = localStore.getChildModels(parentModelName = parentModelName)
            val leafModels = ArrayList<CoolerModel>()
            for(model in childModels)
            {
                // Only direct children of the parent are returned, and only those that have no
                // children of their own. Deeper descendants are never examined.
                val terminal = localStore.getChildModels(parentModelName = model.modelName)
                if(terminal.isEmpty())
                {
                    leafModels.add(model)
                }
            }
            return@runBlocking leafModels
        }
    }

    override fun refreshModels(): Boolean
    {
        return runBlocking {
            val thread = Thread.currentThread()
            val threadName: String = thread.name

            val lastRefresh = localStore.getLastRefreshTime()

            try
            {
                val params: MutableMap<String, Any?> = HashMap()
                params["opName"] = "getCoolerModelProductTypeInfo"
                params["query.limit"] = batchSize2
                // The condition is greaterThanOrEqualTo, so records updated exactly at the last
                // refresh time are fetched and saved again.
                params["query.condition"] = "[{\"name\": \"updatedAt\", \"type\": \"date\", \"value\": \"${lastRefresh.format(
                    dateFormatter)}\", \"operator\": \"greaterThanOrEqualTo\"}]"

                val rsp: List<HashMap<String, Any?>> = remoteStore.queryRecords(params)
                for (model in rsp)
                {
                    mapParseObjectToModelEntity(model)
                }

                // An empty response commits nothing and still returns true.
                if(rsp.isNotEmpty())
                {
                    localStore.commitModels()
                }
            }
            catch(pe: ParseException)
            {
                val errorMessage = pe.message!!
                // Errors whose message contains "Invalid function" are not logged, but still
                // return false.
                if(!errorMessage.contains("Invalid function"))
                {
                    Timber.e(pe)
                }
                return@runBlocking false
            }

            return@runBlocking true
        }
    }

    override fun getCoolerModels(): List<CoolerModel>
    {
        val coolerModels = runBlocking { localStore.getAllModels() }
        return coolerModels
    }

    override fun getModelFromController(modelName: String): CoolerModel?
    {
        return runBlocking { localStore.fetchModelByName(modelName) }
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
        val updatedAt            = values["updatedAt"]!!.toString()
        // drop the trailing character before parsing
        val lastUpdated          = updatedAt.substring(0, updatedAt.length - 1)
        val updatedUtc           = LocalDateTime.parse(lastUpdated)

        // A list of ancestors is stored as JSON array text. Anything else is stored as an empty
        // string.
        val names = if(ancestorNames is ArrayList<*>) { JSONArray(ancestorNames).toString() } else { "" }
        // Records without a String modelId are skipped. Trimming removes spaces and all control
        // characters.
        if(modelName is String) localStore.saveModel(CoolerModel(modelName = modelName.trim { it <= ' ' }, dbId = dbId.trim { it <= ' ' }, imageName = imageName, parentId = parentName.trim { it <= ' ' }, ancestors = names.trim { it <= ' ' }, rowVersion = updatedUtc))
    }

    override fun getModelById(modelId: String): CoolerModel?
    {
        return runBlocking { localStore.getModelById(modelId) }
    }
}
