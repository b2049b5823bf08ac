package com.melnoria.connect.ui.shared

/**
 * Implemented by the fridge screen: the temperature-alarm range chosen in TemperatureSettingsDialog
 * (first = minimum, second = maximum) is handed on to its temperature tab.
 */
interface TitleListener {
    fun onTemperatureAlarmRangeChanged(temperatureAlarmRange: Pair<Double, Double>)
}
