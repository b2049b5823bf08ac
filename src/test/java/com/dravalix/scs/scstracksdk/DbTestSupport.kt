package com.dravalix.scs.scstracksdk

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Proxy

/** A fresh events.db of the app's own schema (EventsDB_Impl) for each test. */
internal fun openTestDb(): EventsDB {
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.deleteDatabase("events.db")
    return Room.databaseBuilder(context, EventsDB::class.java, "events.db").allowMainThreadQueries().build()
}

/** The repositories here work on the local store only; any call to the cloud fails the test. */
internal fun noCloud(): CloudStore = Proxy.newProxyInstance(
    CloudStore::class.java.classLoader, arrayOf(CloudStore::class.java)
) { _, method, _ -> throw AssertionError("cloud called: ${method.name}") } as CloudStore

/** Stores a cooler row the way the coolers DAO does and returns its row id. */
internal fun EventsDB.addCooler(name: String, serial: String = name.takeLast(9)): Long = runBlocking {
    val cooler = CoolerData()
    cooler.setName(name)
    cooler.setSerial(serial)
    cooler.setFriendlyName(name)
    coolersDao().insertProductType(cooler)
}
