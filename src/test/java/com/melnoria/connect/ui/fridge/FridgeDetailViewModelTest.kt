/*
 * Tests FridgeDetailViewModel against a TrackAnswers stub that answers tracker calls by method
 * name and records each call in answers.calls. selectFridge is called first in every test, and the
 * values the model exposes are checked against the stub's answers. The mutable statistics list is
 * shared between the stub and the candle test, and the setter calls are checked through the
 * recorded call strings.
 */
package com.melnoria.connect.ui.fridge

import android.app.Application
import com.dravalix.scs.scstracksdk.CoolerStatType
import com.dravalix.scs.scstracksdk.CoolerTemperatureAlarmSettingsImpl
import com.dravalix.scs.scstracksdk.ProductTypeImpl
import com.dravalix.scs.scstracksdk.SoftModeImpl
import com.dravalix.scs.scstracksdk.TimedItem
import com.jakewharton.threetenabp.AndroidThreeTen
import com.melnoria.connect.R
import com.melnoria.connect.TrackAnswers
import com.melnoria.connect.TrackAnswers.Companion.cooler
import com.melnoria.connect.model.ExtendedProductType
import com.melnoria.connect.util.ResourceStatus
import org.apache.commons.lang3.tuple.ImmutablePair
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
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/** The temperature tab's data, as FridgeDetailViewModel reads it from the tracker and writes it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FridgeDetailViewModelTest {
    private val name = "MELNORIA01001042007"
    /**
     * The getStatisticsForTypes answer reads this list when it is called, so a test can fill it
     * after selectFridge and before buildCandles.
     */
    private var statistics = emptyList<TimedItem>()
    /**
     * Only the cooler named name exists: getCooler answers null for any other name.
     * setTemperatureAlarms answers with settings built from the switch, limits and delay it was
     * sent.
     */
    private val answers = TrackAnswers(mapOf(
        "getCooler" to { args ->
            if (args[0] != name) null else cooler("getId" to name, "getTag" to "Bar", "getNote" to "°C",
                "getOptionalTemperature" to 6.0, "getOptionalLimit" to 3.0,
                "getLogEntries" to listOf(
                    SoftModeImpl("softdrinks", "productType", "Soft drinks", "", "soft_drinks", 1, emptyList(), false),
                    SoftModeImpl("producttypemanual", "productType", "Manual", "", "manual", 2, emptyList(), true)))
        },
        "getProductTypes" to { _ -> listOf(
            ProductTypeImpl("softdrinks", "Soft drinks", "Cans and bottles", "soft_drinks", 3.0, 2.0, 1.0, 8.0, 5.0, 1.0),
            ProductTypeImpl("producttypemanual", "Manual", "Your own range", "manual", 4.0, 2.5, 0.0, 10.0, 5.0, 1.0)) },
        "getTemperatureAlarmSettings" to { _ -> CoolerTemperatureAlarmSettingsImpl(name, true, 1.0, false, 8.0, true, 60, false) },
        "setTemperatureAlarms" to { args ->
            CoolerTemperatureAlarmSettingsImpl(name, args[1] as Boolean, args[2] as Double?, true, args[3] as Double?, true, args[4] as Int?, true)
        },
        "getLastReading" to { _ -> ImmutablePair(4.5, 1_000L) },
        "getStatisticsForTypes" to { _ -> statistics }
    ))

    /** MelnoriaApp does this at start. */
    @Before
    fun initTimeZones() {
        // The tests build LocalDate and ZoneId values, which need this zone data loaded first.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun selectingAFridgeReadsItsProductTypesAlarmSettingsAndLatestTemperature() {
        val model = FridgeDetailViewModel(answers.track)
        model.selectFridge(name)

        assertEquals(ResourceStatus.SUCCESS, model.getCooler().value!!.status)
        val (soft, manual) = model.getProductTypes().value!!
        assertFalse(soft is ExtendedProductType)
        assertEquals(listOf("softdrinks", "Soft drinks", "Cans and bottles", "soft_drinks"),
            listOf(soft.productTypeId, soft.productTypeName, soft.productDescription, soft.imageName))
        // These are the first four numbers of the softdrinks ProductTypeImpl, in order.
        assertEquals(listOf(3.0, 2.0, 1.0, 8.0), listOf(soft.temperature, soft.setpoint, soft.tolerance, soft.maxTemperature))
        // The cooler's log entries carry false for softdrinks and true for producttypemanual,
        // matching isEnabled here and below.
        assertFalse(soft.isEnabled)
        // The selected manual type takes the cooler's own set point and differential.
        manual as ExtendedProductType
        assertTrue(manual.isEnabled)
        // Temperature 6.0 and limit 3.0 come from the cooler's optional temperature and limit.
        // Threshold 5.0 and offset 1.0 are the last two numbers of the manual ProductTypeImpl.
        assertEquals(listOf(6.0, 3.0, 5.0, 1.0), listOf(manual.temperature, manual.limit, manual.threshold, manual.offset))

        val settings = model.getSettings().value!!
        assertTrue(settings.isTemperatureAlarmOn)
        assertEquals(listOf(1.0, 8.0), listOf(settings.minAllowableTemp, settings.maxAllowableTemp))
        // The stub's settings pass true in the flag position after the maximum, 8.0.
        assertTrue(settings.isMaxAllowableTempUpdatePending)
        assertEquals(60, settings.alarmDelay)
        // The stub's ImmutablePair(4.5, 1000) comes out as a Kotlin Pair.
        assertEquals(Pair(4.5, 1_000L), model.getLatestTemperature().value)
    }

    @Test
    fun candlesSpanEachDaysLowestAndHighestTemperature() {
        val model = FridgeDetailViewModel(answers.track)
        model.selectFridge(name)
        fun at(day: LocalDate, hour: Int) = day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val yesterday = LocalDate.now().minusDays(1)
        val earlier = LocalDate.now().minusDays(3)
        statistics = listOf(
            TimedItem(name, CoolerStatType.AVERAGE_TEMP1, at(yesterday, 9), 0L, 4.0),
            TimedItem(name, CoolerStatType.AVERAGE_TEMP1, at(yesterday, 15), 0L, 6.5),
            TimedItem(name, CoolerStatType.AVERAGE_TEMP1, at(yesterday, 21), 0L, 3.0),
            TimedItem(name, CoolerStatType.AVERAGE_TEMP1, at(earlier, 12), 0L, 5.0))
        model.buildCandles()

        // Candles are sorted by x because the test assumes no order.
        val candles = model.getCandles().value!!.sortedBy { it.x }
        // x is the day's offset from today: three days ago gives -3 and yesterday gives -1.
        assertEquals(listOf(-3f, -1f), candles.map { it.x })
        // Yesterday's readings 4.0, 6.5 and 3.0 give high 6.5. The single reading three days ago,
        // 5.0, is both high and low.
        assertEquals(listOf(5f, 6.5f), candles.map { it.high })
        assertEquals(listOf(5f, 3f), candles.map { it.low })
    }

    @Test
    fun changesGoBackToTheTrackerAndAnUnknownFridgeIsReported() {
        val model = FridgeDetailViewModel(answers.track)
        model.selectFridge(name)
        // A new delay resends the alarm switch and limits as they stand.
        model.setAlarmDelay(120)
        // The switch true and the limits 1.0 and 8.0 are the values getTemperatureAlarmSettings
        // answered at selection.
        assertTrue(answers.calls.contains("setTemperatureAlarms($name, true, 1.0, 8.0, 120)"))
        // The model shows the settings the stub returns, which carry the new delay of 120.
        assertEquals(120, model.getSettings().value!!.alarmDelay)
        // A preset type is applied with its set point and differential.
        model.applyProductType("softdrinks")
        // 3.0 and 2.0 are the first two numbers of the softdrinks product type.
        assertTrue(answers.calls.contains("setProductType($name, softdrinks, 3.0, 2.0)"))

        val unknown = FridgeDetailViewModel(answers.track)
        // The earlier calls are cleared so that the check below sees only what selecting the
        // unknown fridge triggers.
        answers.calls.clear()
        unknown.selectFridge("MELNORIA01001049999")
        assertEquals(ResourceStatus.ERROR, unknown.getCooler().value!!.status)
        assertEquals(R.string.coolerNotFound, unknown.getErrorResId().value)
        // Because getCooler answers null, the model stops at the error, so product types stay
        // unset and are never requested.
        assertNull(unknown.getProductTypes().value)
        assertTrue(answers.calls.none { it.startsWith("getProductTypes") })
    }
}
