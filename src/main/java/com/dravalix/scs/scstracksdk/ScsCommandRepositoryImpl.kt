/*
 * Keeps a local cache of commands in step with cloud records and answers lookups from that cache.
 * isOpen pulls records page by page through cloud.queryRecords, turns each map into an ScsCommand
 * with parseCommand and stores the results. It then asks removeDeletedCommands which cached ids
 * are gone from the cloud. The getCommands overloads and getCommandsByModel read filtered rows
 * from the cache and pass them through collectCommands, which keeps only commands linked to the
 * given model or its listed ancestors. Each public method wraps its suspend calls in runBlocking,
 * so it blocks the calling thread.
 */
package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import org.json.JSONArray
import org.json.JSONException
import kotlinx.coroutines.runBlocking

internal class ScsCommandRepositoryImpl(
    private val cloud: CloudStore,
    private val cache: TrackEventDao
) : BaseSyncRepository<CloudStore, TrackEventDao>(cloud, cache), ScsCommandRepository {
    /**
     * @param m map data retrieved with cloud function getScsCommands
     */
    private fun parseCommand(m: HashMap<String, Any>): ScsCommand {
        // A missing or non-Int fwVerFrom becomes -1. A missing fwVerTo becomes 1999 when productId
        // is 1, and 2999 for any other productId, including a missing one.
        val fwVerFrom = if (m["fwVerFrom"] is Int) m["fwVerFrom"] as Int else -1
        val fwVerTo = (if (m["fwVerTo"] is Int) m["fwVerTo"] as Int else {
            if ((m["productId"] as? Int) == 1) 1999 else 2999
        })
        val updatedAt = m["updatedAt"]
        return ScsCommand(
            (m["objectId"] as? String) ?: "",
            (m["productId"] as? Int) ?: -1,
            fwVerFrom,
            fwVerTo,
            (m["interface"] as? String) ?: "",
            (m["name"] as? String) ?: "",
            (m["groupName"] as? String) ?: "",
            (m["value"] as? String) ?: "",
            (m["read"] as? String) ?: "",
            (m["write"] as? String) ?: "",
            LocalDateTime.parse(updatedAt!!.toString().substring(0, updatedAt.toString().length - 1)), // drops the trailing character
            m["modelIds"] as ArrayList<String>,
            (m["access"] as? String) ?: "rw"
        )
    }

    /**
     * Builds the result in two passes. Commands whose models contain sModelId come first. Then
     * commands for each id in the sUsageModelIds JSON array follow, in array order. For example,
     * with ancestors ["A","B"], a command tagged with both A and B is added once, during the A
     * pass.
     */
    private fun collectCommands(
        source: List<ScsCommand>,
        sModelId: String,
        sUsageModelIds: String
    ): ArrayList<ScsCommand> = ArrayList<ScsCommand>().apply {
            addAll(source.filter { it.models.contains(sModelId) })
            try {
                val arr = JSONArray(sUsageModelIds)
                for (i in 0 until arr.length()) {
                    val modelId = arr.getString(i)
                    // A command is skipped when one already in the list compares equal to it, so
                    // duplicates across passes are dropped.
                    source.filter { it.models.contains(modelId) }.forEach { c ->
                        if (isEmpty() || none { it.compareTo(c) == 0 }) add(c)
                    }
                }
            } catch (ignored: JSONException) {
            } catch (e: Exception) {
                // Invalid JSON keeps only the direct matches. Any other failure is passed to
                // Timber.e, and the list built so far is returned.
                Timber.e(e)
            }
    }

    @Suppress("UNCHECKED_CAST")
    override fun isOpen(): Boolean = runBlocking {
        var totalSize2 = 0
        try {
            while (true) {
                // The count is reset on each pass, so after the loop it holds only the last
                // batch's size.
                totalSize2 = 0
                // The query lower bound comes from the cache on every pass and uses
                // greaterThanOrEqualTo, so records stamped exactly at the bound are fetched again.
                val stamp: String = cache.observeEvents().format(dateFormatter)
                // get changes incrementally
                val data: List<HashMap<String, Any>> = cloud.queryRecords(HashMap<String, Any>().apply {
                    put("opName", "getScsCommands")
                    put("query.limit", batchSize2)
                    put(
                        "query.condition",
                        """[{"name": "updatedAt", "type": "date", "value": "$stamp", "operator": "greaterThanOrEqualTo"}]"""
                    )
                }) as List<HashMap<String, Any>>
                totalSize2 += data.size
                val list: List<ScsCommand> = data.map { parseCommand(it) }
                if (list.isNotEmpty()) cache.insertEvents(list)!!
                // Only a full page leads to another query. For example, with batchSize2 of 100,
                // pages of 100 then 37 make two queries.
                if (data.size != batchSize2) break
            }
            val deleteSize = removeDeletedCommands()
            // cache.clearAll runs when the last batch was non-empty or some cached ids are missing
            // from the cloud.
            if (totalSize2 > 0 || deleteSize > 0) cache.clearAll()

            true
        } catch (e: ParseException) {
            // Errors whose message contains "Invalid function" are not passed to Timber.e. The
            // refresh still returns false.
            if (!e.message!!.contains("Invalid function"))
                Timber.e(e)
            false
        }
    }

    override fun getCommands(
        category: Int,
        coolerType: Int,
        modelName: String,
        ancestors: String,
        softMode: String
    ): Map<String, List<ScsCommand>> = runBlocking {
        // Groups keep the order that collectCommands produced. toSortedMap orders the groupName
        // keys in natural string order.
        cache.getEventsFiltered(
            category,
            coolerType,
            softMode
        ).run {
            collectCommands(this, modelName, ancestors)
        }.groupBy { it.groupName }.toSortedMap()
    }

    override fun getCommands(
        category: Int,
        coolerType: Int,
        modelName: String,
        ancestors: String,
        commandName: String,
        iRet: String
    ): List<ScsCommand> = runBlocking {
        cache.getEventsByStatus(
            coolerType,
            commandName,
            iRet
        ).run {
            collectCommands(this, modelName, ancestors)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun removeDeletedCommands(): Int {
        var totalDeleted = 0
        try {
            val result = cloud.queryRecords(HashMap<String, Any>().apply {
                put("opName", "getScsCommandIds")
            }) as List<HashMap<String, Any>>
            val cloudIds: MutableList<String> = mutableListOf()
            for (map in result) {
                // An entry without a String objectId adds "" to the list instead of being skipped.
                cloudIds.add((map["objectId"] as? String) ?: "")
            }
            val localIds: List<String> = cache.getAllNames()
            // Each cached id not found among the cloud ids adds whatever cache.countEvents returns
            // for it to the total.
            localIds.forEach { id ->
                if (id !in cloudIds)
                    totalDeleted += cache.countEvents(id)
            }
        } catch (e: ParseException) {
            if (!e.message!!.contains("Invalid function"))
                Timber.e(e)
        } finally {
            // any other failure is swallowed as well
            return totalDeleted
        }
    }

    /**
     * Differs from getCommands only in its cache source, which is filtered by cooler type alone.
     */
    override fun getCommandsByModel(
        coolerType: Int,
        modelName: String,
        ancestors: String
    ): List<ScsCommand> = runBlocking {
        cache.getCommandsByCooler(coolerType).run {
            collectCommands(this, modelName, ancestors)
        }
    }
}
