/*
 * Turns a numeric alarm code into a lowercase status name and a severity level, both worked out
 * once during construction, and exposes them with the code and timestamp through the DeviceInfo
 * getters.
 */
package com.dravalix.scs.scstracksdk

class ScsStatus(
    private val alarmCode: Int,
    private val timestamp: Long
) : DeviceInfo {

    private val level: StatusCode

    override fun getCode(): Int = alarmCode

    override fun getLastUpdated(): Long = timestamp

    override fun getName(): String = statusName

    override fun getStatus(): StatusCode = level

    /**
     * Assigned only by buildStatusName, which init calls before the constructor returns.
     */
    private lateinit var statusName: String

    private fun buildStatusName() {
        val code = when (alarmCode) {
            1 -> "DOOR"
            2 -> "OVERVOLTAGE"
            3 -> "UNDERVOLTAGE"
            8 -> "PRODUCT_OOR_BELOW"
            9 -> "PRODUCT_OOR_ABOVE"
            14 -> "CONDENSOR_OVERTEMP"
            15 -> "CONDENSOR_TOO_MANY_OVERTEMP"
            16 -> "OPEN_CIRCUIT"
            17 -> "NTCFAIL"
            18 -> "OVERCURRENT"
            19 -> "REFRIGERATION_FAILURE"
            20 -> "RETURNAIR_UNDERTEMP"
            21 -> "COMPRESSOR_EXCESSIVE_STARTS"
            22 -> "S1_OVERCURRENT"
            23 -> "S2_OVERCURRENT"
            24 -> "HS_NO_COMM"
            25 -> "HS_UPDATE_FAIL"
            26 -> "HS_HW_ERROR"
            27 -> "ALARM_OTHER_SENSOR_FAIL"
            28 -> "ALARM_REFRIGERATION_FAILURE_NDT"
            29 -> "ALARM_EXCESSIVE_OVER_PRESSURE"
            30 -> "ALARM_TOO_MANY_SHORT_DEFROST"
            31 -> "ALARM_COMPRESSOR_STALL"
            else -> "NO_ALARM"
        }

        // For example, alarmCode 17 gives "scst_ntcfail_status", and any unlisted code gives
        // "scst_no_alarm_status".
        statusName = "scst_${code}_STATUS".lowercase()
    }

    init {
        buildStatusName()
        val warning1 = intArrayOf(1, 2, 3, 8, 9, 14, 27)
        val warning2 = intArrayOf(20, 21)
        val error = intArrayOf(15, 17, 18, 19, 22, 23, 24, 25, 26, 28, 29, 30, 31)
        // Severity is chosen by array membership, not by the name mapping, so code 16 is named
        // OPEN_CIRCUIT yet gets STATUS_OK.
        level = when (alarmCode) {
            in warning1 -> StatusCode.STATUS_WARNING_1
            in warning2 -> StatusCode.STATUS_WARNING_2
            in error -> StatusCode.STATUS_ERROR
            else -> StatusCode.STATUS_OK
        }
    }
}
