/*
 * Shows a cooler's lighting mode and weekly store hours, and lets the user change them through
 * FridgeViewModel3. onCreate reads the fridge name and onCreateView inflates the layout and wires
 * fixed listeners. onResume selects the cooler and observes five streams that feed
 * showLightingModes, updateStoreHours, applyProgressState, setLightingControlsEnabled and the
 * error snackbar; onPause removes those observers. The lighting_control view's tag holds the
 * current mode id, and its lowercase value decides whether the power buttons and the day list are
 * shown. Each day row is wrapped in a StoreHoursRow, whose pickers and switch report edits through
 * timeChangeCallback.
 */
package com.melnoria.connect.ui.fridge

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.melnoria.connect.R
import com.melnoria.connect.model.LightingMode
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.util.Resource
import com.melnoria.connect.util.ResourceStatus
import com.dravalix.scs.scstracksdk.CoolerTrackProcessingStateInfo
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.StoreHours
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Keeps only view state here. Lighting and store hours data come from the view model, and every
 * view lookup goes through containerView, which onCreateView sets before setupListeners runs.
 */
class LightingFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Any method that touches it, including the lifecycle callbacks
     * below, must run after the view has been created.
     */
    private lateinit var viewModel: FridgeViewModel3

    /**
     * Identifies the cooler passed to selectCooler in onResume. onCreate fills it from saved state
     * or from the newInstance arguments, and onResume throws if it is still null.
     */
    private var fridgeName: String? = null
    private var lightingInProgress = false
    /**
     * True when the last state save happened during a configuration change. onCreate restores it,
     * and it is the second argument of every setActive call.
     */
    private var orientationChanged = false
    /**
     * Set by showLightingModes. The dialog looks up the chosen mode here, so a selection made
     * before the first lightingModes emission would hit an uninitialised property.
     */
    private lateinit var lightingModes: List<LightingMode>

    /**
     * One wrapper per weekday, rebuilt on every bindStoreHours call. The click listeners read
     * these fields with !!, which holds because each listener is attached only after its row has
     * been assigned.
     */
    private var mondayRow: StoreHoursRow? = null
    private var tuesdayRow: StoreHoursRow? = null
    private var wednesdayRow: StoreHoursRow? = null
    private var thursdayRow: StoreHoursRow? = null
    private var fridayRow: StoreHoursRow? = null
    private var saturdayRow: StoreHoursRow? = null
    private var sundayRow: StoreHoursRow? = null

    /**
     * True from a PROCESSING result until the next SUCCESS, BACKGROUND_UPDATE or ERROR result or
     * the next store hours update. It is saved as "inProgress" so the spinner state survives
     * recreation.
     */
    private var storeHoursInProgress = false

    /**
     * Formats in 24-hour time with zero padding, so 6:00 is shown as "06:00" and 21:00 as "21:00".
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * Shared by all seven StoreHoursRow instances. Every picker or switch edit goes through
     * handleStoreHoursChange with the day number, the new time, and whether it is the opening
     * time.
     */
    private val timeChangeCallback = { dayOfWeek: Int, updatedTime: LocalTime, changingOpenTime: Boolean ->
        handleStoreHoursChange(dayOfWeek, updatedTime, changingOpenTime)
    }

    /**
     * Lists the display texts stored in LightingOptions. On a pick, it writes the text into the
     * row, stores the matching mode id as the lighting_control tag, sends that id to the view
     * model, and changes which sections are visible.
     */
    private fun showLightingControlDialog()
    {
        val dialog =
                AlertDialog.Builder(context!!)
                        .apply {
                            setTitle(getString(R.string.lighting_control_label))
                            // The items come from LightingOptions rather than from lightingModes,
                            // so their order follows the array last passed in by
                            // showLightingModes.
                            val adaptor = ArrayAdapter<String>(this@LightingFragment.context!!, android.R.layout.select_dialog_item)

                            LightingOptions.getLightingOptionsDisplayText().forEach { adaptor.add(it) }

                            setAdapter(adaptor) {dialog, which ->
                                val lightingOptions = LightingOptions.getLightingOptionsDisplayText()

                                // which is the tapped position. The same list is read again, so
                                // the index and the text match what the adapter showed.
                                val option = lightingOptions[which]
                                containerView.findViewById<View>(R.id.lighting_control)
                                        .findViewById<TextView>(R.id.detail_text_view).apply {
                                            text = option
                                        }

                                // Matched by display text. If no mode carries this text, the tag
                                // becomes null, and Kotlin's toString on that null passes the text
                                // "null" to setLightingMode.
                                val selectedLightingMode = lightingModes.firstOrNull { it.lightingModeDisplay == option }

                                containerView.findViewById<View>(R.id.lighting_control).tag = selectedLightingMode?.lightingModeId

                                viewModel.setLightingMode(containerView.findViewById<View>(R.id.lighting_control).tag.toString())

                                // Ids are compared in lowercase, so "LightingModeTimeOfDay" and
                                // "lightingmodetimeofday" take the same branch. A null tag becomes
                                // the empty string and falls through to else.
                                when ((containerView.findViewById<View>(R.id.lighting_control).tag ?: "").toString().lowercase()) {
                                    "lightingmodedooractivated" ->  {
                                        // Door-activated mode offers neither manual switching nor
                                        // a schedule, so the switch layout, its separator and the
                                        // day list are all hidden.
                                        containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
                                            visibility = View.GONE
                                        }

                                        containerView.findViewById<View>(R.id.separator2).apply {
                                            visibility = View.GONE
                                        }

                                        containerView.findViewById<ConstraintLayout>(R.id.store_hours_days_layout).apply {
                                            visibility = View.GONE
                                        }
                                    }

                                    "lightingmodetimeofday" -> {
                                        containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
                                            visibility = View.VISIBLE
                                        }

                                        containerView.findViewById<View>(R.id.separator2).apply {
                                            visibility = View.VISIBLE
                                        }

                                        // The day list is not shown yet. showProgress starts a
                                        // refresh, and updateStoreHours reveals the list when
                                        // hours arrive, because the tag now reads time of day.
                                        showProgress()
                                    }

                                    else -> {
                                        // Any other mode, manual included, keeps the on/off
                                        // buttons and hides the schedule.
                                        containerView.findViewById<ConstraintLayout>(R.id.store_hours_days_layout).apply {
                                            visibility = View.GONE
                                        }

                                        containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
                                            visibility = View.VISIBLE
                                        }

                                        containerView.findViewById<View>(R.id.separator2).apply {
                                            visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }

        dialog.show()
    }

    /**
     * Shows the spinner and its message, then asks the view model to refresh store hours.
     * updateStoreHours, fed by the storeHours observer, is what hides them again.
     */
    private fun showProgress() {
        val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)

        progressBar.visibility = View.VISIBLE

        val progressMessage = containerView.findViewById<TextView>(R.id.progressMessageTextView)

        progressMessage.visibility = View.VISIBLE

        viewModel.refreshStoreHours()
    }

    /**
     * Called for each storeHours emission. It clears the in-progress flag and the spinner, shows
     * the day list only in time-of-day mode, rebinds all rows, and fills in the sync line.
     */
    private fun updateStoreHours(storeHours: CoolerTrackProcessingStateInfo) {
        storeHoursInProgress = false

        // Hidden whenever hours arrive, even when progressSteps holds no days.
        containerView.findViewById<TextView>(R.id.noStoreHoursTextView)!!.apply {
            visibility = View.GONE
        }

        val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)

        progressBar.visibility = View.GONE

        val progressMessage = containerView.findViewById<TextView>(R.id.progressMessageTextView)
        progressMessage.visibility = View.GONE

        containerView.findViewById<TextView>(R.id.progressMessageTextView).apply {
            text = ""
        }

        // Same lowercase tag test that bindStoreHours ends with. For every other mode, the day
        // list keeps the visibility set by the mode branches.
        if ((containerView.findViewById<View>(R.id.lighting_control).tag ?: "").toString().lowercase() == "lightingmodetimeofday") {
            containerView.findViewById<ConstraintLayout>(R.id.store_hours_days_layout).apply {
                visibility = View.VISIBLE
            }
        }

        bindStoreHours(storeHours)

        val lastSynced = containerView.findViewById<TextView>(R.id.lastSynced)

        val processingLabelTemplate = getString(R.string.lastSyncedLabel)

        // The formatted lastProgressTime fills the placeholder in the lastSyncedLabel template
        // through String.format.
        val generateDate = dateFormat.format(storeHours.lastProgressTime)

        lastSynced.text = String.format(processingLabelTemplate, generateDate)

        val syncPending = containerView.findViewById<TextView>(R.id.syncPending)

        // Shown only while the info reports isProcessing as true.
        syncPending.visibility = if (storeHours.isProcessing) View.VISIBLE else View.GONE
    }

    /**
     * Save action. It hides both edit buttons and submits the pending changes held by the view
     * model; the rows keep showing the edited times.
     */
    private fun hideStoreHoursEditButtons() {
        containerView.findViewById<Button>(R.id.saveUpdatedStoreHoursButton).apply {
            visibility = View.GONE
        }

        containerView.findViewById<Button>(R.id.cancelUpdatedStoreHoursButton).apply {
            visibility = View.GONE
        }

        viewModel.submitPendingCoolers()
    }

    /**
     * Records one edit in the view model. Its Boolean answer decides the buttons: save and cancel
     * appear only while the view model reports pending changes.
     */
    private fun handleStoreHoursChange(dayOfWeek: Int, updatedTime: LocalTime, changingOpenTime: Boolean) {
        val pendingChanges = viewModel.updatePendingHours(dayOfWeek, updatedTime, changingOpenTime)

        containerView.findViewById<Button>(R.id.saveUpdatedStoreHoursButton).apply {
            visibility = if (pendingChanges) View.VISIBLE else View.GONE
        }

        containerView.findViewById<Button>(R.id.cancelUpdatedStoreHoursButton).apply {
            visibility = if (pendingChanges) View.VISIBLE else View.GONE
        }
    }

    /**
     * Cancel action. It hides the edit buttons, clears the pending edits in the view model, and
     * redraws every row from the last storeHours value, which must be non-null here or the !!
     * throws.
     */
    private fun resetStoreHours() {
        containerView.findViewById<Button>(R.id.saveUpdatedStoreHoursButton).apply {
            visibility = View.GONE
        }

        containerView.findViewById<Button>(R.id.cancelUpdatedStoreHoursButton).apply {
            visibility = View.GONE
        }

        viewModel.clearPendingCoolers()

        // Rebinding builds fresh StoreHoursRow objects and listeners and replaces the edited texts
        // with the stored times.
        bindStoreHours(viewModel.storeHours.value!!)
    }

    /**
     * Driven by the connected stream. When the value is false, the unavailable message shows, and
     * both power buttons and the mode text are disabled; a disabled view fires no click, so the
     * mode dialog cannot open.
     */
    private fun setLightingControlsEnabled(enabled: Boolean) {
        containerView.findViewById<TextView>(R.id.lightingControlsAvailableTextView).apply {
            visibility = if (enabled) View.GONE else View.VISIBLE
        }

        containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
            findViewById<Button>(R.id.switch_lights_off_button).apply {
                isEnabled = enabled
            }

            findViewById<Button>(R.id.switch_lights_on_button).apply {
                isEnabled = enabled
            }
        }

        containerView.findViewById<View>(R.id.lighting_control)
                .findViewById<TextView>(R.id.detail_text_view).apply {
                    isEnabled = enabled
                }
    }

    /**
     * Maps each cooler result status to spinner and day list visibility. For PROCESSING, the
     * message must be a non-null string resource id, or the !! throws.
     */
    private fun applyProgressState(resource: Resource<CoolerView>) {
        when (resource.status) {
            ResourceStatus.PROCESSING -> {
                storeHoursInProgress = true

                containerView.findViewById<TextView>(R.id.progressMessageTextView).apply {
                    text = getString(resource.message!!)
                }

                // Hidden while processing. Only updateStoreHours or bindStoreHours shows it again,
                // and only in time-of-day mode.
                containerView.findViewById<ConstraintLayout>(R.id.store_hours_days_layout).apply {
                    visibility = View.GONE
                }

                val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.VISIBLE

                val progressMessage = containerView.findViewById<TextView>(R.id.progressMessageTextView)
                progressMessage.visibility = View.VISIBLE
            }

            // Both statuses only stop the spinner. The day list is left as it is, because
            // updateStoreHours decides its visibility.
            ResourceStatus.BACKGROUND_UPDATE,
            ResourceStatus.SUCCESS -> {
                storeHoursInProgress = false

                val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE

                containerView.findViewById<TextView>(R.id.progressMessageTextView).apply {
                    text = ""
                }

                val progressMessage = containerView.findViewById<TextView>(R.id.progressMessageTextView)
                progressMessage.visibility = View.GONE
            }

            ResourceStatus.ERROR -> {
                storeHoursInProgress = false

                val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE

                containerView.findViewById<TextView>(R.id.progressMessageTextView).apply {
                    text = ""
                }

                val progressMessage = containerView.findViewById<TextView>(R.id.progressMessageTextView)
                progressMessage.visibility = View.GONE

                // An error also hides the day list. It stays hidden until the next storeHours
                // emission arrives while time-of-day mode is set.
                containerView.findViewById<ConstraintLayout>(R.id.store_hours_days_layout).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Runs once per view creation, from onCreateView. It sets up the lighting_control row and the
     * power buttons in a disabled state and attaches all fixed click handlers.
     */
    private fun setupListeners() {
        containerView.findViewById<View>(R.id.lighting_control).apply {
            isClickable = true
            isFocusable = true

            // Starts disabled, so the mode dialog cannot open until
            // setLightingControlsEnabled(true) arrives from the connected stream.
            findViewById<TextView>(R.id.detail_text_view).apply {
                isEnabled = false
            }

            findViewById<TextView>(R.id.header_text_view).apply {
                setText(getString(R.string.lighting_control_label))
            }

            findViewById<TextView>(R.id.detail_text_view).apply {
                visibility = View.VISIBLE
            }

            findViewById<ImageView>(R.id.sync_image_view).apply {
                visibility = View.GONE
            }

            findViewById<SwitchCompat>(R.id.item_switch).apply {
                visibility = View.GONE
            }

            findViewById<ImageView>(R.id.info_image_view).apply {
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.detail_text_view).apply {
                setOnClickListener {
                    showLightingControlDialog()
                }
            }
        }

        containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
            // Both power buttons start inert. The setOnClickListener calls below make them
            // clickable again, but isEnabled stays false until a connected update arrives.
            findViewById<Button>(R.id.switch_lights_off_button).apply {
                isClickable = false
                isFocusable = false
                isEnabled = false
            }

            findViewById<Button>(R.id.switch_lights_on_button).apply {
                isClickable = false
                isFocusable = false
                isEnabled = false
            }

            containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
                visibility = View.VISIBLE
            }

            findViewById<Button>(R.id.switch_lights_on_button).apply {
                setOnClickListener {
                    // Sends the current mode id from the tag with power on. Until a mode is known
                    // the tag is null, which reaches the view model as the text "null".
                    viewModel.setLightingPower(
                            containerView.findViewById<View>(R.id.lighting_control).tag.toString(),
                            true)
                }
            }

            findViewById<Button>(R.id.switch_lights_off_button).apply {
                setOnClickListener {
                    viewModel.setLightingPower(
                            containerView.findViewById<View>(R.id.lighting_control).tag.toString(),
                            false)
                }
            }

            findViewById<Button>(R.id.switch_lights_on_button).apply {
                isEnabled = false
            }
        }

        containerView.findViewById<Button>(R.id.saveUpdatedStoreHoursButton).apply {
            setOnClickListener {
                hideStoreHoursEditButtons()
            }
        }

        containerView.findViewById<Button>(R.id.cancelUpdatedStoreHoursButton).apply {
            setOnClickListener {
                resetStoreHours()
            }
        }
    }

    /**
     * Handles each lightingModes emission. It remembers the list, hands the display texts to
     * LightingOptions for the dialog, picks the selected mode, and applies the same mode-based
     * visibility as the dialog.
     */
    private fun showLightingModes(modes: List<LightingMode>) {
        lightingModes = modes

        LightingOptions.setLightingOptionsDisplayText(modes.map { it.lightingModeDisplay }.toTypedArray())

        // Falls back to the mode whose id is lightingmodemanual, in any case. For example, with
        // [Manual, Door, TimeOfDay] and TimeOfDay selected, TimeOfDay is picked; with none
        // selected, Manual is picked. first throws if no mode is selected and no manual mode
        // exists, including for an empty list.
        val selectedMode = modes.firstOrNull { it.isSelected }
                ?: modes.first { it.lightingModeId.lowercase() == "lightingmodemanual" }

        containerView.findViewById<View>(R.id.lighting_control).apply {
            findViewById<TextView>(R.id.detail_text_view).apply {
                text = selectedMode.lightingModeDisplay
            }
        }

        // The tag is the single record of the current mode, and the power buttons,
        // updateStoreHours and bindStoreHours all read it.
        containerView.findViewById<View>(R.id.lighting_control).tag = selectedMode.lightingModeId

        when ((containerView.findViewById<View>(R.id.lighting_control).tag ?: "").toString().lowercase()) {
            "lightingmodedooractivated" -> {
                containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
                    visibility = View.GONE
                }

                containerView.findViewById<View>(R.id.separator2).apply {
                    visibility = View.GONE
                }
            }

            "lightingmodetimeofday" -> {
                containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
                    visibility = View.VISIBLE
                }

                containerView.findViewById<View>(R.id.separator2).apply {
                    visibility = View.VISIBLE
                }

                // Every emission that lands in time-of-day mode triggers another store hours
                // refresh.
                showProgress()
            }

            else -> {
                containerView.findViewById<ConstraintLayout>(R.id.store_hours_days_layout).apply {
                    visibility = View.GONE
                }

                containerView.findViewById<ConstraintLayout>(R.id.light_switch_layout).apply {
                    visibility = View.VISIBLE
                }

                containerView.findViewById<View>(R.id.separator2).apply {
                    visibility = View.VISIBLE
                }
            }
        }

        // Joins all descriptions with a blank line between them, so "A" and "B" become A, an empty
        // line, then B. The info icon shows this whole text in one dialog.
        val infoText = modes.joinToString(separator = "\n\n") { it.lightingModeDescription }

        containerView.findViewById<View>(R.id.lighting_control).apply {
            findViewById<ImageView>(R.id.info_image_view).apply {
                setOnClickListener {
                    val title = getString(R.string.lighting_control_label)

                    showInfoDialog(title, infoText)
                }
            }
        }
    }

    /**
     * Fills one day row from the hours. The header appears only on day 1 and the footer only on
     * day 7, the day name is cut to three letters, and the row shows either the closed label on
     * both times with the switch off, or the formatted times with the switch on.
     */
    private fun bindDayRow(storeHours: StoreHours, row: View) {
        row.findViewById<ConstraintLayout>(R.id.headerLayout)!!.visibility = if (storeHours.dayOfWeek == 1) View.VISIBLE else View.GONE
        row.findViewById<ConstraintLayout>(R.id.footerLayout)!!.visibility = if (storeHours.dayOfWeek == 7) View.VISIBLE else View.GONE

        // Requires a dayName of at least three characters; "monday" becomes "Mon".
        row.findViewById<TextView>(R.id.dayTextView)!!.text = storeHours.dayName.substring(0, 3).capitalize()

        // A day counts as closed when its open and close hours are equal; minutes are not
        // compared.
        if ((storeHours.openHour == storeHours.closeHour)) {
            row.findViewById<TextView>(R.id.openTextView)!!.text = getString(R.string.store_closed)
            row.findViewById<TextView>(R.id.closeTextView)!!.text = getString(R.string.store_closed)
            row.findViewById<SwitchCompat>(R.id.activeSwitch)!!.isChecked = false
        } else {
            // LocalTime.of throws for hours outside 0 to 23 or minutes outside 0 to 59. For
            // example, 8 and 30 are shown as "08:30".
            val openTime = LocalTime.of(storeHours.openHour, storeHours.openTimeMinute)

            row.findViewById<TextView>(R.id.openTextView)!!.text = openTime.format(timeFormatter)

            val closeTime = LocalTime.of(storeHours.closeHour, storeHours.closeTimeMinute)

            row.findViewById<TextView>(R.id.closeTextView)!!.text = closeTime.format(timeFormatter)

            row.findViewById<SwitchCompat>(R.id.activeSwitch)!!.isChecked = true
        }
    }

    /**
     * Walks progressSteps and binds each entry to the row for its day number, 1 for Monday through
     * 7 for Sunday. Null entries and other numbers match no branch and are skipped. Each call
     * replaces the previous StoreHoursRow and listeners with new ones.
     */
    private fun bindStoreHours(storeHours: CoolerTrackProcessingStateInfo) {
        storeHours.progressSteps.forEach {
            when (it?.dayOfWeek) {
                1 -> {
                    val row = containerView.findViewById<View>(R.id.monday_store_hours)

                    bindDayRow(it, row)

                    mondayRow = StoreHoursRow(
                            it,
                            row.findViewById<TextView>(R.id.dayTextView),
                            row.findViewById<TextView>(R.id.openTextView),
                            row.findViewById<TextView>(R.id.closeTextView),
                            row.findViewById<SwitchCompat>(R.id.activeSwitch),
                            row.findViewById<ConstraintLayout>(R.id.headerLayout),
                            row.findViewById<ConstraintLayout>(R.id.footerLayout),
                            timeChangeCallback)

                    // Attached after mondayRow is assigned, so the !! inside cannot fail on a
                    // click.
                    row.findViewById<TextView>(R.id.openTextView).setOnClickListener(
                            View.OnClickListener {
                                mondayRow!!.showOpenTimePicker()
                            })

                    row.findViewById<TextView>(R.id.closeTextView).setOnClickListener(
                            View.OnClickListener {
                                mondayRow!!.showCloseTimePicker()
                            })

                    // isPressed separates a user tap from programmatic isChecked changes, such as
                    // bindDayRow or a picker turning the switch on, so those changes do not report
                    // an edit a second time.
                    row.findViewById<SwitchCompat>(R.id.activeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            mondayRow!!.onActiveSwitchChanged(containerView.findViewById<SwitchCompat>(
                                    R.id.activeSwitch), isChecked)
                        }
                    }
                }

                // Tuesday through Sunday repeat the Monday steps, each with its own row view and
                // field.
                2 -> {
                    val row = containerView.findViewById<View>(R.id.tuesday_store_hours)

                    bindDayRow(it, row)

                    tuesdayRow = StoreHoursRow(
                            it,
                            row.findViewById<TextView>(R.id.dayTextView),
                            row.findViewById<TextView>(R.id.openTextView),
                            row.findViewById<TextView>(R.id.closeTextView),
                            row.findViewById<SwitchCompat>(R.id.activeSwitch),
                            row.findViewById<ConstraintLayout>(R.id.headerLayout),
                            row.findViewById<ConstraintLayout>(R.id.footerLayout),
                            timeChangeCallback)

                    row.findViewById<TextView>(R.id.openTextView).setOnClickListener(
                            View.OnClickListener {
                                tuesdayRow!!.showOpenTimePicker()
                            })

                    row.findViewById<TextView>(R.id.closeTextView).setOnClickListener(
                            View.OnClickListener {
                                tuesdayRow!!.showCloseTimePicker()
                            })

                    row.findViewById<SwitchCompat>(R.id.activeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            tuesdayRow!!.onActiveSwitchChanged(containerView.findViewById<SwitchCompat>(
                                    R.id.activeSwitch), isChecked)
                        }
                    }
                }

                3 -> {
                    val row = containerView.findViewById<View>(R.id.wednesday_store_hours)

                    bindDayRow(it, row)

                    wednesdayRow = StoreHoursRow(
                            it,
                            row.findViewById<TextView>(R.id.dayTextView),
                            row.findViewById<TextView>(R.id.openTextView),
                            row.findViewById<TextView>(R.id.closeTextView),
                            row.findViewById<SwitchCompat>(R.id.activeSwitch),
                            row.findViewById<ConstraintLayout>(R.id.headerLayout),
                            row.findViewById<ConstraintLayout>(R.id.footerLayout),
                            timeChangeCallback)

                    row.findViewById<TextView>(R.id.openTextView).setOnClickListener(
                            View.OnClickListener {
                                wednesdayRow!!.showOpenTimePicker()
                            })

                    row.findViewById<TextView>(R.id.closeTextView).setOnClickListener(
                            View.OnClickListener {
                                wednesdayRow!!.showCloseTimePicker()
                            })

                    row.findViewById<SwitchCompat>(R.id.activeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            wednesdayRow!!.onActiveSwitchChanged(containerView.findViewById<SwitchCompat>(
                                    R.id.activeSwitch), isChecked)
                        }
                    }
                }

                4 -> {
                    val row = containerView.findViewById<View>(R.id.thursday_store_hours)

                    bindDayRow(it, row)

                    thursdayRow = StoreHoursRow(
                            it,
                            row.findViewById<TextView>(R.id.dayTextView),
                            row.findViewById<TextView>(R.id.openTextView),
                            row.findViewById<TextView>(R.id.closeTextView),
                            row.findViewById<SwitchCompat>(R.id.activeSwitch),
                            row.findViewById<ConstraintLayout>(R.id.headerLayout),
                            row.findViewById<ConstraintLayout>(R.id.footerLayout),
                            timeChangeCallback)

                    row.findViewById<TextView>(R.id.openTextView).setOnClickListener(
                            View.OnClickListener {
                                thursdayRow!!.showOpenTimePicker()
                            })

                    row.findViewById<TextView>(R.id.closeTextView).setOnClickListener(
                            View.OnClickListener {
                                thursdayRow!!.showCloseTimePicker()
                            })

                    row.findViewById<SwitchCompat>(R.id.activeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            thursdayRow!!.onActiveSwitchChanged(containerView.findViewById<SwitchCompat>(
                                    R.id.activeSwitch), isChecked)
                        }
                    }
                }

                5 -> {
                    val row = containerView.findViewById<View>(R.id.friday_store_hours)

                    bindDayRow(it, row)

                    fridayRow = StoreHoursRow(
                            it,
                            row.findViewById<TextView>(R.id.dayTextView),
                            row.findViewById<TextView>(R.id.openTextView),
                            row.findViewById<TextView>(R.id.closeTextView),
                            row.findViewById<SwitchCompat>(R.id.activeSwitch),
                            row.findViewById<ConstraintLayout>(R.id.headerLayout),
                            row.findViewById<ConstraintLayout>(R.id.footerLayout),
                            timeChangeCallback)

                    row.findViewById<TextView>(R.id.openTextView).setOnClickListener(
                            View.OnClickListener {
                                fridayRow!!.showOpenTimePicker()
                            })

                    row.findViewById<TextView>(R.id.closeTextView).setOnClickListener(
                            View.OnClickListener {
                                fridayRow!!.showCloseTimePicker()
                            })

                    row.findViewById<SwitchCompat>(R.id.activeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            fridayRow!!.onActiveSwitchChanged(containerView.findViewById<SwitchCompat>(
                                    R.id.activeSwitch), isChecked)
                        }
                    }
                }

                6 -> {
                    val row = containerView.findViewById<View>(R.id.saturday_store_hours)

                    bindDayRow(it, row)

                    saturdayRow = StoreHoursRow(
                            it,
                            row.findViewById<TextView>(R.id.dayTextView),
                            row.findViewById<TextView>(R.id.openTextView),
                            row.findViewById<TextView>(R.id.closeTextView),
                            row.findViewById<SwitchCompat>(R.id.activeSwitch),
                            row.findViewById<ConstraintLayout>(R.id.headerLayout),
                            row.findViewById<ConstraintLayout>(R.id.footerLayout),
                            timeChangeCallback)

                    row.findViewById<TextView>(R.id.openTextView).setOnClickListener(
                            View.OnClickListener {
                                saturdayRow!!.showOpenTimePicker()
                            })

                    row.findViewById<TextView>(R.id.closeTextView).setOnClickListener(
                            View.OnClickListener {
                                saturdayRow!!.showCloseTimePicker()
                            })

                    row.findViewById<SwitchCompat>(R.id.activeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            saturdayRow!!.onActiveSwitchChanged(containerView.findViewById<SwitchCompat>(
                                    R.id.activeSwitch), isChecked)
                        }
                    }
                }

                7 -> {
                    val row = containerView.findViewById<View>(R.id.sunday_store_hours)

                    bindDayRow(it, row)

                    sundayRow = StoreHoursRow(
                            it,
                            row.findViewById<TextView>(R.id.dayTextView),
                            row.findViewById<TextView>(R.id.openTextView),
                            row.findViewById<TextView>(R.id.closeTextView),
                            row.findViewById<SwitchCompat>(R.id.activeSwitch),
                            row.findViewById<ConstraintLayout>(R.id.headerLayout),
                            row.findViewById<ConstraintLayout>(R.id.footerLayout),
                            timeChangeCallback)

                    row.findViewById<TextView>(R.id.openTextView).setOnClickListener(
                            View.OnClickListener {
                                sundayRow!!.showOpenTimePicker()
                            })

                    row.findViewById<TextView>(R.id.closeTextView).setOnClickListener(
                            View.OnClickListener {
                                sundayRow!!.showCloseTimePicker()
                            })

                    row.findViewById<SwitchCompat>(R.id.activeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            sundayRow!!.onActiveSwitchChanged(containerView.findViewById<SwitchCompat>(
                                    R.id.activeSwitch), isChecked)
                        }
                    }
                }
            }
        }

        // Reveals the day list only in time-of-day mode; for other modes, the visibility set
        // elsewhere is kept.
        if ((containerView.findViewById<View>(R.id.lighting_control).tag ?: "").toString().lowercase() == "lightingmodetimeofday") {
            containerView.findViewById<ConstraintLayout>(R.id.store_hours_days_layout).apply {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holds one day's picker limits and views. The limits come from the StoreHours captured at
     * construction, and edits leave through callback as the day, the time, and whether it is the
     * opening time.
     */
    inner class StoreHoursRow(
            dayStoreHours: StoreHours,
            dayTextView: TextView,
            private val openTextView: TextView,
            private val closeTextView: TextView,
            private val activeSwitch: SwitchCompat,
            headerLayout: ConstraintLayout,
            footerLayout: ConstraintLayout,
            private val callback: (Int, LocalTime, Boolean) -> Unit) {
        /**
         * The start and end fields bound the open picker and the close picker. They are read once,
         * so new hours need a new row, which bindStoreHours builds.
         */
        private val openHour = dayStoreHours.openStartHour
        private val openMinute = dayStoreHours.openStartMinute

        private val dayOfWeek = dayStoreHours.dayOfWeek

        private val closeLimitHour = dayStoreHours.closeEndHour
        private val closeLimitMinute = dayStoreHours.closeEndMinute
        private val closeHour = dayStoreHours.closeStartHour
        private val closeMinute = dayStoreHours.closeStartMinute

        private val openLimitHour = dayStoreHours.openEndHour
        private val openLimitMinute = dayStoreHours.openEndMinute

        /**
         * Opens a 24-hour picker that starts at 17:00 and is limited to the close start and end
         * times. When a time is set, the row shows it, turns the switch on, and reports it as a
         * closing time.
         */
        fun showCloseTimePicker() {
            val tp = TimePickerDialog.newInstance(
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute, second ->
                        val closeTime = LocalTime.of(hourOfDay, minute)

                        closeTextView.text = closeTime.format(timeFormatter)

                        if (!activeSwitch.isChecked) {
                            activeSwitch.isChecked = true
                        }

                        callback.invoke(dayOfWeek, closeTime, false)
                    }, 17, 0, 0, true)

            // Makes the picker dismiss itself when the activity pauses, instead of surviving an
            // orientation change.
            tp.dismissOnPause(true)

            // Cancelling does nothing, so the displayed time is kept and no edit is reported.
            tp.setOnCancelListener(createCancelListener())

            tp.enableMinutes(true)

            // The picker offers only times between these bounds. For example, a close start of
            // 17:00 and a close end of 23:00 allow 17:00 to 23:00 only.
            tp.setMinTime(closeHour, closeMinute, 0)
            tp.setMaxTime(closeLimitHour, closeLimitMinute, 0)

            // Needs the fragment to be attached to an activity. The tag names the dialog in the
            // fragment manager.
            tp.show(activity!!.supportFragmentManager, "Close Time")
        }

        /**
         * Mirrors the close picker: starts at 07:00, is limited to the open start and end times,
         * and reports the time as the opening time.
         */
        fun showOpenTimePicker() {
            val tp = TimePickerDialog.newInstance(
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute, second ->
                        val openTime = LocalTime.of(hourOfDay, minute)

                        openTextView.text = openTime.format(timeFormatter)

                        if (!activeSwitch.isChecked) {
                            activeSwitch.isChecked = true
                        }

                        callback.invoke(dayOfWeek, openTime, true)
                    }, 7, 0, 0, true)

            tp.dismissOnPause(true)

            tp.setOnCancelListener(createCancelListener())

            tp.enableMinutes(true)

            tp.setMinTime(openHour, openMinute, 0)
            tp.setMaxTime(openLimitHour, openLimitMinute, 0)

            tp.show(activity!!.supportFragmentManager, "Open Time")
        }

        /**
         * Applies a tap on the day switch. Turning it on restores a default time on any side
         * showing the closed label; turning it off shows the closed label on both sides.
         */
        fun onActiveSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                // Equal texts come from both sides showing the closed label. Both defaults, 06:00
                // to open and 21:00 to close, are then set and reported as two separate edits.
                if (openTextView.text == closeTextView.text) {
                    val openTime = LocalTime.of(6, 0)

                    openTextView.text = openTime.format(timeFormatter)

                    callback.invoke(dayOfWeek, openTime, true)

                    val closeTime = LocalTime.of(21, 0)

                    closeTextView.text = closeTime.format(timeFormatter)

                    callback.invoke(dayOfWeek, closeTime, false)
                } else if (openTextView.text == getString(R.string.store_closed)) {
                    // Only the opening time is restored here; the closing time is left as it is.
                    val openTime = LocalTime.of(6, 0)

                    openTextView.text = openTime.format(timeFormatter)

                    callback.invoke(dayOfWeek, openTime, true)
                } else if (closeTextView.text == getString(R.string.store_closed)) {
                    // Only the closing side showed the closed label, so 21:00 is restored and
                    // reported.
                    val closeTime = LocalTime.of(21, 0)

                    closeTextView.text = closeTime.format(timeFormatter)

                    callback.invoke(dayOfWeek, closeTime, false)
                }
            } else {
                // Switching off an open day shows the closed label on both sides and reports 06:00
                // as both the opening and the closing time. Equal open and close hours are what
                // bindDayRow shows as closed.
                if (openTextView.text != closeTextView.text) {
                    val openTime = LocalTime.of(6, 0)

                    openTextView.text = getString(R.string.store_closed)

                    callback.invoke(dayOfWeek, openTime, true)

                    closeTextView.text = getString(R.string.store_closed)

                    callback.invoke(dayOfWeek, openTime, false)
                }
            }
        }

        /**
         * Gives each picker a new listener that does nothing.
         */
        private fun createCancelListener() = DialogInterface.OnCancelListener { }
    }

    /**
     * Marks the view model inactive when the view goes away, passing the rotation flag from the
     * last state save.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.setActive(false, orientationChanged)
    }

    /**
     * Stops updates while paused. It deactivates the view model and drops every observer added in
     * onResume, so the next onResume does not stack duplicate observers.
     */
    override fun onPause() {
        super.onPause()

        viewModel.setActive(false, orientationChanged)

        viewModel.coolerResult.removeObservers(viewLifecycleOwner)
        viewModel.storeHours.removeObservers(viewLifecycleOwner)
        viewModel.lightingModes.removeObservers(viewLifecycleOwner)
        viewModel.connected.removeObservers(viewLifecycleOwner)
        viewModel.errorEvent.removeObservers(viewLifecycleOwner)
    }

    /**
     * Selects the cooler before setActive(true) is called. Each of the first four observers
     * unwraps its value with !!, so a null emission on those streams throws.
     */
    override fun onResume() {
        super.onResume()

        viewModel.selectCooler(fridgeName!!)
        viewModel.setActive(true, orientationChanged)

        viewModel.coolerResult.observe(viewLifecycleOwner, Observer {
            applyProgressState(it!!)
        })

        viewModel.storeHours.observe(viewLifecycleOwner, Observer {
            updateStoreHours(it!!)
        })

        viewModel.lightingModes.observe(viewLifecycleOwner, Observer {
            showLightingModes(it!!)
        })

        viewModel.connected.observe(viewLifecycleOwner, Observer {
            setLightingControlsEnabled(it!!)
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            showSnackbarResource(it, false)
        })
    }

    /**
     * Save all appropriate fragment state.
     *
     * @param outState dictionary to save state in
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The flag records whether this state save is for a configuration change; the restored
        // instance reads it, and any setActive call after this point reports it.
        orientationChanged = activity?.isChangingConfigurations == true

        // onCreate reads fridgeName and orientationChange back, and onViewStateRestored reads
        // inProgress.
        outState.putString("fridgeName", fridgeName)
        outState.putBoolean("lightingInProgress", lightingInProgress)
        outState.putBoolean("orientationChange", orientationChanged)

        outState.putBoolean("inProgress", storeHoursInProgress)

        super.onSaveInstanceState(outState)
    }

    /**
     * Brings back the spinner and message visibility from the saved in-progress flag. When the key
     * is missing, the visibility set so far is kept.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState?.containsKey("inProgress") == true) {
            storeHoursInProgress = savedInstanceState.getBoolean("inProgress")

            val visibility = if (storeHoursInProgress) View.VISIBLE else View.GONE

            val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)

            progressBar.visibility = visibility

            val progressMessage = containerView.findViewById<TextView>(R.id.progressMessageTextView)

            progressMessage.visibility = visibility
        }
    }

    /**
     * On a fresh start, the name comes from the newInstance bundle. In both paths,
     * getString(...)!! throws if the key exists but holds no string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore state if present, otherwise, use args.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("fridgeName")) {
                fridgeName = savedInstanceState.getString("fridgeName")!!
            }

            // Restores the rotation flag, so the first setActive calls of the new instance report
            // that the save came from a configuration change.
            if (savedInstanceState.containsKey("orientationChange")) {
                orientationChanged = savedInstanceState.getBoolean("orientationChange")
            }
        } else {
            arguments?.let {
                fridgeName = it.getString("fridgeName")!!
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // containerView must be set before setupListeners, which looks up every view through it.
        containerView = inflater.inflate(
                R.layout.fragment_lighting,
                container,
                false)

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives the
        // fragment's configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FridgeViewModel3::class.java)

        setupListeners()

        return containerView
    }

    companion object {
        /**
         * Supplies the "fridgeName" argument that onCreate reads when there is no saved state.
         */
        fun newInstance(fridgeName: String) =
                LightingFragment().apply {
                    arguments = Bundle().apply {
                        putString("fridgeName", fridgeName)
                    }
                }
    }
}
