package com.dravalix.scs.scstracksdk

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import com.parse.ParseCloud
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInCooler
import java.lang.reflect.Proxy
import kotlin.random.Random

/**
 * The cooler jobs of the tracker as the app builds it (SdkBuilder, TrackSdk, TrackServiceController), through its
 * cooler controller (CoolerTrackingManager) to the stand-in cooler and to the backend stand-in. The tests begin
 * behind the licence checks: the communication SDK's (BehindLicence) and a passed activation's settings. The
 * cooler is in range as the sync service leaves it after a scan: its bottler key handed over, its advert reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoolerJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var cooler: StandInCooler
    private lateinit var track: TrackServiceController
    /** A name of this test's own, so the shared backend's rows are this test's; its bottler (characters 13 to 15) is the stand-in's. */
    private val name = "MELNORIA01" + (100 + Random.nextInt(900)) + "042" + (100 + Random.nextInt(899))
    private val heard = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        BehindLicence.passed = true
        BackendStandIn.initParse(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c2a9e81b34d77")
        cooler = StandInCooler.install(app)
        cooler.keys["1"] = KEY
        shadowOf(cooler.device()).setName(name)
        track = SdkBuilder.INSTANCE.newBuilder().withContext(app).enableCache().withVersion(3).withLogging(true)
            .withSecure(false).withCompression(true).authenticated().withEncryption(false).asStorekeeper()
            .withTimeout(155).withDebug(true).build() as TrackServiceController
        track.settings.storePassedActivation(CODE)
        track.activationCode = CODE
        track.addListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackEventListener::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                else -> synchronized(heard) { heard.add(method.name to args.orEmpty().toList()) }.let { null }
            }
        } as TrackEventListener)
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    /** What the sync service does when it scans the cooler: the bottler key to the controller, the advert reported. */
    private fun inRange() {
        keys()
        track.coolerCommander.sendCommand(cooler.device(), name, -55, System.currentTimeMillis())
    }

    private fun keys() = track.coolerCommander.storeItems(listOf(BottlerSettings(30000, 1, false, KEY.toCharArray(), null, null)))

    private fun await(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!test() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no $what in $heard", test())
    }

    private fun claimResults() = synchronized(heard) { heard.filter { it.first == "onNamedFlagChanged" }.map { it.second } }

    /** A venue of the account; the app names it by its name, as the claim screen does. */
    private fun outlet(): String {
        track.outletTypeRepository.saveOutletTypes(listOf(OutletType(1, "Bar")))
        assertTrue(track.syncManager.assignUser(AppType.STOREKEEPER, "Bar", "Corner $name", CODE))
        return track.syncManager.getAll().single().outletName
    }

    @Test
    fun aClaimWritesTheIdentifiersToTheCoolerAndClaimsItOnTheBackend() {
        inRange()
        val outlet = outlet()
        assertEquals(UploadResult.SUCCESS, track.claimCooler(name, "A-$name", "Back bar", "MC-500", "OEM-77", outlet, true, true, true).getSource())
        await("claim result") { claimResults().isNotEmpty() }

        // the claim's result; each write's listener then hears the session end (see the report on CoolerConnection)
        assertEquals(listOf<Any?>(name, true), claimResults().first())
        assertEquals(listOf("MC-500", "OEM-77", "A-$name"), listOf(cooler.model, cooler.oemSerial, cooler.bottlerAsset))
        val row = BackendStandIn.rows("Cooler", JSONObject().put("controllerId", name)).getJSONObject(0)
        assertEquals(listOf(CODE, "A-$name", "MC-500", "OEM-77", track.syncManager.getAll().single().outletId),
            listOf(row.getString("claimedBy"), row.getString("coolerId"), row.getString("model"), row.getString("oemSerial"), row.getString("outletId")))
    }

    @Test
    fun aClaimIsRefusedForACoolerOfAnotherAccountForADroppedLinkAndWithoutANetwork() {
        inRange()
        val outletId = outlet()
        // another account (the asset tracking code) holds the cooler on the backend
        ParseCloud.callFunction<Any>("claimCooler", hashMapOf("controllerId" to name, "activationCode" to OTHER_CODE))
        track.claimCooler(name, "A-$name", "", "MC-500", "OEM-77", outletId, false, true, false)
        await("claim result") { claimResults().isNotEmpty() }
        assertEquals(listOf<Any?>(name, false), claimResults().first())
        assertEquals("MC-500", cooler.model)
        assertEquals(OTHER_CODE, BackendStandIn.rows("Cooler", JSONObject().put("controllerId", name)).getJSONObject(0).getString("claimedBy"))

        // the cooler goes out of range as soon as it is connected: the claim fails and the cooler keeps its model
        synchronized(heard) { heard.clear() }
        track.coolerCommander.add(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackerCallbacks::class.java)) { _, method, args ->
            if (method.name == "saveNumber" && args[1] == 1) cooler.dropLink()
            null
        } as TrackerCallbacks)
        track.claimCooler(name, "A-$name", "", "MC-600", "", outletId, false, true, false)
        await("claim result") { claimResults().isNotEmpty() }
        assertEquals(listOf<Any?>(name, false), claimResults().first())
        assertEquals("MC-500", cooler.model)

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = track.claimCooler(name, "A-$name", "", "MC-600", "", outletId, false, true, false)
        assertEquals(UploadResult.FAILED, offline.getSource())
    }

    @Test
    fun aCoolerOutOfRangeIsNotWrittenNorClaimed() {
        keys()
        val outletId = outlet()
        assertEquals(UploadResult.SUCCESS, track.claimCooler(name, "A-$name", "", "MC-500", "", outletId, false, true, false).getSource())
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(claimResults().isEmpty())
        assertTrue(cooler.requests.isEmpty())
        assertEquals(0, BackendStandIn.rows("Cooler", JSONObject().put("controllerId", name)).length())
    }

    @Test
    fun storeHoursGoToTheConnectedCoolerAndWaitForOneOutOfRange() {
        inRange()
        track.coolerRepository.findOrCreate(name, System.currentTimeMillis(), true)
        val monday = StoreHoursImpl(1, "MONDAY", 8, 30, 20, 15, 7, 0, 21, 0, 6, 0, 22, 0)
        // not connected: the hours are kept and the cooler is not written
        track.setStoreHours(name, listOf(monday))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cooler.requests.isEmpty())
        assertEquals(listOf(1, 0), cooler.storeHours.map { it.toInt() })

        // connected, as the sync service marks it: the new hours are written to the cooler
        track.coolerRepository.setConnected(name, true)
        track.setStoreHours(name, listOf(monday, StoreHoursImpl(7, "SUNDAY", 10, 0, 16, 45, 0, 0, 0, 0, 0, 0, 0, 0)))
        await("store hours on the cooler") { cooler.storeHours.size > 2 }
        assertEquals(listOf(1, 2, 1, 8, 30, 20, 15), cooler.storeHours.take(7).map { it.toInt() })
        assertEquals(listOf(7, 10, 0, 16, 45), cooler.storeHours.drop(8).take(5).map { it.toInt() })
        assertEquals(2, synchronized(heard) { heard.count { it.first == "onItemFlagChanged" } })
    }

    /** The cooler's row as the sync service leaves it after a session: its firmware, connected, the registers it has. */
    private fun synced(firmware: Int, vararg registers: String): CoolerEntity {
        val entity = track.coolerRepository.findOrCreate(name, System.currentTimeMillis(), true)!!
        entity.controllerCodeRevision = firmware
        track.coolerRepository.updateDeviceProperties(entity)
        track.coolerRepository.setConnected(name, true)
        val id = track.coolerRepository.getCoolerId(name)!!.toLong()
        registers.forEach { track.parameterStore.saveRegister(id, name, it, 0, "0", 1.0, 0.0, true, System.currentTimeMillis()) }
        return entity
    }

    @Test
    fun temperatureAlarmsAreReadFromTheCoolerChangedAndWrittenBack() {
        inRange()
        synced(cooler.codeRevision, LOW, HIGH, DELAY)
        cooler.dataItems[LOW] = arrayOf<Any>("Low alarm", "1.5", "C", -10f, 20f)
        cooler.dataItems[HIGH] = arrayOf<Any>("High alarm", "9.0", "C", -10f, 20f)
        cooler.dataItems[DELAY] = arrayOf<Any>("Alarm delay", "60", "min", 1f, 600f)
        track.requestCoolerParameters(name, false)
        await("the cooler's alarm settings") { track.getTemperatureAlarmSettings(name).maximumAllowableTemperature == 9.0 }
        val read = track.getTemperatureAlarmSettings(name)
        assertEquals(listOf(true, 1.5, 9.0, 60), listOf(read.isTemperatureAlarmOn, read.minimumAllowableTemperature, read.maximumAllowableTemperature, read.alarmDelayInMins))

        // no high alarm: it is stored as disabled; the changes wait for the cooler
        val changed = track.setTemperatureAlarms(name, true, 2.5, null, 45)
        assertEquals(listOf(2.5, null, 45), listOf(changed.minimumAllowableTemperature, changed.maximumAllowableTemperature, changed.alarmDelayInMins))
        assertTrue(changed.isMinimumAllowableTemperatureUpdatePending && changed.isAlarmDelayUpdatePending)
        // the sync service writes the pending registers when it meets the cooler
        track.coolerCommander.saveList(name, track.parameterStore.getRegisters(name, true), true)
        await("the alarm settings on the cooler") { cooler.parameters.size == 3 }
        assertEquals(mapOf<String, Any>(LOW to 2.5f, HIGH to "disabled", DELAY to 45f), cooler.parameters)

        // firmware without temperature alarms, and a name that is not a cooler's
        synced(2000)
        assertEquals(18, assertThrows(ScsException::class.java) { track.getTemperatureAlarmSettings(name) }.code)
        assertEquals(16, assertThrows(ScsException::class.java) { track.setTemperatureAlarms("fridge", true, 1.0, 2.0, 3) }.code)
    }

    @Test
    fun softModesNeedACoolerNameItsModelAndAModeTheModelHas() {
        inRange()
        val entity = synced(cooler.codeRevision)
        assertEquals(16, assertThrows(ScsException::class.java) { track.setSoftModes("fridge", listOf("eco"), true) }.code)
        // the cooler's model is not in the lookup data yet
        assertEquals(17, assertThrows(ScsException::class.java) { track.setSoftModes(name, listOf("eco"), true) }.code)
        // the lookup refresh loads the models and soft modes from the backend
        assertTrue(track.sessionManager.callGetLookupData())
        entity.modelId = track.coolerCatalog.findModelByName("MC-400").modelObjectId
        track.coolerRepository.updateDeviceProperties(entity)
        assertEquals(22, assertThrows(ScsException::class.java) { track.setSoftModes(name, listOf("turbo"), true) }.code)
        assertTrue(cooler.parameters.isEmpty())
    }

    private companion object {
        const val LOW = "lowtemperaturealarmsetpoint"
        const val HIGH = "hightemperaturealarmsetpoint"
        const val DELAY = "productooralarmactivedelay"
        const val OTHER_CODE = "00412345678"
        const val CODE = "00485020524"
        const val KEY = "abcdefghijklmnopqrstuvwxyz123456"
    }
}
