/*
 * Shows one fridge's usage history: running totals for door openings, energy and cost, a main bar
 * chart by day, week or month, and a second chart of door openings by hour. Every widget change
 * goes to FridgeChartViewModel, which returns an EntryHolder; updateChart sends it to the builder
 * for the radio button that is checked. The builders read the two checkboxes from containerView
 * when they run, so that view and viewModel must be set in onCreateView before any listener fires.
 * onResume passes the fridge name to the view model, starts observing the totals and redraws the
 * charts; onPause removes those observers. The options menu can also write recent records to a CSV
 * file and offer it through a share chooser.
 */
package com.melnoria.connect.ui.fridge

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.util.CurrencyValueFormatter
import com.melnoria.connect.util.DayValueFormatter
import com.melnoria.connect.util.EntryHolder
import com.melnoria.connect.util.HourValueFormatter
import com.melnoria.connect.util.MonthValueFormatter
import com.melnoria.connect.util.WeekdayValueFormatter
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import java.io.File
import java.io.FileWriter
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Implements OnChartValueSelectedListener so that tapping a bar in the daily chart can redraw the
 * hourly chart for that day.
 */
class FridgeHistoryFragment : BaseFragment(), OnChartValueSelectedListener {

    companion object {
        /**
         * Puts the name under the "fridgeName" key, the same key that onCreate reads and
         * onSaveInstanceState writes, so the value survives recreation.
         */
        fun newInstance(fridgeName: String): FridgeHistoryFragment {
            val fragment = FridgeHistoryFragment()
            val bundle = Bundle()
            bundle.putString("fridgeName", fridgeName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreate and read in onResume and sendHistoryData. If neither the saved state nor the
     * arguments hold the key, it stays uninitialised and the first read throws.
     */
    private lateinit var fridgeName: String
    /**
     * Used by every builder both for drawing value labels on bars and for placing them above the
     * bar. It stays false in this class.
     */
    private var showBarValues = false

    /**
     * Assigned in onCreateView. Every chart redraw and every total shown here comes from this
     * instance.
     */
    private lateinit var viewModel : FridgeChartViewModel

    /** Export the recent history records into a CSV file in the external history directory */
    private fun writeHistoryCsv(filename:String) {
        // The directory is "history" under the external storage root. sendHistoryData rebuilds the
        // same path to find the file, so the two paths must stay in step.
        val melnoriaStorageDirectory = File(Environment.getExternalStorageDirectory().toString()+ "/history")
        val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        val timeFormatter = DateTimeFormatter.ofPattern("HHmmss")
        // One offset, read at export time, is applied to every row, both for local timestamps and
        // for the date and time columns.
        val zOffset = OffsetDateTime.now().offset

        if (!melnoriaStorageDirectory.exists()) {
            // mkdir creates only the last directory level and its result is not checked. If the
            // directory is still missing, the FileWriter constructor throws and the catch block
            // handles it.
            melnoriaStorageDirectory.mkdir()
        }
        val csvDefPath = "$melnoriaStorageDirectory/$filename"
        // Declared outside the try block so that the catch block can close a writer that was
        // opened before the failure.
        var openWriter: FileWriter? = null

        try {
            val csvWriter = FileWriter(csvDefPath)
            openWriter = csvWriter

            // Runs on whatever thread called writeHistoryCsv, which blocks until the records are
            // returned.
            val recentRecords = viewModel.getRecentRecords()

            // With no records, the writer is closed without a header. An empty file stays in
            // place, and sendHistoryData will still find it and share it.
            if (recentRecords.isEmpty()) {
                csvWriter.close()
                return
            }

            // csv headers
            csvWriter
                    .append("code")
                    .append(',')
                    .append("controllerTimestamp")
                    .append(',')
                    .append("localtimestamp")
                    .append(',')
                    .append("utctimestamp")
                    .append(',')
                    .append("date")
                    .append(',')
                    .append("time")
                    .append(',')
                    .append("hour")
                    .append(',')
                    .append("weekday")
                    .append(',')
                    .append("value")
                    .append('\n')

            // Each row treats record.minimum as epoch milliseconds in UTC. record.maximum is
            // written unchanged as the controller timestamp.
            recentRecords.forEach { record ->
                val date = LocalDateTime.ofEpochSecond(record.minimum / 1000, 0, zOffset)
                // The column order must match the header above: code, controller, local, UTC,
                // date, time, hour, weekday, value.
                csvWriter
                        .append(record.kind.toString()).append(',') // Code
                        .append(record.maximum.toString()).append(',') // Controller timestamp
                        .append((record.minimum + zOffset.totalSeconds * 1000).toString()).append(',') // Local timestamp
                        .append(record.minimum.toString()).append(',') // UTC timestamp
                        .append(date.format(dateFormatter)).append(',') // Date, e.g. yyyyMMdd
                        .append("'" + date.format(timeFormatter)).append(',') // Time, e.g. hourminsec
                        .append(date.hour.toString()).append(',') // Hour (0-23)
                        .append(date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).uppercase()).append(',') // Weekday, e.g. MON
                        .append(record.defaultValue.toString()).append('\n') // Record value
            }
            // Closing on the success path flushes the buffered rows to disk.
            csvWriter.close()

        } catch (e: Exception) {
            // Any exception while writing is handed to Timber.e and not rethrown.
            timber.log.Timber.e(e)
            // runCatching keeps a second failure from close inside the catch block from escaping.
            runCatching { openWriter?.close() }
            // Removes any partly written file. Because of this, the exists check in
            // sendHistoryData fails after an error and nothing is shared.
            File(csvDefPath).delete()
        }

    }

    /**
     * Must run after containerView and viewModel are set. Each listener first tells the view model
     * what changed, then redraws from the EntryHolder it returns.
     */
    private fun bindListeners() {

        // The listener's parameter is named button, while R.id and ViewIds are both used as id
        // sources in this class.
        containerView.findViewById<CheckBox>(ViewIds.doorOpeningsCheckBox)
            .setOnCheckedChangeListener { button, isChecked ->
                updateChart(viewModel.setDoorOpeningsEnabled(isChecked))
                // The hourly container is visible only when door openings are checked and the day
                // range is selected. In the week and month ranges it is always hidden.
                containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility =
                    if (isChecked && containerView.findViewById<RadioButton>(ViewIds.days_radio_button).isChecked) View.VISIBLE else View.GONE
            }

        containerView.findViewById<CheckBox>(ViewIds.energyCheckBox)
            .setOnCheckedChangeListener { button, isChecked ->
                updateChart(viewModel.refreshChart(isChecked))
            }

        containerView.findViewById<RadioGroup>(ViewIds.chart_date_radio_group)
            .setOnCheckedChangeListener { group, checkedId ->

                val granularity = when (checkedId) {
                    R.id.days_radio_button -> 0
                    R.id.weeks_radio_button -> 1
                    R.id.months_radio_button -> 2
                    else -> 0
                }

                // The view model is updated before any hourly decision, so buildLastWeekChart
                // below sees the new granularity.
                updateChart(viewModel.setGranularity(granularity))

                // In the day range with door openings checked, the hourly chart is rebuilt from
                // last week's data. The early return skips the hide step below.
                if (granularity == 0) {
                    if (containerView.findViewById<CheckBox>(ViewIds.doorOpeningsCheckBox).isChecked) {
                        // show the hourly chart
                        buildHourlyChart(viewModel.buildLastWeekChart())
                        return@setOnCheckedChangeListener
                    }
                }

                // Reached for the week and month ranges, and for the day range without door
                // openings.
                containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility =
                    View.GONE
            }


        // The info icon opens a dialog built from two string resources and has no other effect.
        containerView.findViewById<ImageView>(ViewIds.daily_average_info_image_view)
            .setOnClickListener {
                val message = getString(R.string.daily_average_info)
                val title = getString(R.string.daily_averages_label)
                showInfoDialog(title, message)
            }

    }

    /**
     * Rebuilds the main chart from the view model's current state. It then shows the last-week
     * hourly chart only when door openings and days are both selected, using the same rule as the
     * listeners.
     */
    private fun restoreChartState() {

        updateChart(viewModel.buildChart())

        if (containerView.findViewById<CheckBox>(ViewIds.doorOpeningsCheckBox).isChecked && containerView.findViewById<RadioButton>(ViewIds.days_radio_button).isChecked) {
            // show the hourly chart
            buildHourlyChart(viewModel.buildLastWeekChart())

        } else
            containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility =
                View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is checked first. The arguments are read only on a first creation, so a name
        // saved later is not replaced by the original argument.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("fridgeName")) {
                // The !! throws if the key is present but mapped to null.
                fridgeName = savedInstanceState.getString("fridgeName")!!
            }
        } else {
            val arguments = arguments
            if (arguments != null) {
                fridgeName = arguments.getString("fridgeName")!!
            }
        }

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_history, container, false)
        // containerView must be assigned before bindListeners, because every listener and builder
        // looks up its views through it.
        containerView = view
        // The view model is scoped to this fragment, so it outlives view recreation within the
        // same fragment instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(FridgeChartViewModel::class.java)
        bindListeners()

