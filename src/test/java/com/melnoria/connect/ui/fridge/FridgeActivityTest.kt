package com.melnoria.connect.ui.fridge

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dravalix.scs.scstracksdk.AccessGranted
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.FridgeScreenData
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.highlight.Highlight
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import standin.StandInCooler
import java.io.File
import java.util.UUID

/**
 * FridgeActivity and its five tabs over the tracker the app builds, behind the licence checks, with the backend
 * stand-in and the stand-in cooler. The cooler's rows are those the tracker's own stores keep once it was scanned.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FridgeActivityTest {
    private lateinit var app: MelnoriaApp
    private var screen: ActivityController<FridgeActivity>? = null

    /**
     * The screen is not paused: the lighting tab would release the cooler through the tracker's service, which these tests
     * do not bind.
     */
    @After
    fun tearDown() {
        screen?.get()?.leaveTracker()
        AppTestSupport.reset()
    }

    private fun startApp(): MelnoriaApp {
        app = AppTestSupport.start() as MelnoriaApp
        AppTestSupport.activate(app, app.scstTrack)
        return app
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The tracker tells its listeners from its background executor: the main looper runs what it posts, until [done]. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * A cooler the tracker has scanned and read (firmware 1702): named as controllers are (10 characters, then oem, bottler
     * and brand ids), its asset number unique on the shared backend.
     */
    private fun scanned(name: String = UUID.randomUUID().toString().replace("-", "").take(10).uppercase() + "001042007"): String {
        FridgeScreenData.coolers(app.scstTrack).insertRecord(name, "A-$name", "SN-4711", "", "Back Bar", 1702, System.currentTimeMillis())
        return name
    }

    /** The stand-in cooler, installed in the app's Bluetooth, scanned and read by its tracker as a model MC-400. */
    private fun standInCooler(): StandInCooler {
        startApp()
        val cooler = StandInCooler.install(app)
        FridgeScreenData.model(app.scstTrack, scanned(StandInCooler.NAME), "MC-400")
        return cooler
    }

    /** The stand-in cooler comes in range with the key the tracker holds for it. */
    private fun inRange(cooler: StandInCooler) = FridgeScreenData.inRange(app.scstTrack, cooler, "abcdefghijklmnopqrstuvwxyz123456")

    /** Opens the cooler as the fridge list does, for its owner. */
    private fun open(name: String): FridgeActivity {
        val intent = Intent(app, FridgeActivity::class.java).putExtra("fridgeName", name).putExtra("localFridgeName", "Back Bar")
            .putExtra("userIsOwner", true)
        screen = Robolectric.buildActivity(FridgeActivity::class.java, intent).setup()
        return screen!!.get().also { idle() }
    }

    private fun FridgeActivity.pager() = findViewById<ViewPager>(R.id.viewpager)

    private inline fun <reified T : Fragment> FridgeActivity.tab(position: Int): T {
        pager().currentItem = position
        idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun aFineCoolerOpensOnItsDetailsAndIsRenamedButNotToAnEmptyName() {
        startApp()
        val name = scanned()
        assertTrue(FridgeScreenData.claim(app.scstTrack, name))
        val activity = open(name)

        assertEquals("Back Bar", activity.supportActionBar!!.title)
        assertEquals(0, activity.pager().currentItem)
        val details = activity.tab<FridgeDetailsFragment>(0).requireView()
        assertEquals("SN-4711", details.findViewById<TextView>(R.id.serialNumberTextView).text.toString())

        shadowOf(activity).clickMenuItem(R.id.edit_menu_item)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = dialog.findViewById<EditText>(R.id.edit_text_view)!!
        val save = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Back Bar", field.text.toString())
        field.setText("")
        assertFalse(save.isEnabled)
        field.setText("Front Bar")
        assertTrue(save.isEnabled)
        save.performClick()
        await { activity.supportActionBar!!.title == "Front Bar" }
        // the backend took the new name for the claimed cooler, the tracker stored it and the screen shows it
        assertEquals("Front Bar", FridgeScreenData.coolers(app.scstTrack).findById(name)!!.friendlyCoolerName)
        assertEquals("Front Bar", activity.supportActionBar!!.title)
    }

    @Test
    fun aFreshCoolersDetailsShowNoDailyUsageCostOrAverageYet() {
        startApp()
        val activity = open(scanned())
        val history = activity.tab<FridgeDetailsFragment>(0).requireView().findViewById<View>(R.id.history_constraint_layout)
        assertEquals("0.00 kWh", history.findViewById<TextView>(R.id.energyConsumption).text.toString())
        assertEquals("\$0.00", history.findViewById<TextView>(R.id.energyCost).text.toString())
        assertEquals("0.0°C", history.findViewById<TextView>(R.id.avgTemp).text.toString())
    }

    @Test
    fun aFridgeWithNoStoredCoolerIsReportedNotFound() {
        startApp()
        val activity = open("ABSENT0000001042007")
        assertTrue(app.getString(R.string.coolerNotFound) in AppTestSupport.snackbars(activity))
    }

    @Test
    fun aCoolerInAlarmOpensOnItsAlarmsTheCurrentOneFirst() {
        startApp()
        val name = scanned()
        val now = System.currentTimeMillis()
        FridgeScreenData.setStatus(app.scstTrack, name, 9, now)
        FridgeScreenData.addAlarm(app.scstTrack, name, 1, now - 86_400_000L)
        val activity = open(name)

        assertEquals(4, activity.pager().currentItem)
        val alarms = activity.supportFragmentManager.fragments.filterIsInstance<FridgeAlarmsFragment>().single().requireView()
        val list = alarms.findViewById<RecyclerView>(R.id.coolerAlarmsRecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Product temperature above range", "Door open"), rows.map { it.findViewById<TextView>(R.id.alarmHeaderTextView).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.statusImageView).visibility })
        assertTrue(rows[0].findViewById<TextView>(R.id.alarmDateTimeTextView).text.startsWith("AL9: "))
        assertEquals(View.GONE, alarms.findViewById<View>(R.id.no_alarms_message).visibility)
    }

    @Test
    fun historyChartsTheDoorOpeningsPerDayHourAndWeek() {
        startApp()
        val name = scanned()
        val yesterday = LocalDate.now().minusDays(1).atTime(14, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        FridgeScreenData.addStatistic(app.scstTrack, name, "do", yesterday, 12.0)
        FridgeScreenData.addStatistic(app.scstTrack, name, "do", yesterday + 600_000L, 5.0)
        val activity = open(name)

        val history = activity.tab<FridgeHistoryFragment>(2).requireView()
        val openings = history.findViewById<BarChart>(R.id.chart1Daily).data.dataSets.first { it.label == "AvgDoorOpeningDaily" }
        val perWeekday = (0 until openings.entryCount).map { openings.getEntryForIndex(it).y }
        val weekday = LocalDate.now().minusDays(1).dayOfWeek.value
        assertEquals((1..7).map { if (it == weekday) 17f else 0f }, perWeekday)
        // the total is the average per day of the week shown
        assertEquals("2", history.findViewById<TextView>(R.id.doorOpenings).text.toString())
        fun BarChart.bars(label: String) = data.dataSets.first { it.label == label }.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) } }

        // tapping yesterday's bar charts that day's openings per hour
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FridgeHistoryFragment>().single()
        val bar = openings.getEntryForIndex(weekday - 1)
        fragment.onValueSelected(bar, Highlight(bar.x, bar.y, 0))
        idle()
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.chart2_constraint_layout).visibility)
        assertEquals(listOf(14f to 17f), history.findViewById<BarChart>(R.id.chart2Hourly).bars("AvgDoorOpeningHourly").map { it.x to it.y })

        // per week, the openings fall in one week's bar, and the hourly chart goes
        history.findViewById<View>(R.id.weeks_radio_button).performClick()
        idle()
        assertEquals(1, history.findViewById<BarChart>(R.id.chart1Weekly).bars("AvgDoorOpeningWeekly").count { it.y > 0 })
        assertEquals(View.GONE, history.findViewById<View>(R.id.chart2_constraint_layout).visibility)
    }

    @Test
    fun aStoreHoursChangeReachesTheCooler() {
        val cooler = standInCooler()
        val name = StandInCooler.NAME
        FridgeScreenData.lightingModes("MC-400")
        FridgeScreenData.storeHours(app.scstTrack, name, *(1..7).map { intArrayOf(it, 7, 21) }.toTypedArray())
        inRange(cooler)
        val activity = open(name)
        val lighting = activity.tab<LightingFragment>(3).requireView()
        val mode = lighting.findViewById<View>(R.id.lighting_control).findViewById<TextView>(R.id.detail_text_view)
        assertEquals("Manual", mode.text.toString())
        assertEquals(View.GONE, lighting.findViewById<View>(R.id.store_hours_days_layout).visibility)

        // choosing "Time of day" shows the store hours the tracker keeps for the cooler
        mode.performClick()
        idle()
        val modes = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Manual", "Time of day"), (0 until modes.listView.adapter.count).map { modes.listView.adapter.getItem(it) })
        shadowOf(modes.listView).performItemClick(1)
        idle()
        assertEquals("Time of day", mode.text.toString())
        assertEquals(View.VISIBLE, lighting.findViewById<View>(R.id.store_hours_days_layout).visibility)
        val monday = lighting.findViewById<View>(R.id.monday_store_hours)
        val opens = monday.findViewById<TextView>(R.id.openTextView)
        assertEquals(listOf("07:00", "21:00"), listOf(opens.text.toString(), monday.findViewById<TextView>(R.id.closeTextView).text.toString()))

        // Monday opens at 08:30 in the time picker; saved, the week goes to the cooler
        opens.performClick()
        idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("Open Time") as TimePickerDialog
        // the day's opening time may be set up to 12:00, its closing time up to 23:59
        assertTrue(picker.isOutOfRange(Timepoint(13, 0)))
        monday.findViewById<TextView>(R.id.closeTextView).performClick()
        idle()
        assertFalse((activity.supportFragmentManager.findFragmentByTag("Close Time") as TimePickerDialog).isOutOfRange(Timepoint(22, 0)))
        picker.onTimeSetListener.onTimeSet(picker, 8, 30, 0)
        idle()
        assertEquals("08:30", opens.text.toString())
        val save = lighting.findViewById<View>(R.id.saveUpdatedStoreHoursButton)
        assertEquals(View.VISIBLE, save.visibility)
        save.performClick()
        idle()
        assertEquals(View.GONE, save.visibility)
        // the cooler's layout: open flag, day count, then day, open hour and minute, close hour and minute, open flag
        val week = cooler.storeHours.toList()
        assertEquals(listOf<Byte>(1, 7), week.take(2))
        assertEquals(listOf<Byte>(1, 8, 30, 21, 0, 1, 2, 7, 0, 21, 0, 1), week.subList(2, 14))
    }

    @Test
    fun theLightsAreSwitchedFromTheLightingTabOnTheCooler() {
        val cooler = standInCooler()
        val name = StandInCooler.NAME
        FridgeScreenData.lightingModes("MC-400")
        // as the tracker last read the cooler: lights by the time of day, off
        FridgeScreenData.registers(app.scstTrack, name, Triple("lightingmode", 1, "1"), Triple("lightson", 0, "0"))
        inRange(cooler)
        val activity = open(name)
        val lighting = activity.tab<LightingFragment>(3).requireView()
        val mode = lighting.findViewById<View>(R.id.lighting_control).findViewById<TextView>(R.id.detail_text_view)
        assertEquals("Time of day", mode.text.toString())
        // by the time of day the lights follow the store hours: the lights buttons send nothing
        lighting.findViewById<View>(R.id.switch_lights_on_button).performClick()
        Thread.sleep(200)
        idle()
        assertTrue(cooler.parameters.isEmpty())

        // manual: the mode and the lights on (its first setting) go to the cooler
        mode.performClick()
        idle()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        await { cooler.parameters.size == 2 }
        assertEquals("Manual", mode.text.toString())
        assertEquals(mapOf<String, Any>("lightingmode" to 0f, "lightson" to 1f), cooler.parameters)

        // (the buttons are enabled by the tracker's notice of the connected cooler, which the sync service gives; not here)
        lighting.findViewById<View>(R.id.switch_lights_off_button).performClick()
        await { cooler.parameters["lightson"] == 0f }
        assertEquals(mapOf<String, Any>("lightingmode" to 0f, "lightson" to 0f), cooler.parameters)
        lighting.findViewById<View>(R.id.switch_lights_on_button).performClick()
        await { cooler.parameters["lightson"] == 1f }
        assertEquals(mapOf<String, Any>("lightingmode" to 0f, "lightson" to 1f), cooler.parameters)
    }

    @Test
    fun aProductTypeChosenOnTheTemperatureTabSetsTheCoolersSetPoint() {
        val cooler = standInCooler()
        val name = StandInCooler.NAME
        FridgeScreenData.productType("MC-400", "productTypeSoftDrinks", "Soft drinks", 300, 200, 100, 800)
        FridgeScreenData.addStatistic(app.scstTrack, name, "t1a", System.currentTimeMillis() - 3_600_000L, 4.0)
        // the cooler keeps another product's set point (5.0), differential and top of range; hundredths of a degree
        FridgeScreenData.registers(app.scstTrack, name, Triple("operationalsetpoint", 500, "5.0"), Triple("operationaldifferential", 300, "3.0"),
            Triple("minusersetpoint", 100, "1.0"), Triple("maxusersetpoint", 1000, "10.0"), scale = 0.01)
        inRange(cooler)
        val activity = open(name)
        val temperature = activity.tab<FridgeTemperatureFragment>(1).requireView()
        val list = temperature.findViewById<RecyclerView>(R.id.product_type_recyclerview)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).findViewWithTag<View>("productTypeSoftDrinks").performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Soft drinks", dialog.findViewById<TextView>(R.id.productTypeNameTextView)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // the tracker keeps the product's registers that differ until the sync service meets the cooler, which writes them
        assertEquals(listOf("maxusersetpoint", "operationaldifferential", "operationalsetpoint"),
            FridgeScreenData.pending(app.scstTrack, name))
        FridgeScreenData.writePending(app.scstTrack, name)
        await { cooler.parameters.size == 3 }
        assertEquals(mapOf<String, Any>("operationalsetpoint" to 3f, "operationaldifferential" to 2f, "maxusersetpoint" to 8f), cooler.parameters)
    }

    @Test
    fun theTemperatureTabChartsAndExportsItsHistory() {
        startApp()
        val name = scanned()
        FridgeScreenData.model(app.scstTrack, name, "MC-400")
        FridgeScreenData.productType("MC-400", "productTypeSoftDrinks", "Soft drinks", 300, 200, 100, 800)
        val morning = LocalDate.now().minusDays(2).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        FridgeScreenData.addStatistic(app.scstTrack, name, "t1a", morning, 4.5)
        FridgeScreenData.addStatistic(app.scstTrack, name, "t1a", morning + 3_600_000L, 5.25)
        // and one taken a minute ago (or at midnight, in the day's first minute), today
        val recent = maxOf(Instant.now().minusSeconds(60), LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()).atZone(ZoneId.systemDefault()).withNano(0)
        FridgeScreenData.addStatistic(app.scstTrack, name, "t1a", recent.toInstant().toEpochMilli(), 3.0)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(name)
        val temperature = activity.tab<FridgeTemperatureFragment>(1).requireView()
        assertEquals("3.0°C", temperature.findViewById<TextView>(R.id.currentProductTemperatureTextView).text.toString())
        assertEquals(1, temperature.findViewById<RecyclerView>(R.id.product_type_recyclerview).adapter!!.itemCount)
        // the chart of the last 180 days: a candle per day, from the day's lowest to its highest reading (x = days from today)
        val candles = temperature.findViewById<CandleStickChart>(R.id.temperatureChart).data.dataSets.single()
        assertEquals(listOf(Triple(-2f, 4.5f, 5.25f), Triple(0f, 3f, 3f)), (0 until candles.entryCount).map { candles.getEntryForIndex(it).let { Triple(it.x, it.low, it.high) } })

        // an app that takes CSV files
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("application/csv"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; this.name = "Compose" } })
        shadowOf(activity).clickMenuItem(R.id.share_temperature_data_menu_item)
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val report = File(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        val day = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        assertEquals(listOf("Temperature report", "", "Fridge: Back Bar", "Serial number: A-$name", "", "Time,Temperature (°C)",
            "$day 09:00:00,4.5", "$day 10:00:00,5.3", recent.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")) + ",3.0"),
            report.readLines())
    }

    @Test
    fun aTemperatureAlarmIsSwitchedOnAndItsLimitsSetInTheirDialog() {
        startApp()
        val name = scanned()
        FridgeScreenData.model(app.scstTrack, name, "MC-400")
        FridgeScreenData.productType("MC-400", "productTypeSoftDrinks", "Soft drinks", 300, 200, 100, 800)
        FridgeScreenData.registers(app.scstTrack, name, Triple("lowtemperaturealarmsetpoint", 32001, "disabled"),
            Triple("hightemperaturealarmsetpoint", 32001, "disabled"), Triple("productooralarmactivedelay", 120, "120"))
        FridgeScreenData.addStatistic(app.scstTrack, name, "t1a", System.currentTimeMillis() - 3_600_000L, 4.0)
        val activity = open(name)
        val temperature = activity.tab<FridgeTemperatureFragment>(1).requireView()
        val alarm = temperature.findViewById<View>(R.id.temperatureAlertLayout).findViewById<SwitchCompat>(R.id.item_switch)
        val settings = temperature.findViewById<View>(R.id.temperature_alert_constraint_layout)
        val limits = temperature.findViewById<View>(R.id.maxAllowableTempLayout)
        assertFalse(alarm.isChecked)
        assertEquals(View.GONE, settings.visibility)

        // switched on, the alarm takes the range of the cooler's product type; the tracker keeps it until the cooler takes it
        alarm.isPressed = true
        alarm.isChecked = true
        idle()
        assertEquals(View.VISIBLE, settings.visibility)
        assertEquals("1.0 to 7.0°C", limits.findViewById<TextView>(R.id.detail_text_view).text.toString())
        assertEquals(View.VISIBLE, limits.findViewById<View>(R.id.sync_image_view).visibility)
        var stored = app.scstTrack.getTemperatureAlarmSettings(name)
        assertEquals(listOf(true, 1.0, 7.0), listOf(stored.isTemperatureAlarmOn, stored.minimumAllowableTemperature, stored.maximumAllowableTemperature))

        // in the limits dialog the minimum is set above the maximum by mistake: the two are taken in order
        limits.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val min = dialog.findViewById<NumberPicker>(R.id.minimum_temperature_picker)!!
        val max = dialog.findViewById<NumberPicker>(R.id.maximum_temperature_picker)!!
        assertEquals(listOf("1.0", "7.0"), listOf(min.displayedValues[min.value], max.displayedValues[max.value]))
        min.value = min.displayedValues.indexOf("6.0")
        max.value = max.displayedValues.indexOf("2.0")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("2.0 to 6.0°C", limits.findViewById<TextView>(R.id.detail_text_view).text.toString())
        stored = app.scstTrack.getTemperatureAlarmSettings(name)
        assertEquals(listOf(2.0, 6.0), listOf(stored.minimumAllowableTemperature, stored.maximumAllowableTemperature))

        // a delay of 3 hours
        val delay = temperature.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner)
        assertEquals(2, delay.selectedItemPosition)
        delay.setSelection(3)
        idle()
        stored = app.scstTrack.getTemperatureAlarmSettings(name)
        assertEquals(180 to true, stored.alarmDelayInMins to stored.isAlarmDelayUpdatePending)
    }

    @Test
    fun theTemperatureAlarmSwitchStillWorksWhenTheTabsViewIsMadeAgain() {
        startApp()
        // the tracker keeps the soft modes it first finds in memory: the lighting tab's and the temperature tab's, at once
        FridgeScreenData.lightingModes("MC-400")
        FridgeScreenData.productType("MC-400", "productTypeSoftDrinks", "Soft drinks", 300, 200, 100, 800)
        // the lighting tab, when left, releases the cooler through the tracker's service
        AccessGranted.startTracking(app, app.scstTrack)
        val name = scanned()
        FridgeScreenData.model(app.scstTrack, name, "MC-400")
        FridgeScreenData.registers(app.scstTrack, name, Triple("lowtemperaturealarmsetpoint", 32001, "disabled"),
            Triple("hightemperaturealarmsetpoint", 32001, "disabled"), Triple("productooralarmactivedelay", 120, "120"))
        FridgeScreenData.addStatistic(app.scstTrack, name, "t1a", System.currentTimeMillis() - 3_600_000L, 4.0)
        val activity = open(name)
        val first = activity.tab<FridgeTemperatureFragment>(1).requireView()
        // two tabs away (without the swipe's animation) the pager drops the tab's view; back on the tab, it is made again
        activity.pager().setCurrentItem(3, false)
        idle()
        val temperature = activity.tab<FridgeTemperatureFragment>(1).requireView()
        assertNotSame(first, temperature)
        val alarm = temperature.findViewById<View>(R.id.temperatureAlertLayout).findViewById<SwitchCompat>(R.id.item_switch)

        alarm.isPressed = true
        alarm.isChecked = true
        idle()
        assertEquals(View.VISIBLE, temperature.findViewById<View>(R.id.temperature_alert_constraint_layout).visibility)
        assertTrue(app.scstTrack.getTemperatureAlarmSettings(name).isTemperatureAlarmOn)
    }

    @Test
    fun hushModeIsSwitchedOnAndOffOnTheCooler() {
        val cooler = standInCooler()
        val name = StandInCooler.NAME
        // hush on puts the controller's soft-mode state in standby (setsmstate 4), hush off back to normal
        FridgeScreenData.softModes("MC-400", "hushMode", Triple("hushModeOn", "setsmstate", "4"), Triple("hushModeOff", "setsmstate", "0"))
        inRange(cooler)
        val activity = open(name)
        val hushMode = activity.tab<FridgeDetailsFragment>(0).requireView().findViewById<View>(R.id.hushMode)
        val hush = hushMode.findViewById<SwitchCompat>(R.id.item_switch)
        assertFalse(hush.isChecked)

        hush.isPressed = true
        hush.isChecked = true
        await { cooler.parameters.isNotEmpty() }
        assertEquals(View.VISIBLE, hushMode.findViewById<View>(R.id.sync_image_view).visibility)
        assertEquals(mapOf<String, Any>("setsmstate" to "Standby"), cooler.parameters)

        hush.isChecked = false
        await { cooler.parameters["setsmstate"] != "Standby" }
        assertEquals(mapOf<String, Any>("setsmstate" to "Normal Mode"), cooler.parameters)
    }
}

/** The screen's view models leave the tracker (onCleared), so that the tracker's late notices reach none of them in the next test. */
internal fun FridgeActivity.leaveTracker() {
    supportFragmentManager.fragments.forEach { it.viewModelStore.clear() }
    viewModelStore.clear()
}
