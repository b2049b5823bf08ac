/*
 * Holds one cooler's measurements for a time span and corrects them in place. adjustStatistics
 * visits each entry that is not yet flagged and has the business or adjustable temperature status
 * code. A business temperature may be replaced by the midpoint of the limit entries; otherwise the
 * adjustment offset is added. Every entry is flagged afterwards, so repeated calls change nothing
 * more. The timestamp is the start time, and equality covers cooler id, both times, the list and
 * the offset.
 */
package com.dravalix.scs.scscommunicationsdk

import java.util.Collections

class CoolerStatisticsCollection internal constructor(val coolerId: String, private val startTime: Long, val endTime: Long, private val stats: List<Measurement>, private val adjustment: Double) : CoolerEntity(coolerId, startTime, endTime), CoolerStats {

    /**
     * The wrapper blocks changes to the list, but adjustStatistics still changes the entries
     * inside it.
     */
    override fun getEntries(): List<Measurement> = Collections.unmodifiableList(stats)

    fun adjustStatistics() {
        for (i in 0 until getEntries().size) {
            // Every entry must be a CoolerStatisticImpl, or this cast throws ClassCastException.
            val statistic = getEntries()[i] as CoolerStatisticImpl
            if (!statistic.isFlag) {
                if (statistic.statusCode == ProtocolConstants.factory.businessTemperatureCode()
                    || statistic.statusCode == ProtocolConstants.factory.adjustableTemperatureCode()
                ) {
                    if (statistic.statusCode == ProtocolConstants.factory.businessTemperatureCode()) {
                        if (statistic.value == -5.0 || statistic.value == 20.5) {
                            // 99999.0 marks a limit as not found, so a limit whose display value
                            // equals it counts as missing.
                            var businessTemperatureLowerLimit = 99999.0
                            var businessTemperatureUpperLimit = 99999.0
                            for (j in 0 until getEntries().size) {
                                val temp = getEntries()[j] as CoolerStatisticImpl
                                val value = temp.getDisplayValue()
                                if (temp.code == ProtocolConstants.factory.businessTemperatureLowerLimitCode()) {
                                    businessTemperatureLowerLimit = value
                                } else if (temp.code == ProtocolConstants.factory.businessTemperatureUpperLimitCode()) {
                                    businessTemperatureUpperLimit = value
                                }
                            }
                            // Example: limits 2.0 and 6.0 give 4.0, and the entry is flagged, so
                            // the offset below is skipped. With a limit missing, the value stays
                            // and the offset is added.
                            if (businessTemperatureLowerLimit != 99999.0 && businessTemperatureUpperLimit != 99999.0) {
                                val average = (businessTemperatureUpperLimit + businessTemperatureLowerLimit) / 2
                                statistic.value = average
                                statistic.isFlag = true
                            }
                        }
                    }
                    // Example: an offset of -0.5 turns 5.0 into 4.5.
                    if (!statistic.isFlag && adjustment != 0.0) {
                        val value = statistic.value
                        statistic.value =  value + adjustment
                    }
                }
            }
            statistic.isFlag = true
        }
    }

    override fun getTimestamp(): Long {
        return startTime
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is CoolerStatisticsCollection &&
                coolerId == other.coolerId &&
                getTimestamp() == other.getTimestamp() &&
                endTime == other.endTime &&
                stats == other.stats &&
                adjustment.compareTo(other.adjustment) == 0
    }

    override fun hashCode(): Int {
        var result = coolerId.hashCode()
        result = 31 * result + getTimestamp().hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + stats.hashCode()
        result = 31 * result + adjustment.hashCode()
        return result
    }

    override fun toString(): String {
        return "Statistics Collected: " + getEntries().size
    }
}