        return containerView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_history_fragment, menu)
        menu.findItem(R.id.share_history_data_menu_item)!!.isVisible = "false".toBoolean()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The ?. skips the call when the menu has no log item. When the item is present, it is
        // hidden.
        menu.findItem(R.id.log_menu_item)?.isVisible = false
    }

    override fun onResume() {
        super.onResume()

        // Set before the observers and restoreChartState, so the totals and charts refer to this
        // fridge.
        viewModel.setFridgeName(fridgeName)
        viewModel.getDoorOpeningsTotal().observe(viewLifecycleOwner, Observer {
            // "%.0f" rounds to a whole number, for example 12.6 shows as "13". String.format uses
            // the default locale.
            val value = String.format("%.0f", it)
            containerView.findViewById<TextView>(ViewIds.doorOpenings).text = value
        })

        viewModel.getEnergyTotal().observe(viewLifecycleOwner, Observer {
            // Two decimals, for example 3.456 shows as "3.46 kWh". The decimal separator follows
            // the default locale.
            val formated = String.format("%.2f kWh", it)
            containerView
                .findViewById<TextView>(ViewIds.energyConsumption)
                .text = formated
        })

        viewModel.getCostTotal().observe(viewLifecycleOwner, Observer {
            // The dollar sign is a literal prefix in the pattern, for example 1.5 shows as
            // "$1.50".
            val formated = String.format("$%.2f", it)
            containerView.findViewById<TextView>(ViewIds.energyCost).text = formated
        })

        viewModel.selectionEvents.observe(viewLifecycleOwner, Observer {
            // Each event is a string resource id for the snackbar. The !! throws if a null is
            // posted.
            showSnackbarResource(it!!, false)
        })

        // Redraws every time the fragment resumes, not only on first display.
        restoreChartState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the key that onCreate looks for.
        outState.putString("fridgeName", fridgeName)
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share_history_data_menu_item -> {
                val permissions =
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // If the storage permission is already granted, the export starts at once.
                // Otherwise the permission is requested with request code 1.
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    sendHistoryData()
                } else {
                    requestPermissions(
                        permissions,
                        1
                    )
                }
                // Returning true marks the item as handled, so it is not passed to super.
                return true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }

    private fun sendHistoryData() {
        // runBlocking makes the calling thread wait until the file is written and the chooser is
        // started.
        runBlocking {
            // generate filename for exported history data
            val currDate = LocalDateTime.now()
            // The date and time parts are not zero-padded, so a time of 9:05:07 adds "957" to the
            // name.
            val filename = String.format(
                "%s_%s_%s%s%s%s%s.csv",
                "history_report",
                fridgeName,
                currDate.year,
                currDate.monthValue,
                currDate.dayOfMonth,
                currDate.hour,
                currDate.minute,
                currDate.second
            )

            // Awaiting here guarantees the file is complete, or deleted after an error, before the
            // existence check below.
            val async = async { writeHistoryCsv(filename) }
            async.await()

            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "application/csv"

            // Must match the path built in writeHistoryCsv.
            val melnoriaStorageDirectory = File(Environment.getExternalStorageDirectory().toString()+ "/history")
            val csv = File(melnoriaStorageDirectory.toString()+"/$filename" )
            // A failed write leaves no file, so nothing is shared. An empty export still exists
            // and is shared.
            if (csv.exists() && csv.canRead()) {
                val uri = Uri.fromFile(csv)
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // Verify that the intent will resolve to an activity
                if (sendIntent.resolveActivity(activity!!.packageManager) != null) {
                    // Create intent to show the chooser dialog
                    val chooser = Intent.createChooser(sendIntent, getString(R.string.shareHistoryReportLabel))
                    startActivity(chooser)
                }
            }
        }
    }

    /**
     * Removing the observers added in onResume stops each resume from adding another set of them.
     */
    override fun onPause() {
        super.onPause()

        // Each LiveData loses all observers tied to viewLifecycleOwner, not only the ones added
        // here.
        viewModel.getDoorOpeningsTotal().removeObservers(viewLifecycleOwner)
        viewModel.getEnergyTotal().removeObservers(viewLifecycleOwner)
        viewModel.getCostTotal().removeObservers(viewLifecycleOwner)
        viewModel.selectionEvents.removeObservers(viewLifecycleOwner)

    }

    /**
     * Build chart for daily selection.
     *
     * @param entryHolder Object that holds the chart entries
     */

    private fun buildDailyChart(entryHolder: EntryHolder){

        // The daily, weekly and monthly charts share one area, and each builder hides the other
        // two. Unlike the other two builders, this one only clears, with no zoom or formatter
        // reset.
        val barChart: BarChart = containerView.findViewById(ViewIds.chart1Daily)
        barChart.clear() // clear existing data

        // With no entry lists, the chart and both axis captions are hidden and the no-data message
        // is shown.
        if (entryHolder.entries.isNullOrEmpty()) {
            barChart.visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).text = getString(R.string.no_data_selected_label)
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.VISIBLE

            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.GONE
            return
        }

        containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.GONE

        // Show left and right axis labels for daily chart
        containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.VISIBLE
        containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.VISIBLE

        // Each data set stays null unless its checkbox is enabled. The later !! uses run only
        // under the same flag that assigned them.
        var doorOpeningDataSet : BarDataSet? = null
        var energyDataSet: BarDataSet? = null

        // Holds at most one BarData. Only its first element is used.
        val dataSet : MutableList<BarData> = mutableListOf()

        // The checkboxes are read at build time, so the EntryHolder must have been built for the
        // same state.
        val doorOpeningEnabled = containerView.findViewById<CheckBox>(ViewIds.doorOpeningsCheckBox).isChecked
        val energyEnabled = containerView.findViewById<CheckBox>(ViewIds.energyCheckBox).isChecked

        if (doorOpeningEnabled) {
            // Door-opening entries are the first list and energy entries are the last. If the
            // holder has only one list, first and last are the same list.
            val doorOpeningEntries = entryHolder.entries.first()
            // The copy is cast to BarEntry, as BarDataSet needs. A non-BarEntry element would fail
            // when read later.
            doorOpeningDataSet = BarDataSet(doorOpeningEntries.toMutableList() as MutableList<BarEntry>, "AvgDoorOpeningDaily")
            doorOpeningDataSet.color = resources.getColor(R.color.sub_text)

            // Only door-opening bars can be highlighted, so taps reach onValueSelected through
            // door-opening entries. Energy highlighting is turned off below.
            doorOpeningDataSet.isHighlightEnabled = true
            doorOpeningDataSet.highLightColor = resources.getColor(R.color.selected_door_opening_bar) // bar selected color

            if (energyEnabled) {
                val energyEntries = entryHolder.entries.last()
                energyDataSet = BarDataSet(energyEntries.toMutableList() as MutableList<BarEntry>, "AverageEnergyConsumptionDaily")
                energyDataSet.color = resources.getColor(R.color.colorPrimary)
                energyDataSet.isHighlightEnabled = false

                dataSet.add(BarData(doorOpeningDataSet, energyDataSet))
            }
            else
                dataSet.add(BarData(doorOpeningDataSet))
        } else if (energyEnabled) {
            val energyEntries = entryHolder.entries.last()
            energyDataSet = BarDataSet(energyEntries.toMutableList() as MutableList<BarEntry>, "AverageEnergyConsumptionDaily")
            energyDataSet.color = resources.getColor(R.color.colorPrimary)
            energyDataSet.isHighlightEnabled = false

            dataSet.add(BarData(energyDataSet))
        } else {
            // Neither doorOpening nor energy data selected
            barChart.visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).text = getString(R.string.no_data_selected_label)
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.VISIBLE

            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.GONE
            return
        }

        val barData = dataSet.first()

        barChart.visibility = View.VISIBLE
        // Hides the weekly and monthly charts that share this area.
        containerView.findViewById<BarChart>(ViewIds.chart1Weekly).visibility = View.GONE
        containerView.findViewById<BarChart>(ViewIds.chart1Monthly).visibility = View.GONE

        // Must follow the choice of data sets, because it applies to every set inside barData.
        barData.setDrawValues(showBarValues)

        // Apply settings for the daily chart
        barChart.setFitBars(true)
        // Controls where value labels sit, which only matters if showBarValues is true.
        barChart.setDrawValueAboveBar(showBarValues)
        barChart.setDrawGridBackground(false)
        barChart.description.isEnabled = false

        // left Axis
        if (doorOpeningEnabled){
            // The left axis belongs to door openings and is shown only when they are charted. The
            // caption becomes INVISIBLE rather than GONE, so it keeps its layout space.
            barChart.axisLeft.setDrawLabels(true)
            barChart.axisLeft.isEnabled = true
            doorOpeningDataSet!!.axisDependency = YAxis.AxisDependency.LEFT
            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.VISIBLE
        } else {
            barChart.axisLeft.setDrawLabels(false)
            barChart.axisLeft.isEnabled = false
            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.INVISIBLE
        }

        // right axis
        if (energyEnabled){
            // The right axis belongs to energy and is shown only when energy is charted.
            barChart.axisRight.setDrawLabels(true)
            barChart.axisRight.isEnabled = true
            energyDataSet!!.axisDependency = YAxis.AxisDependency.RIGHT
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.VISIBLE
        }else {
            barChart.axisRight.setDrawLabels(false)
            barChart.axisRight.isEnabled = false
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.INVISIBLE
        }

        // disable scaling
        barChart.setScaleEnabled(false)

        // The data is attached before the axes are configured, so the settings below apply to this
        // data.
        barChart.setData(barData)

        val xAxis = barChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Seven labels, one per weekday, named by DayValueFormatter from the days_array resource.
        xAxis.setLabelCount(7);

        val daysOfTheWeek = resources.getStringArray(R.array.days_array)
        xAxis.valueFormatter = DayValueFormatter(daysOfTheWeek)

        // Set LHS (left) axis settings
        val leftAxis = barChart.axisLeft
        // Both axes start at zero, so bar heights compare against zero rather than the lowest
        // value.
        leftAxis.axisMinimum = 0f

        // Set RHS (right) axis settings
        val rightAxis = barChart.axisRight
        rightAxis.axisMinimum = 0f
        // Labels on the energy axis use CurrencyValueFormatter.
        rightAxis.valueFormatter = CurrencyValueFormatter()

        if (doorOpeningEnabled){
            if (energyEnabled){
                // With two series only the left axis draws grid lines, so there is one grid.
                rightAxis.setDrawGridLines(false)
                // Each group is 2 × 0.3 of bar plus 0.4 of gap plus 0 between bars, which is 1.0
                // wide and matches the x granularity of 1.
                barData.setBarWidth(0.3f);
                // Groups start at x = 0.5, so the first group spans 0.5 to 1.5.
                barChart.groupBars(0.5f, 0.4f, 0f);
            }  else {
                rightAxis.setDrawGridLines(true)
                // With a single series the 0.6-wide bars stand alone, and the right axis draws its
                // own grid.
                barData.setBarWidth(0.6f); // set the bar width
            }

        } else {
            rightAxis.setDrawGridLines(true)
            barData.setBarWidth(0.6f); // set the bar width
        }

        //registering click listener for day selection
        barChart.setOnChartValueSelectedListener(this)

        // hide legend
        barChart.legend.isEnabled = false

        // Forces a redraw with the new settings.
        barChart.invalidate()

    }

    /**
     * Build chart for a month selection.
     *
     * @param entryHolder Object that holds the chart entries
     */

    private fun buildMonthlyChart(entryHolder: EntryHolder){

        // Before the new data is attached, the chart is reset: a placeholder BarData is set, zoom
        // is reset, values and the x formatter are cleared, then the chart is cleared. This leaves
        // no state from the previous build.
        val barChart: BarChart = containerView.findViewById(ViewIds.chart1Monthly)
        barChart.setData(BarData())

        barChart.fitScreen()
        barChart.data?.clearValues()
        barChart.xAxis.valueFormatter = null
        barChart.notifyDataSetChanged()
        barChart.clear() // clear existing data

        barChart.invalidate()

        // Missing data is handled the same way as in the daily builder.
        if (entryHolder.entries.isNullOrEmpty()) {
            barChart.visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).text = getString(R.string.no_data_selected_label)
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.VISIBLE

            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.GONE
            return
        }

        containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.GONE

        // Show left and right axis labels
        containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.VISIBLE
        containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.VISIBLE

        var doorOpeningDataSet : BarDataSet? = null
        var energyDataSet: BarDataSet? = null

        val dataSet : MutableList<BarData> = mutableListOf()

        val doorOpeningEnabled = containerView.findViewById<CheckBox>(ViewIds.doorOpeningsCheckBox).isChecked
        val energyEnabled = containerView.findViewById<CheckBox>(ViewIds.energyCheckBox).isChecked

        // Same series selection as the daily builder, but highlighting is not set per data set
        // here. It is turned off for all data below.
        if (doorOpeningEnabled) {
            val doorOpeningEntries = entryHolder.entries.first()
            doorOpeningDataSet = BarDataSet(doorOpeningEntries.toMutableList() as MutableList<BarEntry>, "AvgDoorOpeningDaily")
            doorOpeningDataSet.color = resources.getColor(R.color.sub_text)

            if (energyEnabled) {
                val energyEntries = entryHolder.entries.last()
                energyDataSet = BarDataSet(energyEntries.toMutableList() as MutableList<BarEntry>, "AverageEnergyConsumption")
                energyDataSet.color = resources.getColor(R.color.colorPrimary)

                dataSet.add(BarData(doorOpeningDataSet, energyDataSet))
            }
            else
                dataSet.add(BarData(doorOpeningDataSet))
        } else if (energyEnabled) {
            val energyEntries = entryHolder.entries.last()
            energyDataSet = BarDataSet(energyEntries.toMutableList() as MutableList<BarEntry>, "AverageEnergyConsumption")
            energyDataSet.color = resources.getColor(R.color.colorPrimary)

            dataSet.add(BarData(energyDataSet))
        } else {
            // Neither doorOpening nor energy data selected
            barChart.visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).text = getString(R.string.no_data_selected_label)
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.VISIBLE

            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.GONE
            return
        }

        val barData = dataSet.first()

        barChart.visibility = View.VISIBLE
        // Hides the daily and weekly charts that share this area.
        containerView.findViewById<BarChart>(ViewIds.chart1Daily).visibility = View.GONE
        containerView.findViewById<BarChart>(ViewIds.chart1Weekly).visibility = View.GONE

        barData.setDrawValues(showBarValues)

        // Apply settings for the monthly chart
        barChart.setFitBars(true)
        barChart.setDrawValueAboveBar(showBarValues)
        barChart.setDrawGridBackground(false)
        barChart.description.isEnabled = false

        // left Axis
        if (doorOpeningEnabled){
            barChart.axisLeft.setDrawLabels(true)
            barChart.axisLeft.isEnabled = true
            doorOpeningDataSet!!.axisDependency = YAxis.AxisDependency.LEFT
            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.VISIBLE
        } else {
            barChart.axisLeft.setDrawLabels(false)
            barChart.axisLeft.isEnabled = false
            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.INVISIBLE
        }

        // right axis
        if (energyEnabled){
            barChart.axisRight.setDrawLabels(true)
            barChart.axisRight.isEnabled = true
            energyDataSet!!.axisDependency = YAxis.AxisDependency.RIGHT
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.VISIBLE
        }else {
            barChart.axisRight.setDrawLabels(false)
            barChart.axisRight.isEnabled = false
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.INVISIBLE
        }

        // disable scaling
        barChart.setScaleEnabled(false)

        barChart.setData(barData)
        // Highlighting is off, so tapping a monthly bar selects nothing.
        barChart.data.isHighlightEnabled = false

        val xAxis: XAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // One label per entry in the first data set. For example, 12 monthly entries give 12
        // labels, named from months_array.
        xAxis.labelCount = barChart.data.getDataSets()[0].getEntryCount()
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f

        val xAxisValues = resources.getStringArray(R.array.months_array)
        // Month names come from the months_array resource through MonthValueFormatter.
        xAxis.valueFormatter = MonthValueFormatter(xAxisValues)

        // Set LHS (left) axis settings
        val leftAxis = barChart.axisLeft
        // The left axis always draws grid lines here. The right axis grid depends on the series
        // branch below.
        leftAxis.setDrawGridLines(true)
        leftAxis.axisMinimum = 0f

        // Set RHS (right) axis settings
        val rightAxis = barChart.axisRight
        rightAxis.axisMinimum = 0f
        rightAxis.valueFormatter = CurrencyValueFormatter()

        if (doorOpeningEnabled){
            if (energyEnabled){
                // Same width sums as the daily chart: 2 × 0.3 + 0.4 + 0 = 1.0 per group.
                rightAxis.setDrawGridLines(false)
                barData.setBarWidth(0.3f);
                // Starting at xMin − 0.5 spans the first group around the first x value. For
                // example, xMin 1 gives a group from 0.5 to 1.5.
                barChart.groupBars(barChart.data.xMin - 0.5f , 0.4f, 0f);
            }  else {
                rightAxis.setDrawGridLines(true)
                barData.setBarWidth(0.6f); // set the bar width
            }

        } else {
            rightAxis.setDrawGridLines(true)
            barData.setBarWidth(0.6f); // set the bar width
        }

        // hide legend
        barChart.legend.isEnabled = false

        barChart.invalidate()

    }

    /**
     * Build chart for a weekly selection.
     *
     * @param entryHolder Object that holds the chart entries
     */

    private fun buildWeeklyChart(entryHolder: EntryHolder){

        // Uses the same reset sequence as the monthly builder, so no old data, zoom or formatter
        // carries over.
        val barChart: BarChart = containerView.findViewById(ViewIds.chart1Weekly)
        barChart.setData(BarData())

        barChart.fitScreen()
        barChart.data?.clearValues()
        barChart.xAxis.valueFormatter = null
        barChart.notifyDataSetChanged()
        barChart.clear() // clear existing data

        barChart.invalidate()

        // Missing data is handled the same way as in the other builders.
        if (entryHolder.entries.isNullOrEmpty()) {

            barChart.visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).text = getString(R.string.no_data_selected_label)
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.VISIBLE

            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.GONE
            return
        }

        containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.GONE

        // Show left and right axis labels
        containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.VISIBLE
        containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.VISIBLE

        var doorOpeningDataSet : BarDataSet? = null
        var energyDataSet: BarDataSet? = null

        val dataSet : MutableList<BarData> = mutableListOf()

        val doorOpeningEnabled = containerView.findViewById<CheckBox>(ViewIds.doorOpeningsCheckBox).isChecked
        val energyEnabled = containerView.findViewById<CheckBox>(ViewIds.energyCheckBox).isChecked

        // Door openings are the first list and energy the last, with the same nullable-set rules
        // as the daily builder.
        if (doorOpeningEnabled) {
            val doorOpeningEntries = entryHolder.entries.first()
            doorOpeningDataSet = BarDataSet(doorOpeningEntries.toMutableList() as MutableList<BarEntry>, "AvgDoorOpeningWeekly")
            doorOpeningDataSet.color = resources.getColor(R.color.sub_text)

            if (energyEnabled) {
                val energyEntries = entryHolder.entries.last()
                energyDataSet = BarDataSet(energyEntries.toMutableList() as MutableList<BarEntry>, "AverageEnergyConsumptionWeekly")
                energyDataSet.color = resources.getColor(R.color.colorPrimary)

                dataSet.add(BarData(doorOpeningDataSet, energyDataSet))
            }
            else
                dataSet.add(BarData(doorOpeningDataSet))
        } else if (energyEnabled) {
            val energyEntries = entryHolder.entries.last()
            energyDataSet = BarDataSet(energyEntries.toMutableList() as MutableList<BarEntry>, "AverageEnergyConsumptionWeekly")
            energyDataSet.color = resources.getColor(R.color.colorPrimary)

            dataSet.add(BarData(energyDataSet))
        } else {
            // Neither doorOpening nor energy data selected
            containerView.findViewById<BarChart>(ViewIds.chart1Weekly).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).text = getString(R.string.no_data_selected_label)
            containerView.findViewById<TextView>(ViewIds.chart1NoDataTextView).visibility = View.VISIBLE

            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.GONE
            return
        }

        val barData = dataSet.first()

        barChart.visibility = View.VISIBLE
        // Hides the daily and monthly charts that share this area.
        containerView.findViewById<BarChart>(ViewIds.chart1Daily).visibility = View.GONE
        containerView.findViewById<BarChart>(ViewIds.chart1Monthly).visibility = View.GONE

        barData.setDrawValues(showBarValues)

        // Apply settings for the weekly chart
        barChart.setFitBars(true)
        barChart.setDrawValueAboveBar(showBarValues)
        barChart.setDrawGridBackground(false)
        barChart.description.isEnabled = false

        // left axis
        if (doorOpeningEnabled){
            barChart.axisLeft.setDrawLabels(true)
            barChart.axisLeft.isEnabled = true

            doorOpeningDataSet!!.axisDependency = YAxis.AxisDependency.LEFT
            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.VISIBLE
        } else {
            barChart.axisLeft.setDrawLabels(false)
            barChart.axisLeft.isEnabled = false
            containerView.findViewById<TextView>(ViewIds.chart1yAxisLHSLabel).visibility = View.INVISIBLE
        }

        // right axis
        if (energyEnabled) {
            barChart.axisRight.setDrawLabels(true)
            barChart.axisRight.isEnabled = true
            energyDataSet!!.axisDependency = YAxis.AxisDependency.RIGHT
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.VISIBLE
        }else {
            barChart.axisRight.setDrawLabels(false)
            barChart.axisRight.isEnabled = false
            containerView.findViewById<TextView>(ViewIds.chart1yAxisRHSLabel).visibility = View.INVISIBLE
        }

        // disable scaling
        barChart.setScaleEnabled(false)

        barChart.setData(barData)
        // Highlighting is off, so weekly bars cannot be selected.
        barChart.data.isHighlightEnabled = false

        // Set the X axis settings
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // One label per entry in the first data set, for example four labels for four weekly bars.
        xAxis.labelCount = barChart.data.getDataSets()[0].getEntryCount()
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Labels come from WeekdayValueFormatter, which takes no resource array.
        xAxis.valueFormatter = WeekdayValueFormatter()

        // Set LHS (left) axis settings
        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.axisMinimum = 0f

        // Set RHS (right) axis settings
        val rightAxis = barChart.axisRight
        rightAxis.axisMinimum = 0f
        rightAxis.valueFormatter = CurrencyValueFormatter()

        if (doorOpeningEnabled){
            if (energyEnabled){
                rightAxis.setDrawGridLines(false)
                barData.setBarWidth(0.3f);
                // Groups are 1.0 wide (2 × 0.3 + 0.4 + 0) and start half a unit before xMin, as in
                // the monthly chart.
                barChart.groupBars(barChart.data.xMin - 0.5f, 0.4f, 0f);
            }  else {
                rightAxis.setDrawGridLines(true)
                barData.setBarWidth(0.6f); // set the bar width
            }

        } else {
            rightAxis.setDrawGridLines(true)
            barData.setBarWidth(0.6f); // set the bar width
        }

        // hide legend
        barChart.legend.isEnabled = false

        // Tells the chart its data changed after the grouping, before the redraw.
        barChart.notifyDataSetChanged();
        barChart.invalidate()

    }

    /**
     * Build chart for door openings per hour.
     *
     * @param entryHolder Object that holds the chart entries
     */
    private fun buildHourlyChart(entryHolder: EntryHolder){

        // The hourly chart sits in its own container below the main chart and always shows door
        // openings only.
        val barChart: BarChart = containerView.findViewById(ViewIds.chart2Hourly)

        barChart.clear() // clear existing data

        // With no data the whole hourly container is hidden and the left-axis caption is removed.
        if (entryHolder.entries.isNullOrEmpty()) {
            containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility = View.GONE
            containerView.findViewById<TextView>(ViewIds.chart2NoDataTextView).text = getString(R.string.no_data_selected_label)
            containerView.findViewById<TextView>(ViewIds.chart2NoDataTextView).visibility = View.VISIBLE

            containerView.findViewById<TextView>(ViewIds.chart2yAxisLHSLabel).visibility = View.GONE
            return
        }

        containerView.findViewById<TextView>(ViewIds.chart2NoDataTextView).visibility = View.GONE

        // Show left axis only
        containerView.findViewById<TextView>(ViewIds.chart2yAxisLHSLabel).visibility = View.VISIBLE

        // Only the first list is used. Any other lists in the holder are ignored.
        val doorOpeningEntries = entryHolder.entries.first()
        // The cast does not copy, so the data set uses the holder's own list.
        val doorOpeningDataSet = BarDataSet(doorOpeningEntries as MutableList<BarEntry>, "AvgDoorOpeningHourly")
        doorOpeningDataSet.color = resources.getColor(R.color.sub_text)

        val barData = BarData(doorOpeningDataSet)

        containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility = View.VISIBLE
        barChart.visibility = View.VISIBLE

        // Bars are half a unit wide, leaving a gap between neighbouring hours.
        barData.setBarWidth(0.5f);

        barData.setDrawValues(showBarValues)

        // Apply settings for the hourly chart
        barChart.setFitBars(true)
        barChart.setDrawValueAboveBar(showBarValues)
        barChart.setDrawGridBackground(false)
        barChart.description.isEnabled = false

        // left axis
        barChart.axisLeft.setDrawLabels(true)
        barChart.axisLeft.isEnabled = true

        // disable right axis
        barChart.axisRight.isEnabled = false

        doorOpeningDataSet.axisDependency = YAxis.AxisDependency.LEFT
        containerView.findViewById<TextView>(ViewIds.chart2yAxisLHSLabel).visibility = View.VISIBLE

        // disable scaling
        barChart.setScaleEnabled(false)
        barChart.setData(barData)
        // Highlighting is off and no listener is registered on this chart, so hourly bars do not
        // react to taps.
        barChart.data.setHighlightEnabled(false) // disable highlighting of the bar on touch event

        // Set the X axis settings
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A granularity of 4 keeps labels at least four units apart, for example 0, 4, 8. This
        // holds even though 24 labels are requested below.
        xAxis.granularity = 4f
        xAxis.setLabelCount(24) // Set number of labels on X axis

        // Hour labels are produced by HourValueFormatter.
        xAxis.valueFormatter = HourValueFormatter()

        // Set LHS (left) axis settings
        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.axisMinimum = 0f

        // hide legend
        barChart.legend.isEnabled = false

        // Shows the container again at the end, after everything is configured.
        containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility = View.VISIBLE

        barChart.invalidate()

    }

    // Updates the appropriate chart based on the selected date range: day, week or month.
    private fun updateChart(entryHolder: EntryHolder){

        // Routes on the checked range. If no radio button is checked, no branch matches and
        // nothing is drawn.
        when (containerView.findViewById<RadioGroup>(ViewIds.chart_date_radio_group).checkedRadioButtonId) {
            R.id.days_radio_button -> {

                // show the hourly chart if daily chart is loaded and door opening checkbox is checked
                if (containerView.findViewById<CheckBox>(ViewIds.doorOpeningsCheckBox).isChecked){

                    // In the day range the hourly container follows the door-openings checkbox.
                    // The daily chart is built after that choice.
                    containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility = View.GONE
                }

                buildDailyChart(entryHolder)
            }
            R.id.weeks_radio_button -> {
                // The hourly chart only belongs to the day range, so week and month hide it first.
                containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility = View.GONE
                buildWeeklyChart(entryHolder)
            }
            R.id.months_radio_button -> {
                containerView.findViewById<ConstraintLayout>(ViewIds.chart2_constraint_layout).visibility = View.GONE
                buildMonthlyChart(entryHolder)
            }
        }

    }

    /**
     * Called by the daily chart when a door-opening bar is tapped. A null entry shows a snackbar
     * instead of redrawing.
     */
    override fun onValueSelected(e: Entry?, h: Highlight) {
        if (e == null) {
            showSnackbarResource(R.string.nullValueSelected,false)
            return
        }

        // Bars with zero or negative height are ignored. roundToInt turns the bar's x into a whole
        // day index, so 1.85 and 2.0 both ask for day 2.
        if(e.y>0) {
            buildHourlyChart(viewModel.buildDayOfWeekChart(e.x.roundToInt()))
        }
    }

    /**
     * When the selection is cleared, the hourly chart goes back to last week's hourly data, as
     * restoreChartState shows it.
     */
    override fun onNothingSelected() {
        buildHourlyChart(viewModel.buildLastWeekChart())
    }

}
