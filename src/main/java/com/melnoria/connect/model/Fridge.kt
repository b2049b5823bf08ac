package com.melnoria.connect.model

import org.threeten.bp.LocalDateTime

data class Fridge(
    val fridgeName: String,
    val rssi : Int,
    val localFridgeName : String,
    private val returnAirTemperature : Double,
    val alarmStatus: AlarmStatus,
    private val advertisingEventTime: LocalDateTime,
    val isProcessing : Boolean,
    val isConnected : Boolean,
    val temperatureUnits : String,
    val hasBeenTracked: Boolean
) {
    // Convert the temperature if using imperial units
    val displayTemperature: Double
        get() {
            // Any unit string containing "f" in any case selects Fahrenheit, and the stored value
            // is treated as Celsius. For example, 20.0 becomes 68.0 and -40.0 stays -40.0.
            return if (temperatureUnits.lowercase().contains("f"))
                returnAirTemperature * 1.8 + 32
            else returnAirTemperature
        }

    /**
     * Check if this fridge advertised within the specified seconds
     * @param seconds specified number of seconds
     * */
    fun hasAdvertisedWithin(seconds: Long): Boolean {
        return LocalDateTime.now().minusSeconds(seconds) < advertisingEventTime
    }
}
