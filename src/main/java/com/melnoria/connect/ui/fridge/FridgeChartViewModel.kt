/*
 * Builds bar-chart entries for one cooler's door-opening and energy statistics, read from the
 * track's stored statistics. setFridgeName must run first: every builder returns an empty result
 * while no name is set, and the cooler it loads supplies power offsets for the energy figures.
 * buildChart picks a window from the current granularity that ends at midnight of anchorTime's
 * day. It then runs buildDoorOpeningsEntries and buildEnergyEntries, which group records by day,
 * week or month, fill zero bars across fixed x ranges, and publish per-day averages through the
 * LiveData totals. buildLastWeekChart and buildDayOfWeekChart instead sum door openings by hour of
 * day through buildHourlyChart.
 */
package com.melnoria.connect.ui.fridge

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.melnoria.connect.util.EntryHolder
import com.melnoria.connect.util.SingleLiveEvent
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.CoolerStatType
import com.dravalix.scs.scstracksdk.ScsException
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.SensorReading
import com.dravalix.scs.scstracksdk.SettingId
import com.dravalix.scs.scstracksdk.SettingValue
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.TemporalAdjusters
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Data is shown through Mpandroid charts
 */
class FridgeChartViewModel(scstTrack: ScsTrack): BaseTrackViewModel(scstTrack) {

    /**
     * Null until setFridgeName runs; while null, every builder and getRecentRecords returns an
     * empty result.
     */
    private var fridgeName: String? = null
    /**
     * Read only for the power offset attributes in buildEnergyEntries; while null, all three
     * offsets fall back to "0.0".
     */
    private var cooler: CoolerView? = null

    /**
     * energyTotal and doorOpeningsTotal receive per-day averages from the builders, and costTotal
     * receives energyTotal multiplied by costPerKwh.
     */
    private val energyTotal = androidx.lifecycle.MutableLiveData<Double>()
    private val costTotal = androidx.lifecycle.MutableLiveData<Double>()
    private val doorOpeningsTotal = androidx.lifecycle.MutableLiveData<Double>()
    val selectionEvents = SingleLiveEvent<Int>()

    /**
     * buildChart treats this instant as today, so every chart window ends at midnight at the start
     * of its day, and that day's records are excluded.
     */
    private var anchorTime = ZonedDateTime.now() // Set date to now, for chart generation

    private var zoneId = ZoneId.systemDefault()
    /**
     * A fixed offset taken once from anchorTime; all record timestamps are turned into local dates
     * with it, even those that fall on the other side of a daylight-saving change.
     */
    private var zoneOffset = anchorTime.offset
    /**
     * Read once here from the track's COST_KWH parameter, so a later change to that parameter is
     * not seen by this instance.
     */
    private var costPerKwh = (scstTrack.getParameter<SensorReading>(SettingId.COST_KWH)).getValue()

    /**
     * setGranularity maps positions 0, 1 and 2 to these constants in declaration order.
     */
    enum class Granularity(value: Int) {
        DAILY(0), WEEKLY(1), MONTHLY(2)
    }
    /**
     * Read only by buildHourlyChart, where false skips the door-openings query.
     */
    private var doorOpeningsEnabled = true
    private var granularity = Granularity.DAILY

