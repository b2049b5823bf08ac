/*
 * Builds an alert dialog with two number pickers over the same half-degree steps, plus a line
 * showing the range from temperature to temperature plus setpoint. Everything is read from the
 * arguments bundle that newInstance fills, so the values survive the fragment being recreated.
 * Apply reads both pickers, orders the two values and passes them to the host activity.
 */
package com.melnoria.connect.ui.shared

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.melnoria.connect.R
import com.melnoria.connect.util.roundToHalf

/**
 * Lets the user pick the temperature-alarm range (minimum and maximum, in half degrees) between the
 * allowed limits. It starts at the product type's own limits and shows the product type's range;
 * Apply hands the chosen range to the host activity as a [TitleListener].
 */
class TemperatureSettingsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val temperature = args.getDouble(ARG_TEMPERATURE)
        val setpoint = args.getDouble(ARG_SETPOINT)
        val minLimit = args.getDouble(ARG_MIN_LIMIT).roundToHalf()
        val maxLimit = args.getDouble(ARG_MAX_LIMIT).roundToHalf()
        // One choice every half degree from minLimit to maxLimit.
        val count = Math.max(1, ((maxLimit - minLimit) / 0.5).toInt() + 1)
        val values = DoubleArray(count) { minLimit + it * 0.5 }
        val labels = Array(count) { String.format("%.1f", values[it]) }
        // Maps a value to the nearest picker index and clamps it into 0..count-1, so a stored
        // bound outside the limits still selects an end step. For example, 3.2 rounds to 3.0, and
        // (3.0 - 2.0) / 0.5 gives index 2.
        fun indexOf(value: Double) = Math.max(0, Math.min(count - 1, ((value.roundToHalf() - minLimit) / 0.5).toInt()))

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_temperature_settings, null)
        view.findViewById<TextView>(R.id.product_range_text_view).text = String.format(
            getString(R.string.product_range_display),
            String.format("%.1f", temperature), String.format("%.1f", temperature + setpoint))
        val minPicker = view.findViewById<NumberPicker>(R.id.minimum_temperature_picker)
        val maxPicker = view.findViewById<NumberPicker>(R.id.maximum_temperature_picker)
        for (picker in listOf(minPicker, maxPicker)) {
            // The range is set before displayedValues because NumberPicker needs at least maxValue
            // - minValue + 1 labels; labels holds exactly count.
            picker.minValue = 0
            picker.maxValue = count - 1
            picker.displayedValues = labels
            picker.wrapSelectorWheel = false
        }
        minPicker.value = indexOf(args.getDouble(ARG_LOWER))
        maxPicker.value = indexOf(args.getDouble(ARG_UPPER))

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.temperature_settings_title)
            .setView(view)
            .setPositiveButton(R.string.apply) { _, _ ->
                val first = values[minPicker.value]
                val second = values[maxPicker.value]
                (activity as? TitleListener)?.onTemperatureAlarmRangeChanged(
                    Pair(Math.min(first, second), Math.max(first, second)))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_TEMPERATURE = "temperature"
        private const val ARG_SETPOINT = "setpoint"
        private const val ARG_LOWER = "lowerLimit"
        private const val ARG_UPPER = "upperLimit"
        private const val ARG_MIN_LIMIT = "minimumLimit"
        private const val ARG_MAX_LIMIT = "maximumLimit"

        /**
         * This is the only path that sets arguments; onCreateDialog calls requireArguments, which
         * throws if the dialog was created any other way.
         */
        fun newInstance(temperature: Double, setpoint: Double, lowerLimit: Double, upperLimit: Double,
                        minimumLimit: Double, maximumLimit: Double): TemperatureSettingsDialog {
            val dialog = TemperatureSettingsDialog()
            dialog.arguments = Bundle().apply {
                putDouble(ARG_TEMPERATURE, temperature)
                putDouble(ARG_SETPOINT, setpoint)
                putDouble(ARG_LOWER, lowerLimit)
                putDouble(ARG_UPPER, upperLimit)
                putDouble(ARG_MIN_LIMIT, minimumLimit)
                putDouble(ARG_MAX_LIMIT, maximumLimit)
            }
            return dialog
        }
    }
}
