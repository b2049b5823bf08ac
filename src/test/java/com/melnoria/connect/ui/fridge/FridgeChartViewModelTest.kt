package com.melnoria.connect.ui.fridge

import android.app.Application
import com.github.mikephil.charting.data.Entry
import com.jakewharton.threetenabp.AndroidThreeTen
import com.melnoria.connect.TrackAnswers
import com.melnoria.connect.TrackAnswers.Companion.cooler
import com.dravalix.scs.scstracksdk.CoolerStatType
import com.dravalix.scs.scstracksdk.SensorReading
import com.dravalix.scs.scstracksdk.SettingValue
import com.dravalix.scs.scstracksdk.TimedItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.lang.reflect.Proxy
import java.util.Date

/**
 * The history tab's daily chart, as FridgeChartViewModel builds it from the cooler statistics the tracker keeps
 * (TimedItem records: type, local start time, controller time, value), the cooler's power offsets and the cost
 * per kWh setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FridgeChartViewModelTest {
    private val name = "MELNORIA01001042007"
    private val zone by lazy { ZoneId.systemDefault() }
    private val yesterday by lazy { LocalDate.now().minusDays(1) }
    private val threeDaysAgo by lazy { LocalDate.now().minusDays(3) }

    private fun at(day: LocalDate, hour: Int) = day.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli()
    private fun stat(type: CoolerStatType, time: Long, value: Double) = TimedItem(name, type, time, time / 1000, value)

    // read once the time zones are loaded
    private val statistics by lazy { listOf(
        stat(CoolerStatType.TOTAL_DOOR_OPENINGS, at(yesterday, 10), 12.0),
        stat(CoolerStatType.TOTAL_DOOR_OPENINGS, at(yesterday, 15), 8.0),
        stat(CoolerStatType.TOTAL_DOOR_OPENINGS, at(threeDaysAgo, 9), 6.0),
        // today is after the charted range
        stat(CoolerStatType.TOTAL_DOOR_OPENINGS, at(LocalDate.now(), 9), 50.0),
        // five months back is before the monthly chart's range (this month and the four before it)
        stat(CoolerStatType.TOTAL_DOOR_OPENINGS, at(LocalDate.now().minusMonths(5), 12), 9.0),
        stat(CoolerStatType.AVERAGE_POWER_CONSUMPTION, at(yesterday, 12), 3.0),
        stat(CoolerStatType.COMPRESSOR_DUTY_TIME, at(yesterday, 12), 50.0)
    ) }

    /**
     * The tracker answers a statistics query with the cooler's records of that type in the range, as getStatistics does;
     * it knows no other cooler.
     */
    private val answers = TrackAnswers(mapOf(
        "getStatistics" to { args ->
            val (start, end) = (args[1] as Date).time to (args[2] as Date).time
            statistics.filter { args[0] == name && it.kind == args[3] && it.minimum in start..end }
        },
        "getCooler" to { args ->
            if (args[0] != name) null else cooler("getId" to name, "getAttributes" to mapOf(
                "compressorOffPowerOffset" to "10", "compressorOnPowerOffset" to "100", "lightingOffset" to "5"))
        },
        "getParameter" to { _ ->
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SensorReading::class.java)) { _, method, _ ->
                if (method.name == "getValue") 0.2f else null
            } as SensorReading
        }
    ))

    /** MelnoriaApp does this at start. */
    @Before
    fun initTimeZones() {
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
    }

    private fun Collection<Entry>.byX() = associate { it.x.toInt() to it.y }

    @Test
    fun theDailyChartHasTheLastWeeksDoorOpeningsAndEnergyCostPerWeekday() {
        val model = FridgeChartViewModel(answers.track)
        model.setFridgeName(name)
        val (doorOpenings, energyCost) = model.setGranularity(0).entries

        // one bar per weekday, Monday 1 to Sunday 7, summing that day's openings
        val openings = (1..7).associateWith { 0f }.toMutableMap()
        openings[yesterday.dayOfWeek.value] = 20f
        openings[threeDaysAgo.dayOfWeek.value] = 6f
        assertEquals(openings, doorOpenings.byX())
        assertEquals(26.0 / 7, model.getDoorOpeningsTotal().value!!, 1e-5)

        // energy: 3 kWh plus the offsets at 50 % duty, (0.5 * 10 + 0.5 * 100 + 5) / 1000, halved per day; the bar
        // is its cost at 0.2 a kWh
        val day = (3.0 + 0.06) / 2
        assertEquals((day * 0.2).toFloat(), energyCost.byX()[yesterday.dayOfWeek.value]!!, 1e-5f)
        assertEquals(6, energyCost.count { it.y == 0f })
        assertEquals(day / 7, model.getEnergyTotal().value!!, 1e-5)
        assertEquals(day / 7 * 0.2, model.getCostTotal().value!!, 1e-5)
    }

    @Test
    fun theMonthlyChartHasBarsForThisMonthAndTheFourBeforeItOnly() {
        val model = FridgeChartViewModel(answers.track)
        model.setFridgeName(name)
        val (doorOpenings, energyCost) = model.setGranularity(2).entries

        assertEquals((-4..0).toList(), doorOpenings.map { it.x.toInt() }.sorted())
        assertEquals((-4..0).toList(), energyCost.map { it.x.toInt() }.sorted())
    }

    @Test
    fun aFridgeTheTrackerHasNoCoolerForGetsAnEmptyDailyChart() {
        val model = FridgeChartViewModel(answers.track)
        model.setFridgeName("UNKNOWN001001042007")
        val (doorOpenings, energyCost) = model.setGranularity(0).entries

        assertEquals((1..7).associateWith { 0f }, doorOpenings.byX())
        assertEquals((1..7).associateWith { 0f }, energyCost.byX())
        assertEquals(0.0, model.getEnergyTotal().value!!, 1e-9)
    }
}
