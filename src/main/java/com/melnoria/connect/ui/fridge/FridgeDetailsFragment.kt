/*
 * Displays one cooler, chosen by the fridge name passed in through the newInstance arguments, and
 * lets its owner rename it, pick a venue and toggle hush mode. onCreate restores the name and
 * owner flag, onCreateView fetches the view model and wires the static views, and onStart selects
 * the fridge and subscribes to the view model's LiveData streams, which onStop removes again.
 * Cooler results pass through handleCoolerResource into bindCooler, which stores selectedCooler.
 * Later readings and the average-temperature observer then read that field's note for their text.
 * Edits go back to the view model through renameCooler, setVenue and setHushMode.
 */
package com.melnoria.connect.ui.fridge

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.util.Resource
import com.melnoria.connect.util.ResourceStatus
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.ProximityReading
import com.dravalix.scs.scstracksdk.SoftMode2
import java.util.Locale

// Shows the details and history of a single cooler.
class FridgeDetailsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so onStart, the dialogs and the switch handler rely on the view
     * having been created first.
     */
    private lateinit var viewModel: FridgeViewModel2

    /**
     * Key handed to selectFridge in onStart and written out in onSaveInstanceState; it is only set
     * in onCreate, so the fragment must be built through newInstance or restored with this key
     * present.
     */
    private lateinit var fridgeName : String

    /**
     * Host activity captured in onAttach; bindCooler calls it when a new cooler result carries a
     * different tag.
     */
    private var listener: FridgeNameListener? = null

    /**
     * Gates both the edit menu item and the venue view's clickability and click handler.
     */
    private var userIsOwner = false

    /**
     * Last cooler passed to bindCooler; updateTemperature and the averageTemp observer read its
     * note, so they expect at least one cooler result to have been bound already.
     */
    private lateinit var selectedCooler : CoolerView

    /**
     * Kept so showVenueDialog can return early while a previous venue dialog is still showing.
     */
    private var venueDialog : AlertDialog? = null

    /**
     * Kept so showFridgeNameDialog can return early while it is showing, and so the text watcher
     * can reach its Save button.
     */
    private var fridgeNameDialog : AlertDialog? = null

    /**
     * Both onAttach overloads require the host to implement FridgeNameListener; a host that does
     * not fails at attach time with an exception.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        listener = try {
            activity as FridgeNameListener
        } catch (ex: ClassCastException) {
            throw ClassCastException("$activity must implement OnFragmentInteractionListener")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FridgeNameListener) {
            listener = context
        } else {
            throw RuntimeException("${context.toString()} must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Uses the same keys that onCreate reads back and newInstance writes as arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("fridgeName", fridgeName)
        outState.putBoolean("userIsOwner", userIsOwner)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // get the fridge name and determine if the logged in user is the owner of the selected fridge
        if (savedInstanceState != null) {
            // Saved state takes priority over arguments, and each key is read only if present, so
            // a missing key leaves that field untouched.
            if (savedInstanceState.containsKey("fridgeName")) {
                fridgeName = savedInstanceState.getString("fridgeName")!!
            }
            if (savedInstanceState.containsKey("userIsOwner")) {
                userIsOwner = savedInstanceState.getBoolean("userIsOwner")
            }
        } else {
            // Arguments are consulted only on first creation; with no arguments bundle, fridgeName
            // stays uninitialized.
            arguments?.also {
                fridgeName = it.getString("fridgeName")!!
                userIsOwner = it.getBoolean("userIsOwner")
            }
        }
        // enable the options menu
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // create the edit menu item
        inflater.inflate(R.menu.menu_details_fragment, menu)
        val editMenuItem = menu.findItem(R.id.edit_menu_item)
        // based on whether the logged in user is the owner of the fridge, show or hide the edit menu item
        editMenuItem.isVisible = userIsOwner
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // containerView is the BaseFragment field every helper below searches for views, so it
        // must be assigned before setupViews runs.
        val layout = inflater.inflate(R.layout.fragment_fridge_details, container, false)
        containerView = layout

        // get the view model and setup initial views
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(FridgeViewModel2::class.java)
        setupViews()
        return containerView
    }

    private fun showFridgeNameDialog() {
        // A second tap on the edit item while the dialog is open does nothing.
        if (fridgeNameDialog?.isShowing == true) {
            return
        }
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.set_fridge_name_title))
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.edit_text_dialog, null)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        val editText = dialogLayout.findViewById<EditText>(R.id.edit_text_view)
        // Prefilled with the cooler's current tag, which is the same value bindCooler compares to
        // detect a rename.
        editText.setText(selectedCooler.tag)
        // Save hides the keyboard, then sends the text as typed to renameCooler; the listener
        // hears of the rename only when bindCooler later receives a cooler with a different tag.
        builder.setPositiveButton(getString(R.string.save)) { _, _ ->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(dialogLayout!!.windowToken, 0)
            viewModel.renameCooler(editText.text.toString())
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(dialogLayout!!.windowToken, 0)
            dialog.cancel()
        }
        fridgeNameDialog = builder.show()
        // Focusing the dialog layout and forcing the soft keyboard open lets the user type
        // straight away.
        dialogLayout!!.requestFocus()
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        // Save starts disabled even though the field is prefilled. The watcher enables it only
        // after an edit leaves non-empty text, so deleting every character disables it again.
        val button = fridgeNameDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
        button.isEnabled = false
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val b = fridgeNameDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
                b.isEnabled = !TextUtils.isEmpty(s)
            }
        })
    }

    private fun showVenueDialog() {
        if (venueDialog?.isShowing == true) {
            return
        }
        // Each outlet's url becomes one choice, in the view model's order; an empty outlet list
        // gives a dialog with no items.
        val outlets = viewModel.outlets
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.select_venue_label))
        val arrayAdapter = ArrayAdapter<String>(context!!, android.R.layout.select_dialog_item)
        for (outlet in outlets) {
            arrayAdapter.add(outlet.url)
        }
        builder.setAdapter(arrayAdapter) { _, which ->
            // set the venue text
            val venue = arrayAdapter.getItem(which)
            // A missing or empty entry is ignored, so setVenue is never called with it.
            if (venue.isNullOrEmpty()) {
                return@setAdapter
            }
            // The venue text changes only when setVenue returns true; otherwise the old text
            // stays.
            if (viewModel.setVenue(venue)) {
                val textView = containerView.findViewById<TextView>(ViewIds.venue)
                textView.text = venue
            }
        }
        venueDialog = builder.show()
    }

    private fun setupViews() {
        // The hush-mode row reuses a generic item layout. It is set up as a non-clickable row
        // showing a switch and an info icon, with the detail text and sync icon hidden.
        val hushModeView = containerView.findViewById<View>(ViewIds.hushMode)
        hushModeView.isClickable = false
        val headerTextView = hushModeView.findViewById<TextView>(ViewIds.header_text_view)
        headerTextView.text = getString(R.string.hush_mode_label)
        val detailTextView = hushModeView.findViewById<TextView>(ViewIds.detail_text_view)
        detailTextView.visibility = View.GONE
        val switch = hushModeView.findViewById<SwitchCompat>(ViewIds.item_switch)
        switch.visibility = View.VISIBLE
        val infoImageView = hushModeView.findViewById<ImageView>(ViewIds.info_image_view)
        infoImageView.visibility = View.VISIBLE
        val syncImageView = hushModeView.findViewById<ImageView>(ViewIds.sync_image_view)
        syncImageView.visibility = View.GONE

        // Checking isPressed filters out programmatic changes such as bindCooler setting
        // isChecked, so only a user toggle shows the sync icon and calls setHushMode.
        switch.setOnCheckedChangeListener{
            buttonView, isChecked -> run {
                if (buttonView.isPressed) {
                    // show the sync image view
                    val v = containerView.findViewById<View>(ViewIds.hushMode)
                    val syncImage = v.findViewById<ImageView>(ViewIds.sync_image_view)
                    syncImage.visibility = View.VISIBLE
                    viewModel.setHushMode(isChecked)
                }
            }
        }

        infoImageView.setOnClickListener {
            val header = getString(R.string.hush_mode_label)
            val detail = getString(R.string.hush_mode_info)
            showInfoDialog(header, detail)
        }

        // add venue related events to the venue view
        val venue = containerView.findViewById<TextView>(ViewIds.venue)
        // Non-owners get a disabled, non-focusable venue view, and the click handler checks
        // ownership again before opening the dialog.
        venue.isEnabled = userIsOwner
        venue.isClickable = userIsOwner
        venue.isFocusable = userIsOwner
        venue.setOnClickListener {
            if (userIsOwner) {
                showVenueDialog()
            }
        }

        val estimatedAirTempInfoImageView = containerView.findViewById<ImageView>(ViewIds.estimated_prod_temperature_info_image_view)
        estimatedAirTempInfoImageView.setOnClickListener{
            val header = getString(R.string.internal_air_temp_label)
            val detail = getString(R.string.internal_air_temp_info)
            showInfoDialog(header, detail)
        }
    }

    private fun bindCooler(coolerView : CoolerView) {

        // The tag comparison is skipped on the first bind, so binding tag A and then tag B
        // notifies the listener once, with B.
        if (this::selectedCooler.isInitialized && selectedCooler.tag != coolerView.tag) {
            // inform the listener that the fridge name has changed
            listener?.onFridgeNameChanged(coolerView.tag)
        }
        selectedCooler = coolerView
        val serialNumberTextView = containerView.findViewById<TextView>(ViewIds.serialNumberTextView)
        serialNumberTextView.text = coolerView.bottlerName
        val modelTextView = containerView.findViewById<TextView>(ViewIds.modelTextView)
        modelTextView.text = coolerView.modelCode
        // The drawable is looked up by model name at runtime; getIdentifier returns 0 when no
        // drawable of that name exists.
        if (coolerView.modelName.isNotEmpty()) {
            val fridgeImageView = containerView.findViewById<ImageView>(ViewIds.cooler_image)
            val resourceId = resources.getIdentifier(coolerView.modelName.toString(), "drawable", context?.packageName)
            fridgeImageView.setImageResource(resourceId)
        }

        // venue
        val venue = containerView.findViewById<TextView>(ViewIds.venue)
        venue.text = coolerView.coolerName

        // The first log entry that has type hushMode and is selected decides the switch. With no
        // such entry the value is empty and the switch is off; a softModeId of HushModeOn
        // lowercases to hushmodeon and turns it on.
        var hushModeEntry : SoftMode2? = null
        for(l in coolerView.getLogEntries()) {
            if (l.softModeType == "hushMode" && l.isSelected) {
                hushModeEntry = l
                break
            }
        }
        val value = hushModeEntry?.softModeId ?: ""
        val state = value.lowercase(Locale.getDefault()) == "hushmodeon"
        // Hush mode
        val hushModeView = containerView.findViewById<View>(ViewIds.hushMode)
        val switch = hushModeView.findViewById<SwitchCompat>(ViewIds.item_switch)
        switch.isChecked = state

        // show the sync image view if the cooler has pending changes
        val syncImage = hushModeView.findViewById<ImageView>(ViewIds.sync_image_view)
        // Each bind resets the sync icon from isDirty, so an icon shown by a user toggle is hidden
        // once a result reports isDirty false.
        syncImage.visibility = if (coolerView.isDirty()) View.VISIBLE else View.GONE

        // current temperature, only filled in when nothing is shown yet
        val tempT3textView = containerView.findViewById<TextView>(ViewIds.currentTemperatureTextView)
        // Later cooler results therefore never overwrite a value already written here or by
        // updateTemperature.
        if (tempT3textView.text.isBlank()) {
            val displayFormat = getString(R.string.temperature_display)
            // Formatted to one decimal in the default locale, so 3.456 becomes 3.5, or 3,5 where a
            // comma is the decimal separator.
            val temp = String.format("%.1f", coolerView.longitude)
            tempT3textView.text = String.format(displayFormat, temp, coolerView.note)
            val gwUpdateTextView =
                containerView.findViewById<TextView>(ViewIds.currentTemperatureUpdatedTextView)
            // A zero or negative updatedAt shows the no-update text instead of a date.
            if (coolerView.updatedAt > 0L) {
                val dateUpdated = getString(R.string.temperature_updated)
                gwUpdateTextView.text =
                        String.format(dateUpdated, dateFormat.format(coolerView.updatedAt))
            }
            else {
                gwUpdateTextView.text = getString(R.string.no_update_date)
            }
        }
    }

    private fun handleCoolerResource(resource : Resource<CoolerView>?) {
        // A null resource is ignored and leaves the details layout as it was.
        if (resource == null) {
            return
        }
        val coolerView = resource.data
        // SUCCESS and BACKGROUND_UPDATE bind the data when present. ERROR and PROCESSING bind
        // nothing but still reveal the details layout, and any other status returns before it.
        when(resource.status) {
            ResourceStatus.SUCCESS,
            ResourceStatus.BACKGROUND_UPDATE -> {
                if (coolerView != null) {
                    bindCooler(coolerView)
                }
            }
            ResourceStatus.ERROR,
            ResourceStatus.PROCESSING -> {
            }
            else -> return
        }

        // show the cooler details
        val detailsLayout = containerView.findViewById<ConstraintLayout>(ViewIds.cooler_detail_layout)
        detailsLayout.visibility = View.VISIBLE
    }

    private fun updateTemperature(proximityReading: ProximityReading?) {
        // Unlike bindCooler, each non-null reading rewrites the current temperature every time,
        // using the distance field to one decimal and selectedCooler's note.
        if (proximityReading == null) {
            return
        }
        // update the current temperature
        val tempT3textView = containerView.findViewById<TextView>(ViewIds.currentTemperatureTextView)
        val displayFormat = getString(R.string.temperature_display)
        val temp = String.format("%.1f", proximityReading.distance)
        tempT3textView.text = String.format(displayFormat, temp, selectedCooler.note)

        val tempUpdatedTextView = containerView.findViewById<TextView>(ViewIds.currentTemperatureUpdatedTextView)
        // A zero or negative timestamp shows the no-update text.
        if (proximityReading.timestamp > 0L) {
            val dateUpdated = getString(R.string.temperature_updated)
            tempUpdatedTextView.text =
                String.format(dateUpdated, dateFormat.format(proximityReading.timestamp))
        } else {
            tempUpdatedTextView.text = getString(R.string.no_update_date)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_menu_item -> {
                // display the edit dialog
                showFridgeNameDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Observers are attached on every start and removed in onStop, so start/stop cycles do not
     * stack duplicates; viewLifecycleOwner exists here because onCreateView has already run.
     */
    override fun onStart() {
        super.onStart()
        // The fridge is selected before observing, so the streams below refer to this fridge.
        viewModel.selectFridge(fridgeName)
        viewModel.coolerResult.observe(this.viewLifecycleOwner, Observer { t -> handleCoolerResource(t) })
        viewModel.advertising.observe(this.viewLifecycleOwner, Observer { t -> updateTemperature(t)})
        viewModel.doorOpenings.observe(this.viewLifecycleOwner, Observer { doorOpenings ->
            run {
                val historyLayout = containerView.findViewById<ConstraintLayout>(ViewIds.history_constraint_layout)
                val doors = historyLayout.findViewById<TextView>(ViewIds.doorOpenings)
                // Shown with no decimal places.
                doors.text = String.format("%.0f", doorOpenings)
            }
        })
        viewModel.averageTemp.observe(this.viewLifecycleOwner, Observer { avgTemp ->
            run {
                val historyLayout = containerView.findViewById<ConstraintLayout>(ViewIds.history_constraint_layout)
                val temperature = historyLayout.findViewById<TextView>(ViewIds.avgTemp)
                val displayFormat = getString(R.string.temperature_display)
                val temp = String.format("%.1f", avgTemp)
                // Uses selectedCooler's note, so an average arriving before the first bound cooler
                // cannot be shown.
                temperature.text = String.format(displayFormat, temp, selectedCooler.note)
            }
        })
        viewModel.dailyPowerUsage.observe(this.viewLifecycleOwner, Observer { energyUsage ->
            run {
                val historyLayout = containerView.findViewById<ConstraintLayout>(ViewIds.history_constraint_layout)
                val powerUsage = historyLayout.findViewById<TextView>(ViewIds.energyConsumption)
                // Two decimals plus a kWh suffix, for example 1.234 shows as 1.23 kWh.
                powerUsage.text = String.format("%.2f kWh", energyUsage)
            }
        })
        viewModel.dailyCost.observe(this.viewLifecycleOwner, Observer { energyCost ->
            run {
                val historyLayout = containerView.findViewById<ConstraintLayout>(ViewIds.history_constraint_layout)
                val powerCost = historyLayout.findViewById<TextView>(ViewIds.energyCost)
                // The dollar sign is a literal prefix before the value with two decimals.
                powerCost.text = String.format("$%.2f", energyCost)
            }
        })
        val messageEvent = viewModel.getMessageEvent()
        messageEvent.observe(
            this.viewLifecycleOwner,
            Observer { message -> showSnackbarResource(message!!, false) }
        )
        // Runs after every observer is attached, so its results reach the history views.
        viewModel.refreshEnergyUsage()
    }

    /**
     * Removes every observer that onStart added, including the message event.
     */
    override fun onStop() {
        super.onStop()
        viewModel.coolerResult.removeObservers(this.viewLifecycleOwner)
        viewModel.doorOpenings.removeObservers(this.viewLifecycleOwner)
        viewModel.averageTemp.removeObservers(this.viewLifecycleOwner)
        viewModel.dailyPowerUsage.removeObservers(this.viewLifecycleOwner)
        viewModel.dailyCost.removeObservers(this.viewLifecycleOwner)
        viewModel.advertising.removeObservers(this.viewLifecycleOwner)
        viewModel.getMessageEvent().removeObservers(this.viewLifecycleOwner)
    }

    /**
     * Implemented by the host activity, as onAttach enforces.
     */
    interface FridgeNameListener {
        fun onFridgeNameChanged(name: String)
    }

    companion object {
        /**
         * Stores both values under the keys onCreate reads, which is what makes fridgeName
         * available on first creation.
         */
        fun newInstance(fridgeName: String, userIsOwner: Boolean): FridgeDetailsFragment {
            val fragment = FridgeDetailsFragment()
            val args = Bundle()
            args.putString("fridgeName", fridgeName)
            args.putBoolean("userIsOwner", userIsOwner)
            fragment.arguments = args
            return fragment
        }
    }
}
