package com.melnoria.connect.ui.log

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.EventLogRepository
import com.dravalix.scs.scstracksdk.ScsTrack
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInCooler
import java.io.File

/**
 * LogActivity with LogFragment (shown when the build's view-log flag is on) over the tracker's event log: the
 * entries newest first, errors in the error colour, an entry logged while the screen is open, and the share item's
 * CSV mailed as an attachment. Begins behind the licence checks (a passed activation).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogScreenTest {
    private lateinit var app: MelnoriaApp
    private lateinit var log: EventLogRepository

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The event log the tracker and its service write to, as a debug build keeps it: this build's tracker is a release
     * one (AppModule: withDebug false), whose log stores nothing, as the view-log flag hides the screen.
     */
    private fun eventLog(track: ScsTrack): EventLogRepository {
        val log = track.javaClass.superclass.getDeclaredField("eventLog").apply { isAccessible = true }.get(track) as EventLogRepository
        log.javaClass.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(log, true)
        return log
    }

    private fun start() {
        app = AppTestSupport.start() as MelnoriaApp
        AppTestSupport.activate(app, app.scstTrack)
    }

    private fun open(): LogActivity {
        log = eventLog(app.scstTrack)
        log.insertEvent(null, StandInCooler.NAME, "ASSET-0099", 1, "Fw: 1702", false, T0)
        log.insertEvent(null, StandInCooler.NAME, "ASSET-0099", 2, "Door open, too long", true, T0 + 60_000)
        idle()   // the tracker hands each new entry to its listeners on the main thread
        return Robolectric.buildActivity(LogActivity::class.java).setup().get().also { idle() }
    }

    private fun rows(activity: LogActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(ViewIds.deviceLogRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theLogIsShownNewestFirstWithErrorsMarked() {
        start()
        val activity = open()
        val shown = rows(activity)
        assertEquals(listOf("Door open, too long", "Fw: 1702"), shown.map { it.text(ViewIds.log_entry_textView) })
        assertEquals("ASSET-0099", shown[0].text(ViewIds.fridge_identifier_TextView))
        assertEquals(activity.getColor(R.color.error), shown[0].findViewById<TextView>(ViewIds.log_entry_textView).currentTextColor)
        assertEquals(activity.getColor(R.color.textColorSecondary), shown[1].findViewById<TextView>(ViewIds.log_entry_textView).currentTextColor)

        log.insertEvent(null, StandInCooler.NAME, "ASSET-0099", 1, "Disconnected", false, T0 + 120_000)
        idle()
        assertEquals("Disconnected", rows(activity)[0].text(ViewIds.log_entry_textView))
    }

    @Test
    fun sharingMailsTheLogAsCsvWhenAMailAppIsThere() {
        start()
        val activity = open()
        // the screen asks for storage access on opening
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        // no mail app on the device: nothing is offered
        shadowOf(activity).clickMenuItem(R.id.share_menu_item)
        assertNull(shadowOf(activity).nextStartedActivity)

        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Compose" }
        })
        shadowOf(activity).clickMenuItem(R.id.share_menu_item)

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals(listOf("log-recipient@example.com"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val csv = File(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!).readLines()
        assertEquals("ControllerId,BottlerAssetName,Timestamp,LocalTime,Log,Error", csv[0])
        assertEquals(listOf("${StandInCooler.NAME},ASSET-0099,${T0 + 60_000}", "Door open  too long,true"),
            csv[1].split(",").let { listOf(it.take(3).joinToString(","), it.takeLast(2).joinToString(",")) })
        assertEquals(3, csv.size)
    }

    private companion object {
        const val T0 = 1_700_000_000_000L
    }
}
