package com.melnoria.connect.util

import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry

/**
 * A candle data set that colours each day's candle by the allowed range [lower, upper]: with the
 * colours set as setColors(hot, cold, ok), a candle whose high is above upper takes the first, one
 * whose low is below lower the second, and one inside the range the third.
 */
class ColoredCandleDataSet(
    private val lower: Double,
    private val upper: Double,
    entries: List<CandleEntry>,
    label: String
) : CandleDataSet(entries, label) {

    override fun getColor(index: Int): Int {
        val colors = colors
        if (colors.size < 3) return super.getColor(index)
        val entry = getEntryForIndex(index)
        return when {
            entry.high > upper -> colors[0]
            entry.low < lower -> colors[1]
            else -> colors[2]
        }
    }
}
