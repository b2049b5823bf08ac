/*
 * Shows one fridge's temperature data: a candlestick chart of readings, a grid of product types,
 * the alarm settings (on/off switch, allowable range, delay spinner) and a CSV report that can be
 * shared. onCreate reads the fridge name and onCreateView builds the alert rows. onResume selects
 * the fridge and observes the view model's LiveData. A cooler result sets the unit and offset and
 * triggers loading of product types. The first non-empty product list installs the listeners and
 * requests candles, and each candle list is drawn by drawChart. temperatureUnit must be set by a
 * cooler result before the product grid or the chart is built, and onPause removes every observer
 * that onResume adds.
 */
package com.melnoria.connect.ui.fridge

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appyvet.materialrangebar.RangeBar
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.utils.EntryXComparator
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.ui.shared.TemperatureSettingsDialog
import com.melnoria.connect.model.AlarmSettings
import com.melnoria.connect.model.ExtendedProductType as ManualProductType
import com.melnoria.connect.model.ProductType
import com.melnoria.connect.util.ColoredCandleDataSet
import com.melnoria.connect.util.DateValueFormatter
import com.melnoria.connect.util.Resource
import com.melnoria.connect.util.ResourceStatus
import com.melnoria.connect.util.roundToHalf
import com.dravalix.scs.scstracksdk.CoolerView
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import java.io.File
import java.io.FileWriter
import java.util.Collections
import java.util.HashMap

class FridgeTemperatureFragment : BaseFragment() {


    /**
     * Mirrors the last value from getAvailable. onPrepareOptionsMenu reads it to show or hide the
     * refresh item, so the item stays hidden until availability is reported as true.
     */
    private var optionsMenuVisible = false
    // Delay spinner
    private lateinit var alarmDelayOptions : Map<Int, String>
    // Basic data
    private var fridgeName: String? = null
    /**
     * Read by setupProductTypeList, drawChart, updateAlarmSettingsView and the latest-temperature
     * observer. Reading it before the first cooler result with data throws
     * UninitializedPropertyAccessException. drawChart treats any unit containing a "c" in either
     * case as the finer scale.
     */
    private lateinit var temperatureUnit: String
    /**
     * Replaced on every cooler result that has data. It defaults to 0.0 when the attribute is
     * missing, and it widens only the upper end of the manual product type's seek bar scale.
     */
    private var differentialOffset: Double = 0.0
    // Product type data
    private lateinit var productTypes: List<ProductType>
    /**
     * Created on demand by setupProductTypeList the first time the RecyclerView has no adapter.
     * updateProductTypes dereferences it with !!, so it must exist before a list is pushed.
     */
    private var productTypeAdapter: ProductTypeAdapter? = null
    // Alarm settings
    private lateinit var alarmSettings: AlarmSettings
    // ViewModel
    private lateinit var viewModel: FridgeDetailViewModel
    // Product types loaded
    private var productTypesLoaded = false
    // Orientation
    private  var orientationChanged = false
    /**
     * Holds the last dialog shown so that showProductTypeDialog can refuse to open a second one
     * while this one is still showing.
     */
    private var productTypeDialog: AlertDialog? = null
    // Cache
    private var cache: HashMap<Any, Any>? = null


