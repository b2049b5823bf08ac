/*
 * Keeps a local cache of related-info rows in step with a cloud store. isReady pulls records
 * changed since the cache's latest timestamp in batches, splits each record into entities through
 * toRelatedInfos, stores them, then runs removeDeletedRelatedInfo. getRelatedInfo reads only the
 * cache, so it sees whatever the last successful isReady stored. Both public calls block the
 * calling thread with runBlocking until the store calls finish.
 */
package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException

/**
 * remoteStore, localStore, dateFormatter and batchSize2 are not declared here and come from the
 * inherited types.
 */
open class RelatedInfoRepositoryImpl(cloudStore: CloudStore, cache: CoolerEventDao) : BaseSyncRepository<CloudStore, CoolerEventDao>(cloudStore, cache), SettingsQuery {

    /**
     * Turns one remote record into one RelatedInfoEntity per non-reserved field.
     */
    private fun toRelatedInfos(map: HashMap<String, Any?>): List<RelatedInfoEntity> {
        val ret = mutableListOf<RelatedInfoEntity>()
        // Missing or non-String ids and names become empty strings, and a missing or non-Int
        // productType becomes 1.
        val coolerId = map["objectId"] as? String ?: ""
        val coolerName = map["type"] as? String ?: ""
        val modelName = map["modelId"] as? String ?: ""
        // updatedAt must be present, because the !! throws otherwise.
        val lastUpdateDateString = map["updatedAt"]!!.toString()
        val productType = map["productType"] as? Int ?: 1
        // The final character is cut before parsing because LocalDateTime.parse accepts no zone
        // suffix, so text ending in Z keeps only its local date-time part.
        val lastUpdateDateTicks = LocalDateTime.parse(lastUpdateDateString.substring(0, lastUpdateDateString.length - 1))
        map.forEach {
            // Reserved keys are copied into every entity instead of becoming entities themselves,
            // and every other key yields exactly one entity.
            if (it.key == "updatedAt" || it.key == "productType" || it.key == "type" || it.key == "objectId" || it.key == "modelId") {
            } else {
                val item: RelatedInfoEntity
                val temp = it.value.toString()
                when (it.value) {
                    is ArrayList<*> -> {
                        val v1 = try {
                            // List values are stored as JSON array text, so a list of a and b
                            // becomes ["a","b"]; if conversion fails, the plain toString form is
                            // kept.
                            JSONArray(it.value as ArrayList<String>).toString()
                        } catch (e: JSONException) {
                            Timber.e(e)
                            temp
                        }
                        item = RelatedInfoEntity(
                                coolerId,
                                modelName,
                                productType,
                                lastUpdateDateTicks,
                                coolerName,
                                it.key,
                                v1)
                    }
                    else -> {
                        item = RelatedInfoEntity(
                                coolerId,
                                modelName,
                                productType,
                                lastUpdateDateTicks,
                                coolerName,
                                it.key,
                                temp)
                    }
                }
                ret.add(item)
            }
        }
        return ret
    }

    /**
     * Asks the server for every id, then sums countByCoolerId for each local id missing from that
     * list. Returns 0 when the server function is not available.
     */
    suspend fun removeDeletedRelatedInfo(): Int {
        var ret = 0
        val param = HashMap<String, Any?>()
        param["opName"] = "getRelatedInfoIds"
        try {
            val remoteCoolerEvents = remoteStore.queryRecords(param)
            val remoteCoolerIds = mutableListOf<String>()
            remoteCoolerEvents.forEach {
                remoteCoolerIds.add(it["objectId"] as? String ?: "")
            }
            val localCoolerIds = localStore.getAllCoolerNames()
            // only ids that no longer exist on the server
            localCoolerIds.forEach {
                if (!remoteCoolerIds.contains(it)) {
                    ret += localStore.countByCoolerId(it)
                }
            }

        } catch (e: ParseException) {
            // related info not ready server side
            if (!e.message!!.contains("Invalid function"))
                Timber.e(e)
        }
        return ret
    }

    /**
     * 從遠端取相關資料並放入快取中
     *
     * @return 是否成功從遠端取得資料
     */
    override fun isReady(): Boolean {
        return runBlocking {
            var hasNext = true
            try {
                while (hasNext) {
                    // The start point is re-read from the cache on each pass, so after a batch is
                    // inserted the next query begins at the newest stored timestamp. Because the
                    // operator is greaterThanOrEqualTo, rows at exactly that time are fetched
                    // again.
                    val since = localStore.getSummary() as LocalDateTime
                    val sinceString = since.format(dateFormatter)
                    val param = HashMap<String, Any?>()
                    param["opName"] = "getRelatedInfos"
                    param["query.limit"] = batchSize2
                    param["query.condition"] = "[{\"name\": \"updatedAt\", \"type\": \"date\", \"value\": \"$sinceString\", \"operator\": \"greaterThanOrEqualTo\"}]"
                    val startAt = System.currentTimeMillis()
                    val resp = remoteStore.queryRecords(param)
                    val finishAt = System.currentTimeMillis()
                    val cs = mutableListOf<RelatedInfoEntity>()
                    resp.forEach {
                        cs.addAll(toRelatedInfos(it))
                    }
                    if (cs.isNotEmpty())
                        localStore.insertAll(cs)
                    // a full batch means there may be more to fetch
                    hasNext = resp.size == batchSize2
                }
                // Runs only after paging finishes, and its count is discarded.
                removeDeletedRelatedInfo()
                return@runBlocking true
            } catch (e: ParseException) {
                // related info not ready server side
                if (!e.message!!.contains("Invalid function"))
                    Timber.e(e)
                // Any ParseException ends the sync with false, and rows already inserted stay
                // cached.
                return@runBlocking false
            }
        }
    }

    /**
     * 從本地查詢特定RI
     *
     * @param relatedInfoType
     *  related info type
     *
     * @param modelName
     *  the model name
     *
     * @param ancestors ancestor model names as a JSON array
     *
     * @return list of RelatedInfoEntity
     */
    override fun getRelatedInfo(relatedInfoType: String, modelName: String, ancestors: String): List<RelatedInfoEntity> {
        return runBlocking {
            // Rows whose model matches exactly are taken first and win over every ancestor row.
            val coolerOrders = localStore.findEventsByCoolerId(relatedInfoType)
            val ret = mutableListOf<RelatedInfoEntity>()
            ret.addAll(coolerOrders.filter {
                (it.modelName == modelName)
            })
            try {
                val ancestorNames = JSONArray(ancestors)
                // Ancestors are walked in array order, so earlier entries take priority. For
                // example, if the model has A, the first ancestor has A and B, and the second has
                // B and C, the result is A from the model, B from the first ancestor and C from
                // the second.
                for (i in 0 until ancestorNames.length()) {
                    val levelCoolerOrders = coolerOrders.filter {
                        (it.modelName == ancestorNames.getString(i))
                    }
                    // items already taken from a closer model are not added again
                    levelCoolerOrders.forEach {
                        if (ret.isEmpty() || ret.none { mit -> mit.itemName == it.itemName })
                            ret.add(it)
                    }
                }
            } catch (e: JSONException) {
            } catch (e: Exception) {
                // Malformed ancestor JSON is ignored without logging, and any other error is
                // logged. In both cases the rows collected so far are returned.
                Timber.e(e)
            }
            ret
        }
    }
}