    /**
     * Queries TOTAL_DOOR_OPENINGS between the two instants and buckets the counts by the current
     * granularity. It returns bars sorted by x and stores the per-day average in
     * doorOpeningsTotal. The ranges give the x positions that receive zero bars when there is no
     * data.
     */
    @SuppressLint("UseSparseArrays")
    private fun buildDoorOpeningsEntries(startInstant: Instant, endInstant: Instant,
                                         dailyRange: IntRange, weeklyRange: IntRange, monthlyRange: IntRange):
            List<BarEntry> {

        val name = fridgeName ?: return ArrayList()
        // Sorting by getMinimum makes first() the earliest record, which the weekly and monthly
        // branches use as their start date.
        val doorRecords = track.getStatistics(name, DateTimeUtils.toDate(startInstant), DateTimeUtils.toDate(endInstant), CoolerStatType.TOTAL_DOOR_OPENINGS)
            .sortedWith(DoorOpeningsRecordComparator())

        // Each record is filed under the local calendar date of its getMinimum millis.
        val recordsByDay = doorRecords.groupByTo(mutableMapOf()) { record ->
            LocalDateTime.ofInstant(Instant.ofEpochMilli(record.getMinimum()), zoneOffset).toLocalDate()
        }

        var total = 0f
        val valuesMap = HashMap<Int, BarEntry>()
        val sumsByDay = recordsByDay.mapValues { (_, records) ->
            records.fold(0.0) { acc, record -> acc + record.getDefaultValue() }
        }
        when(granularity) {
            // Bars use ISO weekday numbers, Monday 1 to Sunday 7. The seven-day window holds each
            // weekday once, so a date's sum can never collide with another date's.
            Granularity.DAILY -> {
                // By default, all weekdays are 0
                for (index in dailyRange) {
                    valuesMap[index] = BarEntry(index.toFloat(), 0.toFloat())
                }

                // Update weekday values if the are readings for it
                for ((day, opened) in sumsByDay) {
                    val dayOfWeek = day.dayOfWeek.value
                    valuesMap[dayOfWeek] = BarEntry(day.dayOfWeek.value.toFloat(), opened.toFloat())
                    total += opened.toFloat()
                }

                // Calculate average based on how many weekdays were in the range
                total /= valuesMap.size
            }
            Granularity.WEEKLY -> {

                // By default, all weeks are 0
                for (weekOfMonth in weeklyRange) {
                    valuesMap[weekOfMonth] = BarEntry(weekOfMonth.toFloat(), 0.toFloat())
                }

                if (doorRecords.isNotEmpty()) {
                    // Start date
                    var startDate = LocalDateTime.ofEpochSecond(doorRecords.first().getMinimum()/1000, 0, zoneOffset)

                    // End date
                    val endDate = LocalDateTime.ofInstant(endInstant, zoneOffset)

                    // Number of days, for denomination
                    val allWeeks = Duration.between(startDate.toLocalDate().atStartOfDay(), endDate).toDays()

                    // Build reverse index
                    val daysMap = HashMap<LocalDate, Int>()
                    // Walking back from endDate, the index drops by one each time the next earlier
                    // day is a Sunday, which makes Monday-to-Sunday weeks. With endDate on a
                    // Wednesday, Monday to Wednesday map to 0 and the previous Monday to Sunday
                    // map to -1.
                    var index = 0
                    var now = endDate
                    while (now.toLocalDate().compareTo(startDate.toLocalDate()) >= 0) {
                        daysMap[now.toLocalDate()] = index
                        now = now.minusDays(1)
                        if (now.dayOfWeek == DayOfWeek.SUNDAY) {
                            index -= 1
                        }
                    }
                    // endDate is the excluded anchor day. Removing it keeps it out of the day
                    // counts, and any record on that day then maps to a null week.
                    daysMap.remove(endDate.toLocalDate())

                    val weeksMap = doorRecords.groupByTo(mutableMapOf()) { record ->
                        val day = LocalDateTime.ofInstant(Instant.ofEpochMilli(record.getMinimum()), zoneOffset).toLocalDate()
                        daysMap[day]
                    }

                    // Sum all event records for each week
                    val weeklySums = weeksMap.mapValues { (_, records) ->
                        records.fold(0.0) { acc, record -> acc + record.getDefaultValue() }
                    }

                    // Update weeks values if there is data for it
                    for ((weekOfMonth, weekSum) in weeklySums) {
                        // Records of the excluded anchor day have no week.
                        if (weekOfMonth == null) continue
                        // Counts only the days of this week that lie inside the window, so a
                        // partial first week is averaged over fewer days. A full week summing to
                        // 21 gives a bar of 3.
                        val daysInWeek = daysMap.count { it.value == weekOfMonth }
                        valuesMap[weekOfMonth!!] = BarEntry(weekOfMonth.toFloat(), (weekSum / daysInWeek).toFloat())
                        total += weekSum.toFloat()
                    }
                    // allWeeks holds days, not weeks, so total becomes an average per day. A first
                    // record at 10:00 nine days before endDate gives the 9 days from that day's
                    // midnight to endDate.
                    total /= allWeeks.coerceAtLeast(1)
                }
            }
            Granularity.MONTHLY -> {
                // By default, all months are 0
                for (index in monthlyRange) {
                    valuesMap[index] = BarEntry(index.toFloat(), 0.toFloat())
                }

                // Update months values if there is data for it
                if (doorRecords.isNotEmpty()) {
                    // Start date
                    val startDate = LocalDateTime.ofEpochSecond(doorRecords.first().getMinimum()/1000, 0, zoneOffset)

                    // End date
                    val endDate = LocalDateTime.ofInstant(endInstant, zoneOffset)
                    // The window starts on the first of the month four months back, so it covers
                    // five calendar months at most. No two of those months share a Month value,
                    // which makes grouping by Month without a year unambiguous.
                    val thisMonth = endDate.monthValue

                    // Number of days, for denomination
                    val allMonths = Duration.between(startDate.toLocalDate().atStartOfDay(), endDate).toDays()

                    // Group records by month
                    val calendarsMap = doorRecords.groupByTo(mutableMapOf()) { record ->
                        val day = LocalDateTime.ofInstant(Instant.ofEpochMilli(record.getMinimum()), zoneOffset).toLocalDate()
                        day.month
                    }

                    // Sum all entries in records from each month
                    val monthlySums = calendarsMap.mapValues { (_, records) ->
                        records.fold(0.0) { acc, entry -> acc + entry.getDefaultValue() }
                    }

                    // Update months values if there is data for it
                    for (month in monthlySums.keys) {
                        val monthNumber = month.value
                        // Turns the month into an offset from endDate's month. With endDate in
                        // February and a record in November, 2 - 11 = -9, which wraps to 3 and is
                        // negated to a bar at x = -3.
                        var monthIndex = thisMonth - monthNumber

                        // Establish how many months to subtract from this month
                        if (monthIndex < 0) {
                            monthIndex = 12 - kotlin.math.abs(monthIndex)
                        }
                        monthIndex *= -1
                        val monthSum = monthlySums[month]!!

                        // Find how many days there are in that month
                        var year = endDate.year
                        // A month number above endDate's month can only come from the previous
                        // year, because the range starts four months back.
                        if (monthNumber > thisMonth) {
                            year -= 1
                        }
                        // The month is clamped to the part that lies inside the window, from
                        // startDate to the day before endDate, so a partial first or current month
                        // is averaged over the days it actually covers.
                        val tempMonthStart = LocalDate.of(year, monthNumber, 1)
                        val tempMonthEnd = LocalDate.of(year, monthNumber, tempMonthStart.lengthOfMonth())
                        val monthStart = LocalDate.ofEpochDay(tempMonthStart.toEpochDay()
                            .coerceAtLeast(startDate.toLocalDate().toEpochDay()))
                        val monthEnd = LocalDate.ofEpochDay(tempMonthEnd.toEpochDay()
                            .coerceAtMost(endDate.toLocalDate().minusDays(1).toEpochDay()))
                        // Measuring to 23:59 of the last day, truncating and adding one counts
                        // whole days inclusively; November 1 to November 30 gives 29 + 1 = 30.
                        var daysInMonth = Duration.between(monthStart.atStartOfDay(), monthEnd.atTime(23, 59)).toDays() + 1

                        // Calculte the average for this month
                        val monthAverage = monthSum.toFloat() / daysInMonth
                        valuesMap[monthIndex] = BarEntry(monthIndex.toFloat(), monthAverage.toFloat())
                        total += monthSum.toFloat()
                    }
                    // allMonths holds days, so total becomes the average number of openings per
                    // day across the window.
                    total /= allMonths.coerceAtLeast(1)
                }
            }
        }

        doorOpeningsTotal.value = total.toDouble()
        // HashMap values come back in no set order, so the bars are sorted by x to run left to
        // right.
        val doorOpeningsEntries = valuesMap.values.toMutableList()
        if (doorOpeningsEntries.size > 1) {
            doorOpeningsEntries.sortWith(DoorOpeningsEntryComparator())
        }
        return doorOpeningsEntries
    }

