package com.dravalix.scs.scstracksdk

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import com.parse.ParseObject
import org.json.JSONObject
import java.lang.reflect.Proxy

/** A fresh events.db of the app's own schema (EventsDB_Impl) for each test. */
internal fun openTestDb(): EventsDB {
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.deleteDatabase("events.db")
    return Room.databaseBuilder(context, EventsDB::class.java, "events.db").allowMainThreadQueries().build()
}

/** The repositories here work on the local store only; any call to the cloud fails the test. */
internal fun noCloud(): CloudStore = cloud { name, _ -> throw AssertionError("cloud called: $name") }

/**
 * A backend that answers the repositories' cloud calls with [answer] (method name and parameter
 * map); a thrown ParseException is the backend's refusal.
 */
@Suppress("UNCHECKED_CAST")
internal fun cloud(answer: (String, Any?) -> Any?): CloudStore = object : CloudStore {
    override suspend fun queryRecords(params: Map<String, *>): List<HashMap<String, Any>> =
        answer("queryRecords", params) as List<HashMap<String, Any>>
    override fun getPendingObjects(): List<ParseObject> = answer("getPendingObjects", null) as List<ParseObject>
    override suspend fun fetchLatestTimestamp(params: Map<String, String>): Long = answer("fetchLatestTimestamp", params) as Long
    override suspend fun insertRecord(params: Map<String, String>): Boolean = answer("insertRecord", params) as Boolean
    override suspend fun importJson(json: JSONObject) { answer("importJson", json) }
    override suspend fun deleteRecord(params: Map<String, String>): Boolean = answer("deleteRecord", params) as Boolean
    override suspend fun updateRecord(params: Map<String, String>): Boolean = answer("updateRecord", params) as Boolean
    override fun clearAll() { answer("clearAll", null) }
    override suspend fun isSynced(params: Map<String, String>): Boolean = answer("isSynced", params) as Boolean
    override suspend fun updateRecordById(id: Long, params: Map<String, String>) { answer("updateRecordById", params) }
    override suspend fun isCoolerClaimed(params: Map<String, String>): Boolean = answer("isCoolerClaimed", params) as Boolean
    override suspend fun findParseObject(params: Map<String, String>): ParseObject? = answer("findParseObject", params) as ParseObject?
}

/** The network monitor the outlet repository takes; it is never asked here. */
internal fun noNetwork(): ScanController = Proxy.newProxyInstance(
    ScanController::class.java.classLoader, arrayOf(ScanController::class.java)
) { _, method, _ -> throw AssertionError("network monitor called: ${method.name}") } as ScanController

/** Stores a cooler row the way the coolers DAO does and returns its row id. */
internal fun EventsDB.addCooler(name: String, serial: String = name.takeLast(9)): Long = runBlocking {
    val cooler = CoolerData()
    cooler.setName(name)
    cooler.setSerial(serial)
    cooler.setFriendlyName(name)
    coolersDao().insertProductType(cooler)
}

/** Stores what a passed activation leaves: the code, and the app id and endpoint of the backend stand-in. */
internal fun SettingsStore.storePassedActivation(code: String) {
    isSupported(ActivationSettings(true, "Melnoria", BackendStandIn.appId(), 4, "client-key", code, BackendStandIn.serverUrl()))
}
