/*
 * Checks the Room database that EventsDB.getInstance opens for the storekeeper app against a fixed
 * schema, and the foreign-key rules between coolers and the rows that name them. The first test
 * reads sqlite_master and room_master_table of the shared instance directly. The other two work on
 * a separate database from openTestDb, kept in db so the @After method can close it. Rows are
 * written through the SDK's data sources and, where none is used, through raw SQL on the open
 * helper.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The database as EventsDB.getInstance opens it, and the rules its schema keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsDbTest {
    /**
     * Set only by tests that open their own database; it stays null in the getInstance test, so
     * the shared instance is not closed here.
     */
    private var db: EventsDB? = null

    @After
    fun close() {
        db?.close()
    }

    @Test
    fun getInstanceOpensTheSixteenTablesOfTheGivenSchema() {
        val database = EventsDB.getInstance(ApplicationProvider.getApplicationContext(), AppType.STOREKEEPER)
        val tables = runBlocking { database.outletTypeDao().getAll() }
        assertTrue(tables.isEmpty())
        val names = mutableListOf<String>()
        // Room's own bookkeeping table and the ones SQLite and Android add are excluded, so only
        // entity tables are counted.
        database.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence','room_master_table')").use {
            while (it.moveToNext()) names.add(it.getString(0))
        }
        assertEquals(
            listOf("CoolerEventHistory", "CoolerStatHistory", "coolerModels", "coolers", "dump", "events", "log", "model", "outlet",
                "outletType", "register", "related_info", "scs_command", "serviceRequest", "soft_mode", "store_hours"),
            names.sorted()
        )
        // Room stores a hash of the schema here; changing any entity's columns alters it, so this
        // assertion tracks schema edits together with the version check below.
        database.openHelper.readableDatabase.query("SELECT identity_hash FROM room_master_table").use {
            it.moveToFirst()
            assertEquals("365b65ff35791ab7c48601050d7ab34c", it.getString(0))
        }
        assertEquals(38, database.openHelper.readableDatabase.version)
        // A second call returns the same object, not a newly opened database.
        assertTrue(database === EventsDB.getInstance(ApplicationProvider.getApplicationContext(), AppType.STOREKEEPER))
    }

    @Test
    fun deletingACoolerCascadesToItsRowsButLeavesOthers() {
        val database = openTestDb().also { db = it }
        val kept = database.addCooler("ABCDEFGHIJ123456789")
        val gone = database.addCooler("ABCDEFGHIJ987654321")
        val stats = StatisticsHistoryDataSourceImpl(database)
        val log = LogDataSourceImpl(database)
        runBlocking {
            // One statistic per cooler, so a cascade can be told apart from a delete of the whole
            // table.
            stats.insertItems(listOf(CoolerStatHistoryItem("t1a", kept, 1_000, 1, 4.0), CoolerStatHistoryItem("t1a", gone, 1_000, 1, 5.0)))
            log.insertEntry(LogItemEntity(gone, "ABCDEFGHIJ987654321", "A-2", 3, "connected", false, 2_000))
            // a service request belongs to the cooler it names, whatever its own id
            for (cooler in listOf(gone, kept)) database.openHelper.writableDatabase.execSQL(
                "INSERT INTO serviceRequest (cooler_id, svcRequestText, svcRequestStatus, svcRequestTimeUtc) VALUES (?, 'door', 0, 0)", arrayOf(cooler))
            // deleteProductType with the name's numeric tail gives back the id of the cooler to be
            // removed; the row itself goes through the raw delete below, which must affect exactly
            // one row.
            assertEquals(gone, database.coolersDao().deleteProductType("987654321")?.toLong())
            assertEquals(1, database.openHelper.writableDatabase.delete("coolers", "_id=?", arrayOf(gone)))
            // Only the kept cooler's statistic survives; the log, which held a single row for the
            // deleted cooler, ends up empty.
            assertEquals(1, stats.queryRange("ABCDEFGHIJ123456789", "t1a", 0, 5_000).size)
            assertEquals(0, stats.queryRange("ABCDEFGHIJ987654321", "t1a", 0, 5_000).size)
            assertTrue(log.getAllEntries().isEmpty())
            database.openHelper.readableDatabase.query("SELECT cooler_id FROM serviceRequest").use {
                // Exactly one service request remains, the one naming the kept cooler.
                assertTrue(it.moveToFirst() && it.getLong(0) == kept && it.count == 1)
            }
        }
    }

    @Test
    fun aCoolerNameIsStoredOnce() {
        val database = openTestDb().also { db = it }
        database.addCooler("ABCDEFGHIJ123456789", "1")
        val failure = runCatching { database.addCooler("ABCDEFGHIJ123456789", "2") }.exceptionOrNull()
        // Cooler names are unique: the second insert with the same name fails with a constraint
        // error instead of replacing the row.
        assertTrue(failure is android.database.sqlite.SQLiteConstraintException)
        // Nothing from the failed insert is stored, so a lookup by its second argument finds no
        // row.
        assertNull(runBlocking { database.coolersDao().getProductType("2") })
    }
}
