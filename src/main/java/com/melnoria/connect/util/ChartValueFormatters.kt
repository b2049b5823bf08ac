package com.melnoria.connect.util

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import kotlin.math.roundToInt

// The x-axis and cost labels of the fridge history charts (FridgeHistoryFragment). The x values are the
// ones FridgeChartViewModel gives its bars.

/** A y value as money in the form the fragment shows the cost total: "$1.50". */
class CurrencyValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = String.format("$%.2f", value)
}

/** The daily chart: x is the ISO day of the week, 1 for Monday to 7 for Sunday; [days] holds Monday to Sunday. */
class DayValueFormatter(private val days: Array<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        days.getOrElse(value.roundToInt() - 1) { "" }
}

/**
 * The weekly chart: x is the week counted back from the current one (0 this week, -1 the week before), weeks
 * running Monday to Sunday; the label is the date of the week's Monday, e.g. "07/12".
 */
class WeekdayValueFormatter : ValueFormatter() {
    private val formatter = DateTimeFormatter.ofPattern("dd/MM")

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val today = LocalDate.now()
        val monday = today.minusDays(today.dayOfWeek.value - 1L)
        return monday.plus(value.roundToInt().toLong(), ChronoUnit.WEEKS).format(formatter)
    }
}

/** The monthly chart: x is the month counted back from the current one (0 this month); [months] holds January to December. */
class MonthValueFormatter(private val months: Array<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val month = LocalDate.now().withDayOfMonth(1).plusMonths(value.roundToInt().toLong()).monthValue
        return months.getOrElse(month - 1) { "" }
    }
}

/** The hourly chart: x is the hour of the day, 0 to 23, shown as "08:00". */
class HourValueFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String = String.format("%02d:00", value.roundToInt())
}