    /**
     * Builds energy-cost bars from AVERAGE_POWER_CONSUMPTION records plus a power figure modelled
     * from COMPRESSOR_DUTY_TIME records. It stores the average daily energy in energyTotal and
     * that average times costPerKwh in costTotal. Bar heights are costs, not energy.
     */
    @SuppressLint("UseSparseArrays")
    private fun buildEnergyEntries(startInstant: Instant, endInstant: Instant,
                                   dailyRange: IntRange, weeklyRange: IntRange, monthlyRange: IntRange):
            List<BarEntry> {
        val name = fridgeName ?: return ArrayList()
        val energyRecords = track.getStatistics(name, DateTimeUtils.toDate(startInstant), DateTimeUtils.toDate(endInstant), CoolerStatType.AVERAGE_POWER_CONSUMPTION)
            .sortedWith(EnergyRecordComparator())

        val dutyTimeRecords = track.getStatistics(name, DateTimeUtils.toDate(startInstant), DateTimeUtils.toDate(endInstant), CoolerStatType.COMPRESSOR_DUTY_TIME)
            .sortedWith(DutyTimeRecordComparator())
        val compressorOffset = cooler?.attributes?.get("compressorOffPowerOffset") as String? ?: "0.0"
        val offPowerPerHour = compressorOffset.toDouble()
        val compressorOnOffset = cooler?.attributes?.get("compressorOnPowerOffset") as String? ?: "0.0"
        val onPowerPerHours = compressorOnOffset.toDouble()
        val lightingOffset = cooler?.attributes?.get("lightingOffset") as String? ?: "0.0"
        val lightingPowerPerHour = lightingOffset.toDouble()

        var total = 0f
        val valuesMap = HashMap<Int, BarEntry>()

        // Duty-time records are keyed by the exact local second of their start, so they pair with
        // energy records only when both start at the same second.
        val dutyTimeRecordsByHour = dutyTimeRecords.groupByTo(mutableMapOf()) { record ->
            LocalDateTime.ofEpochSecond(record.getMinimum()/1000, 0, zoneOffset)
        }

        // Treats each value as a compressor-on percentage d and blends the off and on offsets,
        // then adds the lighting offset. With d = 25, off 10, on 100 and lighting 5: 0.75*10 +
        // 0.25*100 + 5 = 37.5.
        val lightingPowerOff = dutyTimeRecordsByHour.mapValues { (_, records) ->
            records.fold(0.0) { acc, record ->
                acc + (((1 - (record.getDefaultValue() / 100.0)) * offPowerPerHour) + ((record.getDefaultValue() / 100.0) * onPowerPerHours)) + lightingPowerPerHour
            }
        }

        // Energy values summed per start second and kept in time order.
        val weeklySums = energyRecords.groupByTo(mutableMapOf()) { record ->
            LocalDateTime.ofEpochSecond(record.getMinimum() / 1000, 0, zoneOffset)
        }.mapValues { (_, records) ->
            records.fold(0.0) { acc, record ->
                acc + record.getDefaultValue()
            }
        }.toSortedMap()

        // An energy timestamp with no duty-time record at the same second adds no lighting power.
        val hourlySums = weeklySums.mapValues { (key, value) ->
            value + (lightingPowerOff[key] ?: 0.0) / 1000
        }

        // Per-second values are summed per local date, and each day's sum is then halved; two
        // readings of 0.4 and 0.6 on one day give 0.5.
        val dailySums = hourlySums.entries.groupBy { entry ->
            LocalDateTime.ofInstant(Instant.ofEpochMilli(entry.key.toEpochSecond(zoneOffset) * 1000), zoneOffset)
                .toLocalDate()
        }.mapValues { (_, calendarToEntryList) ->
            calendarToEntryList.sumByDouble { calendarToEnergy -> calendarToEnergy.value }
        }.mapValues { (_, dailyValue) -> dailyValue / 2 }

        when(granularity) {
            Granularity.DAILY -> {
                // By default, all weekdays are 0
                for (index in dailyRange) {
                    valuesMap[index] = BarEntry(index.toFloat(), 0.toFloat())
                }

                // Update weekday values if the are readings for it
                for ((day, energy) in dailySums) {
                    val dayOfWeek = day.dayOfWeek.value
                    // NaN or infinite daily values count as 0 so they cannot spoil the bar or the
                    // total.
                    val energyValue = (if (!energy.isInfinite() && !energy.isNaN()) {
                        energy
                    } else {
                        0.0
                    }).toFloat()

                    val cost =  energyValue * costPerKwh
                    valuesMap[dayOfWeek] = BarEntry(day.dayOfWeek.value.toFloat(), cost)
                    // total gathers energy while the bar holds cost, so energyTotal and costTotal
                    // are derived from the same average.
                    total += energyValue
                }

                // Calculate average based on how many weekdays were in the range
                total /= valuesMap.size
            }
            Granularity.WEEKLY -> {

                // By default, all weeks are 0
                for (weekOfMonth in weeklyRange) {
                    valuesMap[weekOfMonth] = BarEntry(weekOfMonth.toFloat(), 0.toFloat())
                }

                if (energyRecords.isNotEmpty()) {
                    // Start date
                    var startDate = LocalDateTime.ofEpochSecond(energyRecords.first().getMinimum()/1000, 0,
                        zoneOffset)

                    // End date
                    val endDate = LocalDateTime.ofInstant(endInstant, zoneOffset)

                    // Number of days, for denomination
                    val allWeeks = Duration.between(startDate.toLocalDate().atStartOfDay(), endDate).toDays()

                    // Build reverse index
                    val daysMap = HashMap<LocalDate, Int>()
                    var index = 0
                    var now = endDate
                    while (now.toLocalDate().compareTo(startDate.toLocalDate()) >= 0) {
                        daysMap[now.toLocalDate()] = index
                        now = now.minusDays(1)
                        if (now.dayOfWeek == DayOfWeek.SUNDAY) {
                            index -= 1
                        }
                    }
                    daysMap.remove(endDate.toLocalDate())

                    // dailySums are already per date, so here each date's entry is simply moved
                    // under its week index, and the anchor day falls under null.
                    val weeksMap = dailySums.entries.groupByTo(mutableMapOf()) { (day) ->
                        daysMap[day]
                    }

                    // Sum all event records for each week
                    val sumByWeek = weeksMap.mapValues { (_, entries) ->
                        entries.sumByDouble { entry ->
                            if (!entry.value.isInfinite() && !entry.value.isNaN()) {
                                entry.value
                            } else {
                                0.0
                            }
                        }
                    }


                    // Update weeks values if there is data for it
                    for ((weekOfMonth, weekSum) in sumByWeek) {
                        val week = weekOfMonth ?: continue
                        val daysInWeek = daysMap.count { it.value == weekOfMonth }
                        var weekSumValue = if (!weekSum.isInfinite() && !weekSum.isNaN()) {
                            weekSum
                        } else {
                            0.0
                        }
                        // The per-day average for the week, priced at costPerKwh.
                        val cost =  (weekSumValue / daysInWeek).toFloat() * costPerKwh
                        valuesMap[week] = BarEntry(week.toFloat(), (cost))
                        total += weekSumValue.toFloat()
                    }

                    total /= allWeeks.coerceAtLeast(1)
                }
            }
            Granularity.MONTHLY -> {
                // By default, all months are 0
                for (index in monthlyRange) {
                    valuesMap[index] = BarEntry(index.toFloat(), 0.toFloat())
                }

                // Update months values if there is data for it
                if (energyRecords.isNotEmpty()) {
                    // Start date
                    val startDate = LocalDateTime.ofEpochSecond(energyRecords.first().getMinimum()/1000, 0,
                        zoneOffset)

                    // End date
                    val endDate = LocalDateTime.ofInstant(endInstant, zoneOffset)
                    val thisMonth = endDate.monthValue

                    // Number of days, for denomination
                    val allMonths = Duration.between(startDate.toLocalDate().atStartOfDay(), endDate).toDays()

                    // Group records by month
                    val calendarsMap = dailySums.entries.groupByTo(mutableMapOf()) { (day) ->
                        day.month
                    }

                    // Sum all entries in records from each month
                    val monthlySums = calendarsMap.mapValues { (_, entries) ->
                        entries.sumByDouble { entry ->
                            if (!entry.value.isInfinite() && !entry.value.isNaN()) {
                                entry.value
                            } else {
                                0.0
                            }
                        }
                    }

                    // Update months values if there is data for it
                    for (month in monthlySums.keys) {
                        val monthNumber = month.value
                        var monthSum = if (!monthlySums[month]!!.isInfinite() && !monthlySums[month]!!.isNaN()) {
                            monthlySums[month]!!
                        } else {
                            0.0
                        }
                        var value = monthSum.toFloat()

                        // Same month offset as in buildDoorOpeningsEntries: a record in November
                        // with endDate in February lands at x = -3.
                        var monthIndex = thisMonth - monthNumber

                        // Establish how many months to subtract from this month
                        if (monthIndex < 0) {
                            monthIndex = 12 - kotlin.math.abs(monthIndex)
                        }
                        monthIndex *= -1

                        // Find how many days there are in that month
                        var year = endDate.year
                        if (monthNumber > thisMonth) {
                            year -= 1
                        }
                        val tempMonthStart = LocalDate.of(year, monthNumber, 1)
                        val tempMonthEnd = LocalDate.of(year, monthNumber, tempMonthStart.lengthOfMonth())
                        val monthStart = LocalDate.ofEpochDay(tempMonthStart.toEpochDay()
                            .coerceAtLeast(startDate.toLocalDate().toEpochDay()))
                        val monthEnd = LocalDate.ofEpochDay(tempMonthEnd.toEpochDay()
                            .coerceAtMost(endDate.toLocalDate().minusDays(1).toEpochDay()))
                        var daysInMonth = Duration.between(monthStart.atStartOfDay(), monthEnd.atTime(23, 59)).toDays() + 1

                        // Calculte the average for this month
                        value /= daysInMonth
                        val cost =  value * costPerKwh

                        valuesMap[monthIndex] = BarEntry(monthIndex.toFloat(), cost)
                        total += monthSum.toFloat()
                    }

                    // Average per day
                    total /= allMonths.coerceAtLeast(1)
                }
            }
        }

        // Set average
        energyTotal.value = total.toDouble()
        // Also a per-day figure, because total was already divided by a count of days in every
        // branch.
        costTotal.value = total.toDouble() * costPerKwh

        val energyEntries = valuesMap.values.toMutableList()
        if (energyEntries.size > 1) {
            energyEntries.sortWith(EnergyEntryComparator())
        }

        return energyEntries
    }

