/*
 * Exercises CoolersRepositoryImpl over a fresh Room database and a Parse backend set up by
 * BackendStandIn, acting for a storekeeper with activation code CODE. Each test uses a random
 * controller name, so rows another test left on the backend do not collide with its own. Local
 * changes are checked through the repository's find methods, backend-bound ones (claim, outlet
 * assignment, rename, removal) through their return values and the local row afterwards, and each
 * cooler the repository publishes is collected in published.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import android.os.SystemClock
import com.parse.Parse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystem
import java.util.UUID

/**
 * The coolers jobs through CoolersRepositoryImpl on the app's own schema, with CloudCoolerService against the
 * backend stand-in. Each test begins behind the licence checks: the storekeeper activation code a passed
 * activation leaves is the code the repository is given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoolersTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: EventsDB
    private lateinit var coolers: CoolersRepositoryImpl
    /**
     * Each cooler passed to publishCooler, in order; a test clears it before the step whose
     * publishing it checks.
     */
    private val published = mutableListOf<CoolerEntity>()
    /** A controller name of its own per test (10 characters, then oem, bottler and brand ids), as the backend keeps its rows. */
    private val name = UUID.randomUUID().toString().replace("-", "").take(10).uppercase() + "001002003"

    @Before
    fun setUp() {
        // Parse is set up before the repository is built and reset in tearDown, so each test
        // starts from its own setup.
        BackendStandIn.initParse(app)
        db = openTestDb()
        // The network monitor is noNetwork, which fails the test if asked.
        coolers = CoolersRepositoryImpl(CloudCoolerService(), CoolersLocalDataSourceImpl(db), "device-1", noNetwork(), ContextHolder(app), AppType.STOREKEEPER)
        coolers.registerListener(object : TrackListener {
            override fun publishCooler(track: CoolerEntity) { published.add(track) }
            override fun onCleared() {}
            override fun onCoolersUpdated(tracks: List<CoolerEntity>) {}
        })
    }

    @After
    fun tearDown() {
        db.close()
        BackendStandIn.resetParse()
    }

    /** An outlet of the code's account, created on the backend and kept locally, as the outlet repository does. */
    private fun outlet(outletName: String): String {
        // Saves outlet type 1 named Bar, the type assignUser is then given by name.
        OutletTypeRepositoryImpl(noCloud(), OutletTypeDataSourceImpl(db)).saveOutletTypes(listOf(OutletType(1, "Bar")))
        val outlets = OutletRepositoryImpl(CloudCoolerService(), OutletDataSourceImpl(db), "device-1", noNetwork())
        assertTrue(outlets.assignUser(AppType.STOREKEEPER, "Bar", outletName, CODE))
        // single fails the test unless exactly one local outlet has this name.
        return outlets.getAll().single { it.outletName == outletName }.outletId
    }

    @Test
    fun scannedCoolersAreStoredUpdatedFoundAndDeleted() {
        // With the flag false an unknown name gives null; with it true the row is created and
        // returned.
        assertNull(coolers.findOrCreate(name, 1_000L, false))
        val created = coolers.findOrCreate(name, 1_000L, true)!!
        // The trailing 001002003 of the name is read as oem 1, bottler 2, brand 3.
        assertEquals(listOf(1, 2, 3), listOf(created.oemId, created.bottlerId, created.brandId))
        assertEquals(listOf(name), coolers.listIds())
        assertEquals(created.coolerId!!.toInt(), coolers.getCoolerId(name))
        assertEquals(name, published.single().scsCoolerName)

        created.bottlerAssetName = "A-100"
        created.temperature = 4.5
        created.status = 2
        coolers.update(created)
        created.lastProgressMessage = "Reading events"
        created.lastProgressPercentage = 40
        coolers.updateState(created)
        coolers.setSoftModeActive(name, true)
        coolers.setConnected(name, true)
        coolers.setProcessing(name, true)
        val stored = coolers.findById(name)!!
        // Two reads of the same row compare equal and hash alike.
        assertEquals(stored to stored.hashCode(), coolers.findById(name)!!.let { it to it.hashCode() })
        // A CoolerEntity built from a name alone reports that name as its serial.
        assertEquals("SCS_def", CoolerEntity("SCS_def").coolerSerial)
        // The sixth value, temperatureAlarmSet, is true after setSoftModeActive.
        assertEquals(listOf<Any?>("A-100", 4.5, 2, "Reading events", 40, true), listOf<Any?>(stored.bottlerAssetName, stored.temperature,
            stored.status, stored.lastProgressMessage, stored.lastProgressPercentage, stored.temperatureAlarmSet))
        assertTrue(stored.connected && stored.processing)
        // countItems counts connected coolers: 1 here, 0 after resetConnections.
        assertEquals(1, coolers.countItems())
        assertEquals(true, coolers.isAnyProcessing())

        // a complete sync records its time and marks the cooler tracked; a partial one does neither
        coolers.partialSync(name, 7L, 2_000L)
        // A partial sync leaves completedTimeUtc at 0.
        assertEquals(0L, coolers.findById(name)!!.completedTimeUtc)
        coolers.completeSync(name, 9L, 3_000L)
        val synced = coolers.findByName(name)!!
        // completeSync(name, 9, 3_000) stores 9 as the raw event time, 3_000 as the completion
        // time and marks the cooler tracked.
        assertEquals(listOf(9L, 3_000L, true), listOf(synced.lastCoolerEventRawTimestamp, synced.completedTimeUtc, synced.isCoolerHasBeenTracked))

        coolers.resetConnections()
        coolers.resetProcessing()
        assertEquals(0, coolers.countItems())
        assertEquals(false, coolers.isAnyProcessing())
        assertTrue(coolers.deleteCooler(name))
        // A second delete finds no row and returns false.
        assertFalse(coolers.deleteCooler(name))
        assertTrue(coolers.getAll().isEmpty())
    }

    @Test
    fun aClaimIsRecordedOnTheBackendAndTheCoolerMovedToAnOutlet() {
        coolers.insertRecord(name, "A-$name", "SN-1", "", "", 7, 1_000L)
        assertEquals("A-$name", coolers.findById(name)!!.friendlyCoolerName)
        // The claim on the backend uses CODE; it succeeds only once.
        assertTrue(coolers.activateCooler(name, "A-$name", "Front", "SN-1", "", "M1", CODE))
        // claimed, but without an outlet the backend reports no outlet yet
        assertFalse(coolers.removeCooler(name, CODE))

        val outletId = outlet("Corner $name")
        // Both statuses mean the backend and the local database took the outlet; an empty set
        // means none did.
        assertEquals(setOf(SyncStatus.SYNC_STATUS_SERVER, SyncStatus.SYNC_STATUS_LOCAL_DB), coolers.assignOutlet(name, outletId, CODE))
        assertEquals(outletId, coolers.findById(name)!!.outletId)
        // With an outlet assigned, removal now succeeds.
        assertTrue(coolers.removeCooler(name, CODE))

        // another account cannot claim it, nor move it
        assertFalse(coolers.activateCooler(name, "A-$name", "Front", "SN-1", "", "M1", OTHER_CODE))
        // OTHER_CODE gets an empty set, and the local outlet stays as it was.
        assertTrue(coolers.assignOutlet(name, "", OTHER_CODE).isEmpty())
        assertEquals(outletId, coolers.findById(name)!!.outletId)
    }

    @Test
    fun aRenameReachesTheLocalStoreOnlyAfterTheBackendTookIt() {
        coolers.insertRecord(name, "A-$name", null, "", "", 7, 1_000L)
        coolers.updateFields(name, "Back Fridge", CODE)
        // not claimed yet: the backend refuses and the name stays
        assertEquals("A-$name", coolers.findById(name)!!.friendlyCoolerName)

        assertTrue(coolers.activateCooler(name, "A-$name", "", "", "", "M1", CODE))
        // Cleared so only the rename's publish is counted.
        published.clear()
        coolers.updateFields(name, "Back Fridge", CODE)
        assertEquals("Back Fridge", coolers.findById(name)!!.friendlyCoolerName)
        assertEquals("Back Fridge", published.single().friendlyCoolerName)
    }

    @Test
    fun anUnreachableServerClaimsAndMovesNothing() {
        coolers.insertRecord(name, "A-$name", null, "", "", 7, 1_000L)
        BackendStandIn.resetParse()
        // Points Parse at a local address with maxRetries(0), so a failed call is not retried and
        // each backend step below fails.
        Parse.initialize(Parse.Configuration.Builder(app).applicationId(BackendStandIn.appId())
            .server("http://127.0.0.1:9/parse/").enableLocalDataStore().maxRetries(0).build())
        assertFalse(coolers.activateCooler(name, "A-$name", "", "", "", "M1", CODE))
        assertFalse(coolers.removeCooler(name, CODE))
        assertTrue(coolers.assignOutlet(name, "", CODE).isEmpty())
        coolers.updateFields(name, "Back Fridge", CODE)
        // With the backend refusing, the local name is unchanged.
        assertEquals("A-$name", coolers.findById(name)!!.friendlyCoolerName)
    }

    @Test
    fun anEmptyTableFindsAndChangesNothing() {
        assertTrue(coolers.getAllItems().isEmpty())
        assertTrue(coolers.listIds().isEmpty())
        assertNull(coolers.findById(name))
        assertNull(coolers.getCoolerId(name))
        assertFalse(coolers.deleteCooler(name))
        // No rows means no cooler needs a location.
        assertFalse(coolers.needsLocation(System.currentTimeMillis(), 60_000L))
        assertTrue(coolers.assignOutlet(name, "", CODE).isEmpty())
        // Setting soft mode on a missing name publishes nothing.
        coolers.setSoftModeActive(name, true)
        assertTrue(published.isEmpty())
    }

    @Test
    fun aCoolerSeenOrConnectedWithinTheWindowNeedsALocationUntilCompletedToday() {
        // DateUtils.isToday reads the Robolectric clock: set it to now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val now = ShadowSystem.currentTimeMillis()
        coolers.findOrCreate(name, now - 10_000L, true)
        // Seen 10_000 ms ago: inside a 60_000 ms window, outside a 5_000 ms one.
        assertTrue(coolers.needsLocation(now, 60_000L))
        assertFalse(coolers.needsLocation(now, 5_000L))
        // A sync start 1_000 ms ago falls inside the 5_000 ms window, so the cooler needs a
        // location again.
        coolers.setSyncStartTime(name, now - 1_000L)
        assertTrue(coolers.needsLocation(now, 5_000L))
        // A sync completed now, today, ends the need even for the 60_000 ms window.
        coolers.completeSync(name, 1L, now)
        assertFalse(coolers.needsLocation(now, 60_000L))
    }

    private companion object {
        /**
         * CODE is the activation code the repository acts with; OTHER_CODE belongs to another
         * account and is refused for a cooler CODE claimed.
         */
        const val CODE = "00485020524"
        const val OTHER_CODE = "00412345678"
    }
}
