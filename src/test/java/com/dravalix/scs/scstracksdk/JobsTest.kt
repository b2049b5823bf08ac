/*
 * Runs two android-job jobs and the endpoint update task against BackendStandIn's Parse setup,
 * then checks what each leaves in SettingsRepository. setUp initialises Parse and stores a passed
 * activation and the store name before any job runs. tearDown logs out and resets Parse so that no
 * session carries over into the next test.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.JobCat
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * The background jobs, scheduled and run through android-job's JobManager against the backend
 * stand-in. Each test begins behind the licence checks, with the settings a passed activation leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var settings: SettingsRepository

    @Before
    fun setUp() {
        BackendStandIn.initParse(app)
        settings = SettingsRepository(app, ParseBackend(), DefaultSettings(), KeyManagerImpl(app), UUID.randomUUID().toString())
        settings.storePassedActivation(CODE)
        settings.setStoreName(AppType.STOREKEEPER.toString())
    }

    @After
    fun tearDown() {
        ParseUser.logOut()
        BackendStandIn.resetParse()
    }

    /** Schedules the tag to start now and runs it as android-job's job service does. */
    private fun run(tag: String, job: Job): Job.Result {
        // Returns the job only for the tag under test; for any other tag it returns null, so
        // android-job creates nothing for them.
        val creator = JobCreator { if (it == tag) job else null }
        val jobs = JobManager.create(app)
        jobs.addJobCreator(creator)
        try {
            // Schedules the request, then builds the proxy's common helper around the scheduled
            // id, so the pending request can be fetched and executed synchronously on this thread.
            val common = JobProxy.Common(app, JobCat("JobsTest"), JobRequest.Builder(tag).startNow().build().schedule())
            return common.executeJobRequest(common.getPendingRequest(true, true)!!, null)
        } finally {
            // Removed even when execution throws, so this creator cannot answer for a later test's
            // tag.
            jobs.removeJobCreator(creator)
        }
    }

    @Test
    fun theSettingsCheckJobAppliesTheRemoteConfigs() {
        assertEquals(Job.Result.SUCCESS, run("settings_check_job_tag", TimestampJob(settings, ContextHolder(app))))
        // After the remote configs are applied, the scan duration reads 20 s and the cooler
        // timeout 900 s.
        assertEquals(listOf(20, 900), listOf(settings.getScanDurationSecs(), settings.getCoolerTimeoutSecs()))
    }

    @Test
    fun theBottlerKeysJobStoresTheBleAccessKeys() {
        assertEquals(Job.Result.SUCCESS, run("get_bottler_keys_job_tag", ManagerJob(settings)))
        // The stored keys form a JSON object, which must hold exactly the keys 0 and 1.
        assertEquals(setOf("0", "1"), JSONObject(settings.getBottlerKeys()).keys().asSequence().toSet())
    }

    @Test
    fun theEndpointUpdateKeepsTheStoredBackendWhenCompanyDetailsAnswerNothing() {
        EndpointUpdateTask(settings, BackendStandIn.appId(), "rest-key").run()
        assertEquals(BackendStandIn.serverUrl(), settings.getServerUrl())
        assertEquals(BackendStandIn.appId(), settings.getParseAppId())
        // An empty answer leaves the server URL and app id as stored and does not raise the
        // endpoint-change flag.
        assertFalse(settings.isEndpointChanged())
    }

    private companion object {
        const val CODE = "00485020524"
    }
}