    /**
     * Number of whole days between the calendar dates of |d1| and |d2|
     */
    private fun daysBetween(d1: Calendar, d2: Calendar): Long {
        val calendar1 = Calendar.getInstance()
        calendar1.timeZone = d1.timeZone
        calendar1.timeInMillis = d1.timeInMillis
        val calendar2 = Calendar.getInstance()
        calendar2.timeZone = d2.timeZone
        calendar2.timeInMillis = d2.timeInMillis
        calendar1.set(Calendar.HOUR_OF_DAY, 0)
        calendar1.set(Calendar.MINUTE, 0)
        calendar1.set(Calendar.SECOND, 0)
        calendar1.set(Calendar.MILLISECOND, 0)
        calendar2.set(Calendar.HOUR_OF_DAY, 0)
        calendar2.set(Calendar.MINUTE, 0)
        calendar2.set(Calendar.SECOND, 0)
        calendar2.set(Calendar.MILLISECOND, 0)
        val diff = kotlin.math.abs(calendar2.timeInMillis - calendar1.timeInMillis)
        val days = kotlin.math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1)).toLong()
        if (days > 160) {
            timber.log.Timber.e("DaysBetweenError %s, Now: %s, Then: %s, Tz: %s", days, calendar1.timeInMillis, calendar2.timeInMillis, calendar1.timeZone.displayName)
        }
        return days
    }

    /**
     * Whole days between now and the last stored statistic of that type, both in the default time
     * zone. Returns 0 when no name is set or when the track reports time 0.
     */
    private fun daysSinceLastEvent(statType: CoolerStatType): Long {
        val name = fridgeName ?: return 0
        val time = track.getLastStatisticTime(name, statType)
        if (time == 0L) {
            return 0
        } else {
            val lastCalendar = Calendar.getInstance()
            lastCalendar.timeInMillis = time
            val nowCalendar = Calendar.getInstance()
            return daysBetween(nowCalendar, lastCalendar)
        }
    }

    /**
     * Sums door openings by hour of day, 0 to 23 in the given offset, across every day in the
     * range. Only hours with records get bars, so no zero bars are filled in.
     */
    private fun buildHourlyChart(startInstant: Instant, endInstant: Instant, zoneOffset: ZoneOffset): EntryHolder {
        // Results holder
        val entryHolder = EntryHolder()

        val name = fridgeName ?: return entryHolder

        var doorRecords: Collection<SettingValue> = emptyList()
        if (doorOpeningsEnabled) {
            doorRecords = track.getStatistics(name, DateTimeUtils.toDate(startInstant), DateTimeUtils.toDate(endInstant), CoolerStatType.TOTAL_DOOR_OPENINGS)
        }

        // The cast further down relies on this holder having just received a fresh ArrayList.
        entryHolder.setEntries(ArrayList())

        // Do not generate entries if there are no records
        if (doorRecords.isNotEmpty()) {
            var total = 0f
            val valuesMap = HashMap<Int, BarEntry>()
            val recordsByHour = doorRecords.groupByTo(mutableMapOf()) { record ->
                LocalDateTime.ofInstant(Instant.ofEpochMilli(record.getMinimum()), zoneOffset).toLocalTime().hour
            }
            val sumsByHour = recordsByHour.mapValues { (_, records) ->
                records.fold(0.0) { acc, record -> acc + record.getDefaultValue() }
            }
            for ((j, openings) in sumsByHour) {
                valuesMap[j] = BarEntry(j.toFloat(), openings.toFloat())
                total += openings.toFloat()
            }

            val doorOpeningsEntries = valuesMap.values.toMutableList()
            if (doorOpeningsEntries.size > 1) {
                doorOpeningsEntries.sortWith(HourlyEntryComparator())
            }

            (entryHolder.getEntries() as ArrayList<Collection<Entry>>).add(doorOpeningsEntries)
            // A nonzero total returns without lastUpdate. No records, the feature switched off, or
            // only zero counts all fall through to set it.
            if (total != 0f) {
                return entryHolder
            }
        }
        // No door openings counted: report the days since the last event
        entryHolder.setLastUpdate(daysSinceLastEvent(CoolerStatType.TOTAL_DOOR_OPENINGS))
        return entryHolder

    }

    /**
     * Rebuilds the [EntryHolder] to be set on the chart
     */
    fun refreshChart(force: Boolean): EntryHolder {
        return buildChart()
    }
    fun getDoorOpeningsTotal(): LiveData<Double> = doorOpeningsTotal
    fun getEnergyTotal(): LiveData<Double> = energyTotal
    fun getCostTotal(): LiveData<Double> = costTotal

    fun getRecentRecords(): Collection<SettingValue> {
        // The start is midnight six months ago from the system clock, converted with the
        // construction-time offset.
        val sixMonthsAgo = LocalDate.now().minusMonths(6).atStartOfDay().toInstant(zoneOffset)
        val now = LocalDateTime.now().toInstant(zoneOffset)
        val name = fridgeName ?: return mutableListOf()
        var settingRecords = track.getStatistics(name, DateTimeUtils.toDate(sixMonthsAgo), DateTimeUtils.toDate(now), CoolerStatType.TOTAL_DOOR_OPENINGS)
        // The four record types are appended in this order, door openings first, and the result is
        // not sorted by time.
        settingRecords = settingRecords.plus(track.getStatistics(name, DateTimeUtils.toDate(sixMonthsAgo), DateTimeUtils.toDate(now), CoolerStatType.AVERAGE_POWER_CONSUMPTION))
        settingRecords = settingRecords.plus(track.getStatistics(name, DateTimeUtils.toDate(sixMonthsAgo), DateTimeUtils.toDate(now), CoolerStatType.COMPRESSOR_DUTY_TIME))
        settingRecords = settingRecords.plus(track.getStatistics(name, DateTimeUtils.toDate(sixMonthsAgo), DateTimeUtils.toDate(now), CoolerStatType.AVERAGE_TEMP1))
        return settingRecords
    }

    /**
     * Important! anchor will be used as current date for generating the data
     */
    fun buildChart(): EntryHolder {

        // Results holder
        val entryHolder = EntryHolder()
        val name = fridgeName ?: return entryHolder

        // Rebuilt from whole epoch seconds in zoneId, so sub-second precision is dropped.
        val currentZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochSecond(anchorTime.toEpochSecond()), zoneId)
        val tempStart: LocalDate = when(granularity) {
            Granularity.DAILY -> {
                // Last week
                currentZonedDateTime.toLocalDate().minusDays(7L)
            }
            Granularity.WEEKLY -> {
                val mondayOfPreviousWeek = currentZonedDateTime.toLocalDate().minusWeeks(6)
                // Day ordinals run from Monday 0, so this lands on the Monday five weeks before
                // the current week's Monday, which gives six weeks matching x = -5..0. For a
                // Wednesday anchor it is 42 - 5 = 37 days back.
                mondayOfPreviousWeek.plusDays((7 - currentZonedDateTime.dayOfWeek.ordinal).toLong())
            }
            Granularity.MONTHLY -> {
                // Last 4 months plus this one only until today
                currentZonedDateTime.toLocalDate().minusMonths(4).withDayOfMonth(1)
            }
        }
        val start = tempStart.atStartOfDay(zoneId).toInstant()
        val dailyRange = 1..7
        val weeklyRange = -5..0
        val monthlyRange = -4..0

        entryHolder.setEntries(ArrayList())

        // Midnight of the anchor day is the exclusive end, so the window never includes the
        // partial current day.
        val endInstant = currentZonedDateTime.toLocalDate().atStartOfDay().toInstant(zoneOffset) // start of the day
        var doorOpeningsEntries = buildDoorOpeningsEntries(start, endInstant, dailyRange, weeklyRange, monthlyRange)

        // When the door bars add up to zero, the holder also carries the number of days since the
        // last door event.
        val totalOpeningsDoor = doorOpeningsEntries.fold(0.0) { total, next -> total + next.y }
        if (totalOpeningsDoor == 0.0) {
            entryHolder.setLastUpdate(daysSinceLastEvent(CoolerStatType.TOTAL_DOOR_OPENINGS))
        }

        (entryHolder.getEntries() as ArrayList<Collection<Entry>>).add(doorOpeningsEntries)

        // The door series is added first and the energy series second.
        val energyEntries = buildEnergyEntries(start, endInstant, dailyRange, weeklyRange, monthlyRange)
        (entryHolder.getEntries() as ArrayList<Collection<Entry>>).add(energyEntries)

        return entryHolder
    }

    /**
     * A seven-day window ending at midnight today in the current offset, with each hour summed
     * over all seven days.
     */
    fun buildLastWeekChart(): EntryHolder {
        // 00:00 seven days ago in the time zone
        val tz = OffsetDateTime.now()
        val offset = tz.offset
        val startInstant = LocalDate.now().minusDays(7L).atStartOfDay().toInstant(offset)
        // 00:00 of today
        val endInstant = LocalDate.now().atStartOfDay().toInstant(offset)
        return buildHourlyChart(startInstant, endInstant, offset)
    }

    /**
     * dayOfTheWeek is an ISO number from 1 to 7, and DayOfWeek.of throws outside that range.
     * previous() is strictly earlier, so if today is Wednesday, 3 picks the Wednesday seven days
     * ago and 1 picks the Monday two days ago. The window is that single day.
     */
    fun buildDayOfWeekChart(dayOfTheWeek: Int): EntryHolder {
        val tz = OffsetDateTime.now()
        val offset = tz.offset
        val day = LocalDate.now().atStartOfDay().with(TemporalAdjusters.previous(DayOfWeek.of(dayOfTheWeek)))
        val startInstant = day.toLocalDate().atStartOfDay().toInstant(offset)
        val endInstant = day.toLocalDate().plusDays(1).atStartOfDay().toInstant(offset)
        return buildHourlyChart(startInstant, endInstant, offset)
    }

    /**
     * The name is kept even when getCooler throws; cooler then holds whatever it held before, and
     * energy offsets are read from it.
     */
    fun setFridgeName(name: String) {
        fridgeName = name
        try {
            cooler = track.getCooler(name)
        } catch (ex: ScsException) {
            ex.code
        }
    }

    /**
     * Sets the granularity of the chart
     */
    fun setGranularity(position: Int): EntryHolder {
        // Any unknown position falls back to DAILY, and the chart is rebuilt for the new setting.
        granularity = when (position)  {
            0 -> Granularity.DAILY
            1 -> Granularity.WEEKLY
            2 -> Granularity.MONTHLY
            else -> Granularity.DAILY
        }
        return buildChart()
    }

    /**
     * Enables or disables door openings in the hourly chart
     */
    fun setDoorOpeningsEnabled(checked: Boolean): EntryHolder {
        // The flag is read only by buildHourlyChart, and this method still returns the result of
        // buildChart.
        doorOpeningsEnabled = checked
        return buildChart()
    }

    /**
     * Entry comparators cast their arguments to BarEntry and order by x ascending; any other
     * element type throws ClassCastException.
     */
    class DoorOpeningsEntryComparator<T>: Comparator<T> {
        override fun compare(e1: T, e2: T): Int {
            (e1 as BarEntry)
            (e2 as BarEntry)
            return compareValues(e1.getX(), e2.getX())
        }
    }
    /**
     * Record comparators cast to SettingValue and order by getMinimum ascending, which puts the
     * earliest record first.
     */
    class DoorOpeningsRecordComparator<T>: Comparator<T> {
        override fun compare(r1: T, r2: T): Int {
            (r1 as SettingValue)
            (r2 as SettingValue)
            return compareValues(r1.getMinimum(), r2.getMinimum())
        }
    }

    class HourlyEntryComparator<T>: Comparator<T> {
        override fun compare(e1: T, e2: T): Int {
            (e1 as BarEntry)
            (e2 as BarEntry)
            return compareValues(e1.getX(), e2.getX())
        }
    }
    class EnergyEntryComparator<T>: Comparator<T> {
        override fun compare(e1: T, e2: T): Int {
            return compareValues((e1 as BarEntry).getX(),
                (e2 as BarEntry).getX())
        }
    }

    class EnergyRecordComparator<T>: Comparator<T> {
        override fun compare(r1: T, r2: T): Int {
            (r1 as SettingValue)
            (r2 as SettingValue)
            return compareValues(r1.getMinimum(), r2.getMinimum())
        }
    }

    class DutyTimeRecordComparator<T>: Comparator<T> {
        override fun compare(r1: T, r2: T): Int {
            return compareValues((r1 as SettingValue).getMinimum(),
                (r2 as SettingValue).getMinimum())
        }
    }

}
