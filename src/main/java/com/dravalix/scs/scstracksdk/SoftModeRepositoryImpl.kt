/*
 * Serves soft-mode entries from a local store and refreshes that store from a remote query
 * service. The lookup methods read localStore inside runBlocking and keep entries whose models
 * list holds the given model name. They then add entries reached through a JSON array of ancestor
 * names, skipping any softModeId already taken. hasOutlets pages remote records through
 * parseSoftMode into localStore and calls removeDeletedSoftModes once a page comes back shorter
 * than batchSize2.
 */
package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import org.threeten.bp.LocalDateTime
import timber.log.Timber
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException

internal class SoftModeRepositoryImpl(cloudStore: CloudStore, cache: TrackDao2) :
    BaseSyncRepository<CloudStore, TrackDao2>(cloudStore, cache), SoftModeRepository {
    /**
     * Blocks the caller until the store read ends. Direct model matches come first, then ancestor
     * matches in array order, and the stable sort by displayOrder keeps that order among equal
     * values.
     */
    override fun getSoftModes(
        softModeType: String,
        modelName: String,
        ancestors: String
    ) = runBlocking {
        val list = ArrayList<SoftModeEntity>()

        val typeList = localStore.findByName(softModeType)

        list.addAll(typeList.filter {
            it.models.contains(modelName)
        })

        // With ancestors of ["A","B"], entries for A are added, then entries for B whose
        // softModeId is not yet present. Text that is not a JSON array leaves only the direct
        // matches, with nothing logged.
        try {
            val ancestorList = JSONArray(ancestors)
            for (index in 0 until ancestorList.length()) {
                typeList.filter {
                    it.models.contains(ancestorList.getString(index))
                }.forEach { soft ->
                    if (!list.any { it.softModeId == soft.softModeId }) {
                        list.add(soft)
                    }
                }
            }
        } catch (ex: JSONException) {

        } catch (ex: Exception) {
            Timber.e(ex)
        }

        list.sortedBy { it.displayOrder }
    }


    override fun getAllSoftModes(modelName: String, ancestors: String) = runBlocking {
        val list = ArrayList<SoftModeEntity>()


        val all = localStore.getAll()

        // distinctBy keeps the first entry of each softModeId, so duplicates in the store
        // collapse; unlike getSoftModes, the result is not sorted.
        list.addAll(all.filter {
            it.models.contains(modelName)
        }.distinctBy { it.softModeId })

        try {
            val ancestorList = JSONArray(ancestors)
            for (index in 0 until ancestorList.length()) {
                all.filter {
                    it.models.contains(ancestorList.getString(index))
                }.distinctBy { it.softModeId }.forEach { soft ->
                    if (!list.any { it.softModeId == soft.softModeId }) {
                        list.add(soft)
                    }
                }
            }
        } catch (ex: JSONException) {

        } catch (ex: Exception) {
            Timber.e(ex)
        }

        list
    }

    override fun findSoftMode(modelName: String, ancestors: String, softModeId: String) = runBlocking {
        val list = ArrayList<SoftModeEntity>()


        val all = localStore.getAll()

        // Only entries with the requested softModeId survive, so a direct match wins and ancestor
        // entries are added only when none matched; the result is null when nothing matches.
        list.addAll(all.filter {
            it.models.contains(modelName) && it.softModeId == softModeId
        })

        try {
            val ancestorList = JSONArray(ancestors)
            for (index in 0 until ancestorList.length()) {
                all.filter {
                    it.models.contains(ancestorList.getString(index)) && it.softModeId == softModeId
                }.forEach { soft ->
                    if (!list.any { it.softModeId == soft.softModeId }) {
                        list.add(soft)
                    }
                }
            }
        } catch (ex: JSONException) {

        } catch (ex: Exception) {
            Timber.e(ex)
        }

        list.firstOrNull()
    }

    override fun getAllOutlets() = runBlocking {
        // Returns every stored entry, with no model or ancestor filter.
        localStore.getAll()
    }

    override fun hasOutlets(): Boolean {
        val threadName = Thread.currentThread().name
        try {


            // Each pass queries records whose updatedAt is at or after the store's current time,
            // with batchSize2 as the page size.
            runBlocking {
                do {
                    val formattedDate =
                        localStore.getCurrentTime().format(dateFormatter)
                    val params = HashMap<String, Any>()
                    params["opName"] = "getSoftModes"
                    params["query.limit"] = batchSize2
                    params["query.condition"] =
                        "[{\"name\": \"updatedAt\", \"type\": \"date\", \"value\": \"$formattedDate\", \"operator\": \"greaterThanOrEqualTo\"}]"
                    val start = System.currentTimeMillis()

                    val response = remoteStore.queryRecords(params)


                    val elapsedTime = System.currentTimeMillis() - start


                    val softModes = ArrayList<SoftModeEntity>()
                    // A record without updatedAt makes parseSoftMode throw a non-Parse exception,
                    // which leaves hasOutlets by propagating rather than returning false.
                    for (element in response) {

                        val softMode = parseSoftMode(this@SoftModeRepositoryImpl, element)
                        softModes.add(softMode)
                    }

                    if (softModes.isNotEmpty()) {
                        localStore.insertAll(softModes)
                    }

                    // A short page means the last page has been fetched
                    if (response.size != batchSize2) {
                        val disposedRecords = removeDeletedSoftModes()


                        // The store is cleared when the last page held records or
                        // removeDeletedSoftModes counted any stale rows; an empty last page with
                        // no stale rows leaves it as it is.
                        if (response.isEmpty().not() || disposedRecords > 0) {

                            localStore.clear()
                        }
                        break
                    }
                } while (true)
            }

            // Reached only after the final page. A ParseException yields false and is logged
            // unless its message mentions an invalid function; other exceptions propagate.
            return true

        } catch (ex: ParseException) {
            if (ex.message!!.contains("Invalid function").not()) {
                Timber.e(ex)
            }
        }





        return false
    }

    internal suspend fun removeDeletedSoftModes(): Int {
        var disposedRecords = 0
        val params = HashMap<String, Any>()
        params["opName"] = "getSoftModeIds"
        // The return inside finally hands back the count even when the query throws, and it also
        // discards any exception not caught here.
        try {
            val response = remoteStore.queryRecords(params)


            // A record lacking a string objectId maps to an empty id.
            val idList: MutableList<String> = response.map {
                it["objectId"] as? String ?: ""
            }.toMutableList()

            // Counts the rows of each local name that is absent from the remote id list; no rows
            // are deleted here.
            for (localId in localStore.getNames()) {
                if (idList.contains(localId).not()) {


                    disposedRecords += localStore.countByName(localId)
                }
            }


        } catch (ex: ParseException) {
            if (ex.message!!.contains("Invalid function").not()) {
                Timber.e(ex)
            }
        } finally {
            // Any failure still reports the count gathered so far
            return disposedRecords
        }
    }

    companion object {
        fun parseSoftMode(
            repository: SoftModeRepositoryImpl,
            record: HashMap<String, Any?>
        ): SoftModeEntity {
            // Missing or mistyped fields fall back to empty strings, zero and empty lists, but
            // updatedAt must be present.
            return SoftModeEntity(
                record["objectId"] as? String ?: "",
                record["name"] as? String ?: "",
                record["displayName"] as? String ?: "",
                record["description"] as? String ?: "",
                record["imageName"] as? String ?: "",
                record["type"] as? String ?: "",
                record["order"] as? Int ?: 0,
                record["updatedAt"]!!.run {
                    val text = toString()
                    // The last character of the timestamp is dropped before parsing
                    val utcDateTime = text.substring(0, text.length - 1)
                    // For text of length n, the first n - 1 characters go to LocalDateTime.parse,
                    // which needs ISO local date-time form; an empty value throws from substring.
                    LocalDateTime.parse(utcDateTime)
                },
                record["modelIds"] as ArrayList<String>? ?: ArrayList(),
                record["related"] as ArrayList<String>? ?: ArrayList()
            )
        }
    }
}
