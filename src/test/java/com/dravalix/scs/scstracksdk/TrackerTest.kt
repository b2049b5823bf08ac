/*
 * Builds the tracker through DaggerAppComponent from a module whose CoolerService is a proxy, then
 * exercises the facade: the object graph it holds, PIN login, account calls, store hours, cooler
 * claiming and the android-job jobs. A proxy listener records the activation statuses and
 * store-hours events the tracker reports. Job tests schedule a request by tag and run it
 * in-process through JobProxy.Common, using the job creator the module registered. Most tests
 * first store a passed activation. tearDown clears the JobManager and EventsDB singletons and the
 * Parse session so no state reaches the next test.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.dravalix.scs.scscommunicationsdk.CoolerService
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evernote.android.job.DailyJob
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.JobCat
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The tracker as the app builds it (SdkBuilder, TrackSdk, DaggerAppComponent, TrackServiceController), and the
 * account jobs through its ScsTrack face. The account tests begin behind the licence checks: they store the
 * settings a passed activation leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Filled by the listener from onConfigChanged calls, in arrival order.
     */
    private val statuses = mutableListOf<ActivationStatus>()
    /**
     * Each entry pairs the listener method that fired, onItemFlagChanged or onSummaryReceived,
     * with the state it carried.
     */
    private val storeHours = mutableListOf<Pair<String, CoolerTrackProcessingStateInfo>>()

    @Before
    fun setUp() {
        // Parse is initialised before any tracker is built.
        BackendStandIn.initParse(app)
        // a device has an ANDROID_ID, the tracker's device id; Robolectric's is unset
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c2a9e81b34d77")
    }

    @After
    fun tearDown() {
        // android-job keeps one JobManager per process; each test's module registers its own job creator on a new one
        JobManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // so is the tracker's database; each test's tracker opens a fresh one
        EventsDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Logging out and resetting Parse keeps one test's user and backend state out of the next.
        ParseUser.logOut()
        BackendStandIn.resetParse()
    }

    /**
     * The module the app's builder makes, but handing out a communication SDK client: the SDK's key check refuses
     * here (its native asset verifier answers false), so the facade tests begin behind it, with a client as a
     * passed check leaves one. Its Bluetooth jobs are not run by these tests.
     */
    private fun module() = object : SdkModule.AppModule(app, AppType.STOREKEEPER, false, 155, "", false, true, true, true, 2, true) {
        // Every call on this proxy returns null. Calls returning void or an object see null, while
        // a call with a primitive return type throws NullPointerException when the null is
        // unboxed.
        override fun createCoolerService(context: Context, bleDevice: CharSource, holder: ContextHolder): CoolerService =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoolerService::class.java)) { _, _, _ -> null } as CoolerService
    }

    /** Builds the tracker from the module as TrackSdk does, listening for the activation statuses it posts. */
    private fun tracker(): TrackServiceController {
        // setSettings stores the component before build() asks it for the facade, which is the
        // order TrackSdk uses.
        val component = DaggerAppComponent.builder().module(module()).build()
        SdkUtils.setSettings(component)
        val track = component.build() as TrackServiceController
        // The listener records what it is told. It answers equals and hashCode by identity, so it
        // behaves as one distinct object wherever the tracker keeps or compares listeners. The
        // `.let { null }` turns the Boolean returned by add into null as the handler's answer.
        track.addListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackEventListener::class.java)) { proxy, method, args ->
            when (method.name) {
                "onConfigChanged" -> statuses.add(args[0] as ActivationStatus).let { null }
                "onItemFlagChanged", "onSummaryReceived" -> storeHours.add(method.name to args[0] as CoolerTrackProcessingStateInfo).let { null }
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                else -> null
            }
        } as TrackEventListener)
        return track
    }

    private fun activated(track: TrackServiceController) {
        track.settings.storePassedActivation(CODE)
    }

    /**
     * The app's builder chain, unchanged, so the real module is used and createCoolerService
     * receives whatever the refused key check leaves.
     */
    private fun appBuild(): ScsTrack = SdkBuilder.INSTANCE.newBuilder().withContext(app).enableCache().withVersion(3).withLogging(true)
        .withSecure(false).withCompression(true).authenticated().withEncryption(false).asStorekeeper()
        .withTimeout(155).withDebug(true).build()

    @Test
    fun theAppsBuilderStopsAtTheCommunicationSdksRefusedKey() {
        // Dagger throws this NullPointerException when a non-@Nullable @Provides method returns
        // null; here that is the cooler service the refused key leaves.
        val refused = assertThrows(NullPointerException::class.java) { appBuild() }
        assertEquals("Cannot return null from a non-@Nullable @Provides method", refused.message)
    }

    @Test
    fun theComponentBuildsOneFacadeOverOneObjectGraph() {
        val facade = tracker()
        val component = SdkUtils.getSettings() as DaggerAppComponent
        assertEquals(AppType.STOREKEEPER, facade.appType)
        assertSame(component.settingsDao.get(), facade.coolerRepository)
        assertSame(component.eventDao.get(), facade.eventLog)
        assertSame(component.eventRepository.get(), facade.dataManager)
        assertSame(component.scheduler.get(), facade.coolerCommander)
        assertSame(component.scheduleManager.get(), facade.softModeRepository)
        assertSame(component.coolerStoreHours.get(), facade.coolerCatalog)
        assertSame(component.dataSyncer.get(), facade.scsCommandRepository)
        assertSame(component.logger.get(), facade.parameterStore)
        assertSame(component.alarmStore.get(), facade.historyStore)
        assertSame(component.syncStatusStore.get(), facade.coolerDataSource)
        assertSame(component.scheduleDao.get(), facade.scheduleDao)
        assertSame(component.coolerRepository.get(), facade.clock)
        listOf(facade.settings, facade.executors, facade.networkMonitor, facade.keys, facade.deviceIdProvider, facade.jobManager,
            facade.syncManager, facade.outletTypeRepository, facade.lookupStore, facade.sessionManager).forEach { assertNotNull(it) }
    }

    @Test
    fun aPinIsSetAndLogsInLocally() {
        val track: ScsTrack = tracker()
        // setPin("12") is FAILED while "1234" succeeds. Logging in with the wrong PIN "4321" is
        // SUCCESS_WITH_ERRORS rather than FAILED, while "123" is FAILED.
        assertEquals(UploadResult.FAILED, track.setPin("12").getSource())
        assertEquals(UploadResult.SUCCESS, track.setPin("1234").getSource())
        assertEquals(UploadResult.SUCCESS, track.loginWithPin("1234").getSource())
        val wrong = track.loginWithPin("4321")
        assertEquals(UploadResult.SUCCESS_WITH_ERRORS, wrong.getSource())
        assertEquals(UploadResult.FAILED, track.loginWithPin("123").getSource())
    }

    @Test
    fun aSignUpStopsAtTheCompanyDetailsHostWhichAnswersNothing() {
        val track = tracker()
        activated(track)
        // ScsTrack.createAccount is the store owner's self sign-up; it first checks the server through getCompanyDetails
        assertEquals(UploadResult.SUCCESS, track.createAccount(CODE, "Ann Owner", "ann@shop.example", "555-0100", "s3cret").getSource())
        // createAccount returns SUCCESS while its server work goes on in the background, so this
        // waits up to 60 s for the status it posts.
        val deadline = System.currentTimeMillis() + 60_000
        while (statuses.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The server answers nothing, so exactly one SERVER_COMMUNICATION_ERROR arrives, no local
        // user is stored, and the settings report roaming.
        assertEquals(listOf(ActivationStatus.SERVER_COMMUNICATION_ERROR), statuses)
        assertFalse(track.settings.hasLocalUser())
        assertTrue(track.settings.isRoaming())
    }

    @Test
    fun withoutANetworkTheAccountJobsFailAtOnce() {
        val track = tracker()
        activated(track)
        // With no active network info, ConnectivityManager reports no active network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val signUp = track.createAccount(CODE, "Ann Owner", "ann@shop.example", "555-0100", "s3cret")
        // Both calls return FAILED straight away, with no need to wait for a posted status.
        assertEquals(UploadResult.FAILED, signUp.getSource())
        assertEquals(UploadResult.FAILED, track.login(CODE, "ann@shop.example", "s3cret").getSource())
    }

    /** Schedules the tag to start now and runs it as android-job's job service does, with the tracker's job creator. */
    private fun runJob(tag: String): Job.Result {
        // Builds a request for the tag that starts now and schedules it. JobProxy.Common then
        // takes the pending request and executes it here with the job creator the tracker's module
        // registered. The `!!` fails the test if no request with the tag is pending.
        val common = JobProxy.Common(app, JobCat("TrackerTest"), JobRequest.Builder(tag).startNow().build().schedule())
        return common.executeJobRequest(common.getPendingRequest(true, true)!!, null)
    }

    /**
     * Waits up to 30 s for the first activation status, idling the main looper so posted listener
     * calls are delivered.
     */
    private fun awaitStatus() {
        val deadline = System.currentTimeMillis() + 30_000
        while (statuses.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theDailyCheckInReportsToTheBackend() {
        val track = tracker()
        activated(track)
        assertEquals(Job.Result.SUCCESS, runJob("daily_check_in_job_tag"))
        // A check-in time above zero shows the job stored a ping time.
        assertTrue((track.settings as SettingsRepository).getLastCheckInPingTime(0) > 0)
    }

    @Test
    fun theAppDeactivatedCheckIsRefusedByTheBackend() {
        val track = tracker()
        activated(track)
        assertEquals(Job.Result.SUCCESS, runJob("app_deactivated_job_tag"))
        awaitStatus()
        // The backend's refusal reaches the listener as a single DEACTIVATED.
        assertEquals(listOf(ActivationStatus.DEACTIVATED), statuses)
    }

    @Test
    fun aCancelledActivationIsReportedOnceAfterTwoListenersJoinedAnUninitialisedTracker() {
        val track = tracker()
        activated(track)
        // an activated app binds the sync service, which then goes away: the tracker is not initialised
        track.startActivation()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).boundServiceConnections.first().onServiceDisconnected(null)
        // two screens start listening meanwhile; then the backend deactivates the app
        repeat(2) { track.addListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackEventListener::class.java)) { _, _, _ -> null } as TrackEventListener) }
        assertEquals(Job.Result.SUCCESS, runJob("app_deactivated_job_tag"))
        awaitStatus()
        // what the activation screen sends when its user closes it
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.dravalix.scs.tracksdk.ACTIVATION_CANCELLED"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ActivationStatus.DEACTIVATED, ActivationStatus.ACTIVATION_CANCELLED), statuses)
    }

    @Test
    fun theLookupRefreshLoadsTheCoolerModels() {
        val track = tracker()
        activated(track)
        // The model list is empty before the job runs and includes "MC-400" after the lookup
        // refresh.
        assertTrue(track.coolerCatalog.getModels().isEmpty())
        assertEquals(Job.Result.SUCCESS, runJob("get_lookup_data_job_tag"))
        assertTrue(track.coolerCatalog.getModels().map { it.modelName }.contains("MC-400"))
    }

    @Test
    fun theDatabaseMaintenanceTrimsTheActivityLogToItsNewestThousand() {
        val track = tracker()
        activated(track)
        val start = System.currentTimeMillis()
        // 1003 events with times start+0 to start+1002, so "Scan 1002" is the newest and "Scan 0"
        // the oldest.
        for (i in 0 until 1003) track.eventLog.logEvent(1, "Scan $i", false, start + i)
        // db_maintenance is scheduled as a DailyJob, so DailyJob.startNowOnce makes it run once
        // now instead of going through a plain JobRequest.
        val common = JobProxy.Common(app, JobCat("TrackerTest"), DailyJob.startNowOnce(JobRequest.Builder("db_maintenance_job_tag")))
        assertEquals(Job.Result.SUCCESS, common.executeJobRequest(common.getPendingRequest(true, true)!!, null))
        val log = track.assetList
        assertEquals(1000, log.size)
        // Keeping the newest 1000 of 1003 drops "Scan 0" to "Scan 2". Newest first, the log then
        // runs from "Scan 1002" down to "Scan 3".
        assertEquals(listOf("Scan 1002", "Scan 3"), listOf(log.first().state, log.last().state))
    }

    @Test
    fun storeHoursAreKeptPerDayAndPendingUntilTheCoolerHasThem() {
        val track = tracker()
        val name = "SCSCOOLER1000000042"
        // The cooler must exist in the repository before hours can be stored for it.
        track.coolerRepository.findOrCreate(name, System.currentTimeMillis(), true)
        track.setStoreHours(name, listOf(StoreHoursImpl(1, "MONDAY", 8, 30, 20, 15, 7, 0, 21, 0, 6, 0, 22, 0)))
        // Saving reports once, through onItemFlagChanged, with isProcessing true: the hours stay
        // pending until the cooler has them.
        val saved = storeHours.single()
        assertEquals("onItemFlagChanged", saved.first)
        assertTrue(saved.second.isProcessing)
        val monday = saved.second.progressSteps.single()
        // Each constructor argument comes back in the same order through the day's fields.
        assertEquals(listOf(1, 8, 30, 20, 15, 7, 0, 21, 0, 6, 0, 22, 0), listOf(monday.day, monday.openHour, monday.openMinute, monday.closeHour,
            monday.closeMinute, monday.order, monday.rank, monday.count, monday.level, monday.capacity, monday.flags, monday.priority, monday.weight))

        // The refresh reports through onSummaryReceived after the main looper runs, carrying
        // Monday's open and close times 8:30 to 20:15.
        track.refreshStoreHours(name, false)
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = storeHours.last()
        assertEquals("onSummaryReceived", loaded.first)
        assertEquals(listOf(8, 30, 20, 15), loaded.second.progressSteps.single().let { listOf(it.openHour, it.openMinute, it.closeHour, it.closeMinute) })
        // A name with no cooler record throws ScsException.
        assertThrows(ScsException::class.java) { track.refreshStoreHours("not a cooler", false) }
    }

    @Test
    fun aCoolerReadsClaimedOnceItHasAnOutletAndIsRenamedOnTheBackendFirst() {
        val track = tracker()
        activated(track)
        // a passed activation leaves its code with the controller too; the sync service's binder records what it is told
        track.activationCode = CODE
        val told = mutableListOf<String>()
        track.serviceBinder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackService.TrackServiceCallbacks::class.java)) { _, method, args ->
            told.add(method.name + args.orEmpty().toList()).let { null }
        } as TrackService.TrackServiceCallbacks
        // Ten upper-case hex characters from a random UUID plus a fixed suffix give a cooler name
        // that is new on every run.
        val name = java.util.UUID.randomUUID().toString().replace("-", "").take(10).uppercase() + "001002003"
        val coolers = track.coolerRepository
        // The cooler starts with the friendly name "A-" plus its id.
        coolers.insertRecord(name, "A-$name", null, "", "", 7, 1_000L)
        assertEquals(false, track.isCoolerClaimed(name).value)
        // not claimed: the backend refuses the rename and the local name stays
        track.setLocalCoolerName(name, "Back Fridge")
        assertEquals("A-$name", coolers.findById(name)!!.friendlyCoolerName)

        // Claiming takes these steps in order: activate the cooler, save the outlet type "Bar",
        // assign the user to the outlet "Corner <name>", then move the cooler there.
        assertTrue(coolers.activateCooler(name, "A-$name", "", "", "", "M1", CODE))
        track.outletTypeRepository.saveOutletTypes(listOf(OutletType(1, "Bar")))
        assertTrue(track.syncManager.assignUser(AppType.STOREKEEPER, "Bar", "Corner $name", CODE))
        assertEquals(UploadResult.SUCCESS, track.moveCoolerToOutlet(name, "Corner $name").getSource())
        // Clearing the record leaves only what isCoolerClaimed tells the binder.
        told.clear()
        assertEquals(true, track.isCoolerClaimed(name).value)
        // a claimed cooler is no longer pending with the sync service
        assertEquals(listOf("removePendingCooler[$name]"), told)
        assertEquals(UploadResult.SUCCESS, track.setLocalCoolerName(name, "Back Fridge").getSource())
        assertEquals("Back Fridge", coolers.findById(name)!!.friendlyCoolerName)
        // Releasing the cooler tells the sync service to disable it.
        track.releaseCooler(name)
        assertEquals("setCoolerEnabled[$name, false]", told.last())
        // An unknown name throws ScsException rather than reading as unclaimed.
        assertThrows(ScsException::class.java) { track.isCoolerClaimed("not a cooler") }
    }

    private companion object {
        const val CODE = "00485020524"
    }
}
