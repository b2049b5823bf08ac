package com.melnoria.connect.util

import com.github.mikephil.charting.formatter.ValueFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Labels an x value counted in days from today (0 is today, -1 yesterday) with that day's date,
 * day and month, e.g. "14/03".
 */
class DateValueFormatter : ValueFormatter() {

    private val formatter = DateTimeFormatter.ofPattern("dd/MM")

    override fun getFormattedValue(value: Float): String {
        return LocalDate.now().plusDays(Math.round(value).toLong()).format(formatter)
    }
}