    /**
     * A null value is ignored and leaves the views as they are. Otherwise the settings are stored
     * for drawChart to read, and the switch, sync icons, range text and delay spinner are brought
     * in line with them. The method ends by requesting new candles, because the chart's colour
     * band depends on the switch state and alarmSettings set here.
     */
    private fun updateAlarmSettingsView(settings: AlarmSettings?) {
        if (settings == null) return
        alarmSettings = settings
        val alertView = containerView.findViewById<View>(R.id.temperatureAlertLayout)
        val alertSwitch = alertView.findViewById<SwitchCompat>(R.id.item_switch)
        alertSwitch.isChecked = settings.isTemperatureAlarmOn
        val maxAllowableView = containerView.findViewById<View>(R.id.maxAllowableTempLayout)
        val allowableSync = maxAllowableView.findViewById<ImageView>(R.id.sync_image_view)
        // The sync icon appears when either bound of the allowable range is still pending, e.g. a
        // pending minimum alone is enough.
        allowableSync.visibility = if (settings.isMinAllowableTempUpdatePending || settings.isMaxAllowableTempUpdatePending) View.VISIBLE else View.GONE
        if (settings.isTemperatureAlarmOn) {
            val temperatureSettingsGroup = containerView.findViewById<ConstraintLayout>(R.id.temperature_alert_constraint_layout)
            temperatureSettingsGroup.visibility = View.VISIBLE
            val maxAllowableView = containerView.findViewById<View>(R.id.maxAllowableTempLayout)
            val maxAllowableDetail = maxAllowableView.findViewById<TextView>(R.id.detail_text_view)
            val displayFormat = getString(R.string.temperature_range_display)
            // A null minimum is shown as 0.0. The maximum must not be null, because of the !!, and
            // it is capped for display only, e.g. 25.0 is shown as "20.0" while 7.0 stays "7.0".
            // Both are formatted in the default locale.
            val minAllowable = String.format("%.1f", (settings.minAllowableTemp?: 0.0).roundToHalf())
            val maxAllowable = String.format("%.1f", Math.min(settings.maxAllowableTemp!!, 20.0))
            val allowableRange = String.format(displayFormat, minAllowable, maxAllowable, temperatureUnit)
            maxAllowableDetail.text = allowableRange
            val alarmDelay = settings.alarmDelay
            if (alarmDelay != null) {
                var position = 0
                // mutableMapOf keeps insertion order, so the spinner position of a delay is the
                // number of keys before it. For example, 120 is at position 2. A delay that
                // matches no key leaves the spinner as it is.
                alarmDelayOptions.forEach { (maxLimit, _) ->
                    if (maxLimit == alarmDelay) {
                        val delaySpinner = containerView.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner)
                        if (delaySpinner.selectedItemPosition != position) {
                            // The tag marks this selection as made by code, so the spinner
                            // listener skips it and does not send the same delay back to the view
                            // model. The selection is only changed when it differs, so no tagged
                            // callback is left waiting.
                            delaySpinner.setTag("system-change")
                            containerView.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner).setSelection(position)
                        }
                        return@forEach
                    }
                    position++
                }
                val delaySync = containerView.findViewById<View>(R.id.delayLayout).findViewById<ImageView>(R.id.sync_image_view)
                // The delay sync icon is only updated when the settings carry a delay. With a null
                // delay it keeps its previous visibility.
                delaySync.visibility = if (settings.isAlarmDelayUpdatePending) View.VISIBLE else View.GONE
            }
        } else {
            val temperatureSettingsGroup = containerView.findViewById<ConstraintLayout>(R.id.temperature_alert_constraint_layout)
            temperatureSettingsGroup.visibility = View.GONE
            val maxAllowableView = containerView.findViewById<View>(R.id.maxAllowableTempLayout)
            val maxAllowableDetail = maxAllowableView.findViewById<TextView>(R.id.detail_text_view)
            // Clearing the text means that a later switch-on shows only the range from the next
            // settings value and never a stale one.
            maxAllowableDetail.text = ""
        }
        viewModel.buildCandles()
    }

    /**
     * The options menu is invalidated only when the value actually changes, so repeated identical
     * availability updates do not rebuild the menu each time.
     */
    private fun setRefreshVisible(isVisible: Boolean) {
        if (optionsMenuVisible != isVisible) {
            optionsMenuVisible = isVisible
            activity?.invalidateOptionsMenu()
        }
    }

    private fun handleTemperatureResult(resource: Resource<CoolerView>?) {
        if (resource?.data != null) {
            val data = resource.data
            // The unit is taken from note on the first result only; later results do not change it.
            if (!this::temperatureUnit.isInitialized) {
                temperatureUnit = data!!.note
            }
            val attributes = data!!.attributes
            val thresholdTemperature = attributes["differentialToggleTemperature"]?: "0.0"
            // The toggle temperature is parsed but its value is not used
            (thresholdTemperature as String).toDouble()
            val differentialOffsetTemperature = attributes["differentialOffset"]?: "0.0"
            differentialOffset = (differentialOffsetTemperature as String).toDouble()
            // Only SUCCESS and BACKGROUND_UPDATE results trigger a product type load. Every other
            // status still refreshes the offset, and the unit too on the first result, but loads
            // nothing.
            when (resource.status) {
                ResourceStatus.SUCCESS, ResourceStatus.BACKGROUND_UPDATE -> {
                    viewModel.loadProductTypes()
                }
                else -> {}
            }
        }
    }

    /**
     * Writes the history as CSV under a TemperatureReports folder in external storage and creates
     * the folder first if it is missing. The layout is a heading, the fridge name and serial
     * number taken from the first record, a header row, and then one "timestamp,temperature" row
     * per record. An empty history leaves an empty file behind. Any exception deletes the partly
     * written file, so shareTemperatureReport finds nothing to send.
     */
    private fun writeReport(fileName: String) {
        val reportDirectory = File(Environment.getExternalStorageDirectory().toString() + "/TemperatureReports")
        // The offset is captured once, so every row is formatted with the same offset even if the
        // device zone changes while writing.
        val zoneOffset = OffsetDateTime.now().offset
        if (!reportDirectory.exists()) reportDirectory.mkdir()
        val filePath = reportDirectory.toString() + "/" + fileName
        var openWriter: FileWriter? = null
        try {
            val writer = FileWriter(filePath)
            openWriter = writer
            val reportData = viewModel.getTemperatureHistory()
            if (reportData.isEmpty()) {
                writer.close()
                return
            }
            // Heading
            writer.append(getString(R.string.temperatureReportHeading))
            writer.append('\n')
            writer.append('\n')
            // Fridge and serial number
            var item = String.format("%s: %s", getString(R.string.fridge_name_label), reportData.first().fridgeName)
            writer.append(item)
            writer.append('\n')
            item = String.format("%s: %s", getString(R.string.serial_number_label), reportData.first().serialNumber)
            writer.append(item)
            writer.append('\n')
            writer.append('\n')
            // Column headings
            writer.append(getString(R.string.timestampColumnHeading))
            writer.append(',')
            // The column heading string gets the unit in brackets as its argument, e.g. a unit of
            // "°C" passes " (°C)".
            item = String.format(getString(R.string.temperatureColumnHeading), " (${reportData.first().temperatureUnits})")
            writer.append(item)
            writer.append('\n')
            // Data
            reportData.forEach {
                val timestamp = it.formatTime(zoneOffset)
                writer.append(timestamp)
                writer.append(',')
                val temperature = String.format("%.1f", it.temperatureValue)
                writer.append(temperature)
                writer.append('\n')
            }
            writer.close()
        }
        catch(e: Exception) {
            // Any failure while writing is passed to Timber.e.
            timber.log.Timber.e(e)
            // The writer may already be closed or may have failed to open, so closing is attempted
            // without letting a second exception escape before the file is deleted.
            runCatching { openWriter?.close() }
            File(filePath).delete()
        }
    }

    /**
     * A null or empty list returns early and leaves the previous chart on screen. The candles are
     * sorted in place by x, because the chart library looks entries up by x and expects them in
     * ascending order.
     */
    private fun drawChart(candles: List<CandleEntry>?) {
        if (candles == null || candles.isEmpty()) return
        // Sort
        Collections.sort(candles, EntryXComparator())
        // Chart and dataset
        val chart = containerView.findViewById<CandleStickChart>(R.id.temperatureChart)
        val alertSwitch = containerView.findViewById<View>(R.id.temperatureAlertLayout).findViewById<SwitchCompat>(R.id.item_switch)
        // With the alarm off, the band comes from the first enabled product type, and the method
        // draws nothing if there is none. With the alarm on, the alarm range is used unless its
        // minimum is null. In that case the first enabled product type is used, and the !! throws
        // if none is enabled.
        val dataSet: ColoredCandleDataSet = if (!alertSwitch.isChecked) {
            if (!this::productTypes.isInitialized || productTypes.isEmpty()) return
            val productType = productTypes.firstOrNull() { it.isEnabled } ?: return
            ColoredCandleDataSet(productType.lowerLimit, productType.upperLimit, candles, "TemperatureDaily")
        } else {
            if (alarmSettings.minAllowableTemp == null) {
                val productType = productTypes.firstOrNull() { it.isEnabled }!!
                ColoredCandleDataSet(productType.lowerLimit, productType.upperLimit, candles, "TemperatureDaily")
            }
            else {
                ColoredCandleDataSet(alarmSettings.minAllowableTemp!!, alarmSettings.maxAllowableTemp!!,
                    candles, "TemperatureDaily")
            }
        }
        dataSet.setShowCandleBar(true)
        dataSet.setDrawIcons(false)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.shadowColor = 0x112233
        dataSet.neutralColor = 0x112233
        dataSet.decreasingColor = 0x112233
        dataSet.decreasingPaintStyle = Paint.Style.FILL
        dataSet.increasingColor = 0x112233
        dataSet.increasingPaintStyle = Paint.Style.FILL
        dataSet.shadowWidth = 0.7f
        val hotColour = resources.getColor(R.color.temperature_hot)
        val coldColour = resources.getColor(R.color.temperature_cold)
        val okColour =  resources.getColor(R.color.temperature_ok)
        // The colours are given in the order hot, cold, ok. The custom legend below reuses the
        // same three values so that its labels match the candle colours.
        dataSet.setColors(hotColour, coldColour, okColour)
        val data = CandleData(dataSet as ICandleDataSet)
        data.setDrawValues(false)
        // Chart layout setup
        chart.description.isEnabled = false
        chart.isScaleEnabled = false
        chart.setDrawGridBackground(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setPinchZoom(false)
        // Legend
        val aboveLabel = LegendEntry()
        aboveLabel.formColor = hotColour
        aboveLabel.label = getString(R.string.temp_above_maximum_legend_label)
        val okLabel = LegendEntry()
        okLabel.formColor = okColour
        okLabel.label = getString(R.string.temp_ok_legend_label)
        val belowLabel = LegendEntry()
        belowLabel.formColor = coldColour
        belowLabel.label = getString(R.string.temp_below_minimum_legend_label)
        val legend = chart.legend
        legend.isEnabled = true
        legend.setDrawInside(false)
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.form = Legend.LegendForm.SQUARE
        legend.textSize = 12f
        legend.setWordWrapEnabled(true)
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        // A custom legend replaces the entries the library would build from the dataset, so it
        // always shows these three labels in this order.
        legend.setCustom(listOf(aboveLabel, okLabel, belowLabel))
        // Data
        chart.data = data
        val chartData = chart.data as CandleData
        chartData.isHighlightEnabled = false
        // RHS axis
        val rightAxis = chart.axisRight
        rightAxis.setEnabled(false)
        // X axis
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Scroll
        if (data.entryCount > 25f) {
            chart.isDragXEnabled = true
            chart.setVisibleXRangeMaximum(25f)
            chart.moveViewToX(Math.max(data.entryCount - 25f, 0f))
        }
        else {
            chart.isDragXEnabled = false
            xAxis.setLabelCount(data.entryCount)
        }
        // More than nine entries spaces the x labels at least three apart to avoid crowding, and
        // fewer keeps one label per entry.
        xAxis.granularity = if (data.entryCount > 9) 3f else 1f
        val xAxisFormatter = DateValueFormatter()
        xAxis.valueFormatter = xAxisFormatter
        // LHS axis
        val leftAxis = chart.axisLeft
        // The unit test picks both the grid step and the margin. For a "°C" unit with data from
        // 2.0 to 8.0, the axis runs from 1.0 to 9.0 in steps of 1. For a unit without "c", the
        // same data runs from 0.0 to 10.0 in steps of 2.
        leftAxis.granularity = if (temperatureUnit.lowercase().contains("c")) 1f else 2f
        leftAxis.axisMinimum = dataSet.yMin - if (temperatureUnit.lowercase().contains("c")) 1f else 2f
        leftAxis.axisMaximum = dataSet.yMax + if (temperatureUnit.lowercase().contains("c")) 1f else 2f
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLabels(true)
        val yAxisLHSLabel = containerView.findViewById<TextView>(R.id.yAxisLHSLabel)
        yAxisLHSLabel.text = temperatureUnit
        // Refresh chart
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    /**
     * Each key equals the hours in its label times 60, e.g. 30 is labelled "0.5" and 240 is
     * labelled "4". The insertion order is the spinner order, which both updateAlarmSettingsView
     * and the spinner listener rely on to map between positions and keys.
     */
    private fun createAlarmDelayOptions() : Map<Int, String> {
        val delayOptions = mutableMapOf<Int, String>()
        var delay = 30
        delayOptions[delay] = String.format(resources.getQuantityString(R.plurals.hours, 1), "0.5")
        delay = 60
        delayOptions[delay] = String.format(resources.getQuantityString(R.plurals.hours, 1), "1")
        delay = 120
        delayOptions[delay] = String.format(resources.getQuantityString(R.plurals.hours, 2), "2")
        delay = 180
        delayOptions[delay] = String.format(resources.getQuantityString(R.plurals.hours, 3), "3")
        delay = 240
        delayOptions[delay] = String.format(resources.getQuantityString(R.plurals.hours, 4), "4")
        return delayOptions
    }

    /**
     * temperatureUnit must already be set when this runs. A click looks up the id in the current
     * productTypes field, which updateProductTypes reassigns, and an id missing from it makes the
     * !! throw.
     */
    private fun setupProductTypeList() {
        val context = activity!!.applicationContext
        val recyclerView = containerView.findViewById<RecyclerView>(R.id.product_type_recyclerview)
        productTypeAdapter = ProductTypeAdapter(context, temperatureUnit,
            { productTypeId ->
                val productType = productTypes.firstOrNull() { it.productTypeId == productTypeId }!!
                showProductTypeDialog(productType)
            })
        recyclerView.adapter = productTypeAdapter
        // The grid has four columns and scrolls vertically.
        containerView.findViewById<RecyclerView>(R.id.product_type_recyclerview).layoutManager = GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Runs from onCreateView, so alarmDelayOptions is filled before any settings or spinner
     * callback reads it. The three rows share one item layout, and each row shows only what it
     * needs: the alert row shows its switch and info icon, the allowable range row is clickable
     * with detail text, and the delay row shows a spinner and info icon. All sync icons start
     * hidden until settings report a pending update.
     */
    private fun setupAlertViews() {
        alarmDelayOptions = createAlarmDelayOptions()
        // Temperature alert layout
        val temperatureAlertLayout = containerView.findViewById<View>(R.id.temperatureAlertLayout)
        temperatureAlertLayout.isClickable = false
        temperatureAlertLayout.isFocusable = false
        val alertHeader = temperatureAlertLayout.findViewById<TextView>(R.id.header_text_view)
        alertHeader.text = getString(R.string.temperature_alert_label)
        val alertDetail = temperatureAlertLayout.findViewById<TextView>(R.id.detail_text_view)
        alertDetail.visibility = View.GONE
        val alertSwitch = temperatureAlertLayout.findViewById<SwitchCompat>(R.id.item_switch)
        alertSwitch.visibility = View.VISIBLE
        val alertSync = temperatureAlertLayout.findViewById<ImageView>(R.id.sync_image_view)
        alertSync.visibility = View.GONE
        val alertInfo = temperatureAlertLayout.findViewById<ImageView>(R.id.info_image_view)
        alertInfo.visibility = View.VISIBLE
        alertInfo.setOnClickListener {
            val title = getString(R.string.temperature_alert_label)
            val info = getString(R.string.temperature_alert_info)
            showInfoDialog(title, info)
        }
        // Maximum allowable temperature
        val maxAllowableTempLayout = containerView.findViewById<View>(R.id.maxAllowableTempLayout)
        maxAllowableTempLayout.isClickable = true
        maxAllowableTempLayout.isFocusable = true
        val maxAllowableHeader = maxAllowableTempLayout.findViewById<TextView>(R.id.header_text_view)
        maxAllowableHeader.text = getString(R.string.max_allowable_label)
        val maxAllowableDetail = maxAllowableTempLayout.findViewById<TextView>(R.id.detail_text_view)
        maxAllowableDetail.visibility = View.VISIBLE
        val maxAllowableSwitch = maxAllowableTempLayout.findViewById<SwitchCompat>(R.id.item_switch)
        maxAllowableSwitch.visibility = View.GONE
        val maxAllowableInfo = maxAllowableTempLayout.findViewById<ImageView>(R.id.info_image_view)
        maxAllowableInfo.visibility = View.GONE
        val maxAllowableSync = maxAllowableTempLayout.findViewById<ImageView>(R.id.sync_image_view)
        maxAllowableSync.visibility = View.GONE
        // Delay layout
        val delayLayout = containerView.findViewById<View>(R.id.delayLayout)
        delayLayout.isClickable = false
        delayLayout.isFocusable = false
        val delayHeader = delayLayout.findViewById<TextView>(R.id.header_text_view)
        delayHeader.text = getString(R.string.delay_alert_label)
        val delayDetail = delayLayout.findViewById<TextView>(R.id.detail_text_view)
        delayDetail.visibility = View.VISIBLE
        val delaySpinner = delayLayout.findViewById<Spinner>(R.id.item_spinner)
        delaySpinner.visibility = View.VISIBLE
        // The spinner items follow the map's insertion order, so position i stands for the i-th
        // key.
        val options = ArrayList(alarmDelayOptions.values)
        val spinnerAdapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, options)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
        containerView.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner).adapter = spinnerAdapter
        val delaySwitch = delayLayout.findViewById<SwitchCompat>(R.id.item_switch)
        delaySwitch.visibility = View.GONE
        val delayInfo = delayLayout.findViewById<ImageView>(R.id.info_image_view)
        delayInfo.visibility = View.VISIBLE
        val delaySync = delayLayout.findViewById<ImageView>(R.id.sync_image_view)
        delaySync.visibility = View.GONE
    }

    /**
     * Called once per view from updateProductTypes, after productTypes holds a non-empty list. The
     * listeners that read productTypes can therefore rely on it being initialised.
     */
    private fun setupListeners() {
        // Temperature switch
        val temperatureAlertLayout = containerView.findViewById<View>(R.id.temperatureAlertLayout)
        val alertSwitch = temperatureAlertLayout.findViewById<SwitchCompat>(R.id.item_switch)
        // Only changes made by a touch are acted on. The isChecked assignment in
        // updateAlarmSettingsView also fires this listener, and without the isPressed check that
        // would send the settings straight back to the view model.
        alertSwitch?.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) {
                if (isChecked) {
                    val alarmSettingsGroup = containerView.findViewById<ConstraintLayout>(R.id.temperature_alert_constraint_layout)
                    alarmSettingsGroup.visibility = View.VISIBLE
                    // Use the limits of the enabled product type
                    val productType = productTypes.firstOrNull() { it.isEnabled }!!
                    viewModel.updateSettings(true, productType.lowerLimit, productType.upperLimit)
                } else {
                    val alarmSettingsGroup = containerView.findViewById<ConstraintLayout>(R.id.temperature_alert_constraint_layout)
                    alarmSettingsGroup.visibility = View.GONE
                    viewModel.updateSettings(false, null, null)
                }
            }
        }
        // Temperature settings
        containerView.findViewById<View>(R.id.maxAllowableTempLayout).setOnClickListener { button ->
            onTemperatureSettingsClick()
        }
        // Help
        containerView.findViewById<ImageView>(R.id.estimated_prod_temperature_info_image_view).setOnClickListener { button ->
            val title = getString(R.string.estimated_product_temperature)
            val info = getString(R.string.estimated_product_temperature_info)
            showInfoDialog(title, info)
        }
        // Delay layout info
        val delayLayout = containerView.findViewById<View>(R.id.delayLayout)
        val delayInfo = delayLayout.findViewById<ImageView>(R.id.info_image_view)
        delayInfo.setOnClickListener { button ->
            val title = getString(R.string.delay_alert_label)
            val info = getString(R.string.delay_alert_info)
            showInfoDialog(title, info)
        }
        // Spinner; the "system-change" tag marks selections made by code so the listener ignores them
        containerView.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner).tag = "system-change"
        // Assigning the adapter and selection can fire onItemSelected once on its own, and the tag
        // set just above makes that first callback skip. The tag is cleared after every callback,
        // so each tag suppresses exactly one call. A user pick at position 3 sends key 180.
        containerView.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val localSpinner = containerView.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner)
                if (localSpinner.tag != "system-change") {
                    viewModel.setAlarmDelay(alarmDelayOptions.keys.toList()[position])
                }
                containerView.findViewById<View>(R.id.delayLayout).findViewById<Spinner>(R.id.item_spinner).tag = null
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }

        }
    }

    /**
     * A null list is ignored. The adapter is created the first time, and every list is stored and
     * passed to the adapter. Only the first non-empty list after the view was created installs the
     * listeners and requests candles, and onDestroyView resets the flag for the next view.
     */
    private fun updateProductTypes(productTypes: List<ProductType>?) {
        if (productTypes == null) return
        if (containerView.findViewById<RecyclerView>(R.id.product_type_recyclerview).adapter == null) {
            setupProductTypeList()
        }
        this.productTypes = productTypes
        productTypeAdapter!!.setProductTypes(productTypes)
        // Draw the chart and setup listeners
        if (!productTypesLoaded && productTypes.isNotEmpty()) {
            setupListeners()
            viewModel.buildCandles()
            productTypesLoaded = true
        }
    }

    /**
     * The async block runs inside runBlocking on the calling thread, so the report is completely
     * written before the share intent is built. The name joins the fridge name and the date-time
     * fields without separators or zero padding. The chooser is only shown when the file exists,
     * is readable and some activity can handle the send action.
     */
    private fun shareTemperatureReport() {
        runBlocking {
            val now = LocalDateTime.now()
            val fileName = String.format("%s_%s_%s%s%s%s%s.csv", "temperature_report",
                fridgeName, now.year, now.monthValue, now.dayOfMonth, now.hour, now.minute, now.second)
            val asyncSaveBitmap = async {
                writeReport(fileName)
            }
            asyncSaveBitmap.await()
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "application/csv"
            val filePath = File(Environment.getExternalStorageDirectory().toString() + "/TemperatureReports/" + fileName)
            if (filePath.exists() && filePath.canRead()) {
                val fileUri = Uri.fromFile(filePath)
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                // Verify the intent will resolve to at least one activity
                if (shareIntent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.shareTemperatureReportLabel)))
                }
            }
        }
    }

    /**
     * Only one dialog can be open at a time. View model updates are paused while it is open and
     * turned back on by apply, by the cancel button and by any other cancel. The cancel button
     * calls dialog.cancel, which also runs the cancel listener, so that path re-enables twice.
     */
    private fun showProductTypeDialog(productType: ProductType) {
        if (productTypeDialog?.isShowing == true) return
        viewModel.setUpdatesEnabled(false)
        val builder = AlertDialog.Builder(context!!)
        val lowerLimit = productType.temperature
        val rangeLimit = productType.setpoint.roundToHalf()
        var rangeLowerLimit = 0.0
        var seekbarLowerSelection = 0.0
        var rangeUpperLimit = 0.0
        var seekbarMinimum = 0.0
        var seekbarMaximum = 0.0
        var manualUpperLimit = productType.setpoint
        val productTypeView = layoutInflater.inflate(R.layout.product_type_details_item, null)

        productTypeView.findViewById<TextView>(R.id.productTypeNameTextView).text = productType.productTypeName
        productTypeView.findViewById<ImageView>(R.id.productTypeImageView).apply {
            setImageResource(activity!!.resources.getIdentifier(productType.imageName, "drawable", this@FridgeTemperatureFragment.context!!.packageName))
            setColorFilter(this@FridgeTemperatureFragment.context!!.resources.getColor(R.color.colorPrimary))
        }
        // The average is the product temperature plus half the rounded setpoint. A temperature of
        // 2.0 with a rounded setpoint of 4.0 shows 4.0 followed by the unit.
        productTypeView.findViewById<TextView>(R.id.averageTemperatureTextView).text =
            String.format("%s %s%s", getString(R.string.average_label), String.format("%.1f", lowerLimit + (rangeLimit / 2)), temperatureUnit)
        productTypeView.findViewById<TextView>(R.id.rangeTextView).text =
            String.format("%s %s to %s%s", getString(R.string.range), String.format("%.1f", productType.currentTemperature), String.format("%.1f", productType.displayTemperature), temperatureUnit)
        productTypeView.findViewById<TextView>(R.id.descriptionTextView).text = productType.productDescription
        val manualType = productType is ManualProductType
        // Warning message
        productTypeView.findViewById<TextView>(R.id.perishableWarningTextView).visibility = if (manualType && lowerLimit > 1) View.VISIBLE else View.GONE
        // Manual type
        if (manualType) {
            val manualProductType = (productType as ManualProductType)
            // The scale runs from tolerance plus half the rounded setpoint up to maxTemperature
            // plus half the rounded setpoint with the offset added. Ticks are 1 apart for
            // temperatures below -10 and 0.5 apart otherwise.
            val scaleMinimum = productType.tolerance + (productType.setpoint.roundToHalf() / 2.0)
            val scaleMaximum = productType.maxTemperature + ((productType.setpoint + differentialOffset).roundToHalf() / 2.0)
            val temperatureSeekBar = productTypeView.findViewById<RangeBar>(R.id.temperature_seek_bar)
            temperatureSeekBar.setTickStart(scaleMinimum.toFloat())
            temperatureSeekBar.setTickEnd(scaleMaximum.toFloat())
            temperatureSeekBar.setTickInterval(if (lowerLimit < -10) 1f else 0.5f)
            // Initial values for seekbar and range
            seekbarLowerSelection = lowerLimit + (manualUpperLimit.roundToHalf() / 2.0)
            // This undoes the line above and yields the lower end again. That lower end decides
            // whether the span is the setpoint alone or setpoint + offset.
            val manualTemperatureCandidate = seekbarLowerSelection - (manualUpperLimit.roundToHalf() / 2.0)
            var initialUpperLimit = productType.setpoint
            // The span grows by the type's offset when the lower end is above the threshold. Take
            // temperature 3, setpoint 4, offset 2 and threshold 2: 3 is above 2, so the span
            // becomes 6 and the pin is placed at 3 + 3 = 6, given setpoints already on half steps.
            if (manualTemperatureCandidate > manualProductType.threshold) {
                initialUpperLimit += manualProductType.offset
            }
            manualUpperLimit = initialUpperLimit
            seekbarLowerSelection = lowerLimit + (manualUpperLimit.roundToHalf() / 2.0)
            temperatureSeekBar.setSeekPinByValue(seekbarLowerSelection.toFloat())
            rangeLowerLimit = lowerLimit
            rangeUpperLimit = productType.displayTemperature
            // The alarm range that apply may send is the shown range widened by 2 on each side and
            // clamped to the range -35 to 20.
            seekbarMinimum = Math.max(rangeLowerLimit - 2, -35.0)
            seekbarMaximum = Math.min(rangeUpperLimit + 2, 20.0)
            productTypeView.findViewById<TextView>(R.id.averageTemperatureTextView).visibility = View.GONE
            temperatureSeekBar.setOnRangeBarChangeListener(object: RangeBar.OnRangeBarChangeListener {
                override fun onRangeChangeListener(rangeBar: RangeBar?, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String?, rightPinValue: String?) {
                    // The right pin is the midpoint of the product range. The threshold test
                    // subtracts half of the span chosen last time, so the result can depend on
                    // where the pin was before.
                    seekbarLowerSelection = rightPinValue!!.toDouble()
                    // Check to see if we need to adjust the manual temperature thresholds
                    val manualTemperatureCandidate = seekbarLowerSelection - (manualUpperLimit.roundToHalf() * 0.5)
                    if (manualTemperatureCandidate > manualProductType.threshold) {
                        manualUpperLimit = manualProductType.setpoint + manualProductType.offset
                    }
                    else {
                        manualUpperLimit = manualProductType.setpoint
                    }
                    // The lower end is recomputed with the span just chosen. Continuing the
                    // example: at pin 6 with span 6 the candidate 3 is above 2, so the range is 3
                    // to 9 and the alarm range 1 to 11. At pin 3 the candidate 0 is not above 2,
                    // so the span is 4, the range 1 to 5 and the alarm range -1 to 7.
                    rangeLowerLimit = seekbarLowerSelection - (manualUpperLimit.roundToHalf() * 0.5)
                    productTypeView.findViewById<TextView>(R.id.perishableWarningTextView).run {
                        visibility = if (rangeLowerLimit > 1) View.VISIBLE else View.GONE
                    }
                    rangeUpperLimit = rangeLowerLimit + manualUpperLimit.roundToHalf()
                    seekbarMinimum = Math.max(rangeLowerLimit - 2, -35.0).roundToHalf()
                    seekbarMaximum = Math.min(rangeUpperLimit + 2, 20.0).roundToHalf()
                    productTypeView.findViewById<TextView>(R.id.rangeTextView).text =
                        String.format("%s %s to %s%s", getString(R.string.range), String.format("%.1f", rangeLowerLimit), String.format("%.1f", rangeUpperLimit), temperatureUnit)
                }
            })
            productTypeView.findViewById<ConstraintLayout>(R.id.manualTemperatureLayout).visibility = View.VISIBLE
        }
        else {
            productTypeView.findViewById<TextView>(R.id.averageTemperatureTextView).visibility = View.VISIBLE
            productTypeView.findViewById<ConstraintLayout>(R.id.manualTemperatureLayout).visibility = View.GONE
        }
        builder.setView(productTypeView)
        builder.setPositiveButton(getString(R.string.apply)) { _, _ ->
            viewModel.setUpdatesEnabled(true)
            if (manualType) {
                // A manual type sends the lower end and the span last set by the seek bar. If the
                // bar was never moved, these are the initial temperature and the
                // threshold-adjusted setpoint.
                viewModel.setProductTarget(productType.productTypeId, rangeLowerLimit, manualUpperLimit)
                val alertSwitch = containerView.findViewById<View>(R.id.temperatureAlertLayout).findViewById<SwitchCompat>(R.id.item_switch)
                // With the alarm on, the new range goes into the settings, and the settings
                // observer rebuilds the chart through updateAlarmSettingsView. With the alarm off,
                // candles are requested directly so the chart picks up the new product limits.
                if (alertSwitch.isChecked) {
                    viewModel.updateSettings(true, seekbarMinimum.toDouble(), seekbarMaximum.toDouble())
                }
                else {
                    viewModel.buildCandles()
                }
            } else {
                viewModel.applyProductType(productType.productTypeId)
                val alertSwitch = containerView.findViewById<View>(R.id.temperatureAlertLayout).findViewById<SwitchCompat>(R.id.item_switch)
                if (alertSwitch.isChecked) {
                    // A non-manual type moves the alarm to that product's own limits, with no
                    // padding.
                    viewModel.updateSettings(true, productType.lowerLimit, productType.upperLimit)
                }
                else {
                    viewModel.buildCandles()
                }
            }
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            viewModel.setUpdatesEnabled(true)
            dialog.cancel() }
        builder.setOnCancelListener { viewModel.setUpdatesEnabled(true) }
        // Create the AlertDialog
        val dialog: AlertDialog? = builder.show()
        productTypeDialog = dialog
    }

    /**
     * Does nothing if the settings dialog is already visible, and shows a message when no product
     * type is enabled. Below -10 the allowed range is -35 to 0. Otherwise the minimum is 2 below
     * the lowest product temperature, but never above -1, and the maximum is 20. For example,
     * product temperatures 2 and 5 give -1, while -0.5 gives -2.5.
     */
    private fun onTemperatureSettingsClick() {
        val f = fragmentManager?.findFragmentByTag("set_temperature_fragment")
        if (f?.isVisible == true) return
        val productType = productTypes.firstOrNull { it.isEnabled } ?: run {
            val message = getString(R.string.no_product_type_selected)
            showSnackbarText(message, false)
            return
        }
        val freezerThreshold = -10
        val minimumTemperatureRestriction = if (productType.temperature < freezerThreshold) {
            -35.0
        }
        else {
            Math.min(productTypes.minBy { productType -> productType.temperature }!!.temperature - 2, -1.0)
        }
        val maximumTemperatureRestriction = if (productType.temperature < freezerThreshold) {
            0.0
        }
        else {
            20.0
        }
        // A manual product type passes its limit and every other type passes its setpoint, both
        // rounded to a half step before the dialog receives them.
        val productTypeValue = if (productType is ManualProductType) {
            (productType as ManualProductType).limit
        }
        else {
            productType.setpoint
        }
        val f1 = TemperatureSettingsDialog.newInstance(productType.temperature, productTypeValue.roundToHalf(),
            productType.lowerLimit, productType.upperLimit, minimumTemperatureRestriction, maximumTemperatureRestriction)
        // The dialog is attached to the activity's fragment manager under the same tag that the
        // visibility check at the top looks up.
        f1.show(activity!!.supportFragmentManager, "set_temperature_fragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing orientationChanged lets the view model tell a rotation apart from leaving the
        // screen. The flag is reset so that the next view installs its listeners again when its
        // first product list arrives.
        viewModel.setNotifyEnabled(false, orientationChanged)
        productTypesLoaded = false
        clearCache()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh_temperature_data_menu_item -> {
                // Handled items return true. Unknown items fall through to the superclass.
                viewModel.requestRefresh()
            }
            R.id.share_temperature_data_menu_item -> {
                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (ContextCompat.checkSelfPermission(context!!, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    shareTemperatureReport()
                }
                else {
                    // Request code 1 is the one that onRequestPermissionsResult checks before
                    // sharing.
                    requestPermissions(permissions, 1)
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Every observer added in onResume is removed here, so a later resume registers each one
        // only once.
        viewModel.setNotifyEnabled(false, orientationChanged)
        viewModel.getCooler().removeObservers(viewLifecycleOwner)
        viewModel.getCandles().removeObservers(viewLifecycleOwner)
        viewModel.getProductTypes().removeObservers(viewLifecycleOwner)
        viewModel.getSettings().removeObservers(viewLifecycleOwner)
        viewModel.getAvailable().removeObservers(viewLifecycleOwner)
        viewModel.getLatestTemperature().removeObservers(viewLifecycleOwner)
        viewModel.getErrorResId().removeObservers(viewLifecycleOwner)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val refreshMenuItem = menu.findItem(R.id.refresh_temperature_data_menu_item)
        // The menu may lack the refresh item, in which case nothing is changed.
        if (refreshMenuItem != null) {
            refreshMenuItem.isVisible = optionsMenuVisible
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The report is shared only when the permission requested with code 1 was granted. A
        // denial or an empty result does nothing.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareTemperatureReport()
        }
    }

    override fun onResume() {
        super.onResume()
        // fridgeName must have come from the arguments or the saved state, or the !! throws. The
        // fridge is selected before notifications are enabled and the observers are attached.
        viewModel.selectFridge(fridgeName!!)
        viewModel.setNotifyEnabled(true, orientationChanged)
        viewModel.getCooler().observe(viewLifecycleOwner, Observer { resource ->
            handleTemperatureResult(resource)
        })
        viewModel.getCandles().observe(viewLifecycleOwner, Observer { candles ->
            drawChart(candles!!)
        })
        viewModel.getProductTypes().observe(viewLifecycleOwner, Observer { productTypes ->
            updateProductTypes(productTypes!!)
        })
        viewModel.getSettings().observe(viewLifecycleOwner, Observer { settings ->
            updateAlarmSettingsView(settings!!)
        })
        viewModel.getAvailable().observe(viewLifecycleOwner, Observer { available ->
            setRefreshVisible(available!!)
        })
        viewModel.getLatestTemperature().observe(viewLifecycleOwner, Observer { pair ->
            if (pair != null) {
                containerView.findViewById<TextView>(R.id.currentProductTemperatureTextView).apply {
                    // The first value of the pair is the temperature and the second is the time of
                    // that reading.
                    text = String.format(getString(R.string.temperature_display), "${String.format("%.1f", pair.first)}", temperatureUnit)
                }
                containerView.findViewById<TextView>(R.id.currentProductTemperatureUpdatedTextView).apply {
                    text = String.format(getString(R.string.temperature_updated), "${dateFormat.format(pair.second)}")
                }
            }
        })
        viewModel.getErrorResId().observe(viewLifecycleOwner, Observer { errorResId ->
            if (errorResId != null) {
                showSnackbarResource(errorResId, false)
            }
        })
        // A resume with no product types yet asks for them directly instead of waiting for a
        // cooler result.
        if (!this::productTypes.isInitialized || productTypes.isEmpty()) {
            viewModel.loadProductTypes()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag records whether this state save is for a configuration change. onPause
        // and onDestroyView pass it to the view model.
        orientationChanged = activity?.isChangingConfigurations == true
        // These keys are the ones that onCreate reads back on recreation.
        outState.putBoolean("orientationChange", orientationChanged)
        outState.putString("fridgeName", fridgeName)
        super.onSaveInstanceState(outState)
    }

    override fun clearCache() {
        cache?.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 2 is handled and the request code is not checked. A missing extra
        // counts as 0.0, and the alarm is always switched on with the returned range.
        when(resultCode) {
            2 -> {
                if (data != null) {
                    val minimumTemperature = data.getDoubleExtra("minTemp", 0.0)
                    val maximumTemperature = data.getDoubleExtra("maxTemp", 0.0)
                    viewModel.updateSettings(true, minimumTemperature, maximumTemperature)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments, so a recreated fragment keeps its fridge
        // and its configuration-change flag. setHasOptionsMenu is needed for the menu callbacks
        // below to be called.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("fridgeName")) {
                fridgeName = savedInstanceState.getString("fridgeName")!!
            }
            if (savedInstanceState.containsKey("orientationChange")) {
                orientationChanged = savedInstanceState.getBoolean("orientationChange")
            }
        }
        else {
            val args = arguments
            if (args != null) {
                fridgeName = args.getString("fridgeName")!!
            }
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_temperature_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_temperature, container, false)
        // containerView must be set before setupAlertViews, which finds every row through it. The
        // view model is scoped to this fragment.
        containerView = v
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FridgeDetailViewModel::class.java)
        setupAlertViews()
        return containerView
    }

    companion object {
        /**
         * The argument key matches the one that onCreate and onSaveInstanceState use.
         */
        fun newInstance(fridgeName: String): FridgeTemperatureFragment {
            val fragment = FridgeTemperatureFragment()
            val args = Bundle()
            args.putString("fridgeName", fridgeName)
            fragment.arguments = args
            return fragment
        }
    }

}
