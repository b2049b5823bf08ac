/*
 * Drives the add-cooler screen. It reads the cooler name from its arguments, binds
 * AddFridgeViewModel's live data to the venue and model spinners and the serial field, and then
 * starts the tracker lookup. The save menu item gathers the form, validates it and passes the
 * chosen model token and venue url to claimCooler. The outcome comes back through claimSuccess or
 * claimResult. The host activity must implement OnFridgeActionListener, which receives the scan,
 * cancel and added events.
 */
package com.melnoria.connect.ui.addFridge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.model.ErrorCode
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.ui.shared.RequiredFieldValidator
import com.melnoria.connect.ui.shared.SerialNumberValidator
import com.dravalix.scs.scstracksdk.ConnectionInfo
import com.dravalix.scs.scstracksdk.ServerInfo

/**
 * Claims one cooler: the tracker connects to it (retrieveFridge), then the owner names it, picks its
 * model and venue and enters or scans its serial number, and AddFridgeViewModel claims it.
 */
class AddFridgeFragment : BaseFragment() {
    private lateinit var viewModel: AddFridgeViewModel
    private lateinit var fridgeName: String
    private var listener: OnFridgeActionListener? = null

    interface OnFridgeActionListener {
        fun onAddNewFridge()
        fun onCancel()
        fun onFridgeAdded()
        fun onScanRequested()
    }

    companion object {
        /**
         * The name goes into the arguments bundle under "fridgeName", so it is still there when
         * the fragment is re-created.
         */
        fun newInstance(fridgeName: String) = AddFridgeFragment().apply {
            arguments = Bundle().apply { putString("fridgeName", fridgeName) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFridgeActionListener) {
            listener = context
        } else {
            // A wrongly wired host crashes here at attach time rather than silently dropping
            // events later.
            throw RuntimeException("$context must implement OnFridgeActionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        containerView = inflater.inflate(R.layout.fragment_add_fridge, container, false)
        // A missing argument yields an empty name, which is still shown and still passed to
        // retrieveFridge.
        fridgeName = arguments?.getString("fridgeName") ?: ""
        containerView.findViewById<android.widget.TextView>(ViewIds.fridgeName).text = fridgeName

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddFridgeViewModel::class.java)
        viewModel.controllers.observe(viewLifecycleOwner, Observer { venues ->
            containerView.findViewById<Spinner>(ViewIds.venueSpinner).adapter =
                VenueAdapter(activity!!, R.layout.venue_item, venues ?: emptyList())
        })
        viewModel.coolerModels.observe(viewLifecycleOwner, Observer { models ->
            containerView.findViewById<Spinner>(ViewIds.modelSpinner).adapter =
                FridgeModelAdapter(activity!!, R.layout.fridge_model_item, models ?: emptyList())
        })
        // Fills the serial only while the field is empty, so a number already typed, or set by
        // setSerialNumber from a scan, is not overwritten when the identifiers arrive.
        viewModel.selectedFridge.observe(viewLifecycleOwner, Observer { identifiers ->
            if (identifiers != null && serialText().isEmpty()) setSerialNumber(identifiers.serialNumber)
        })
        viewModel.claimSuccess.observe(viewLifecycleOwner, Observer { listener?.onFridgeAdded() })
        // showClaimError ignores a null code, so only real errors show a snackbar.
        viewModel.claimResult.observe(viewLifecycleOwner, Observer { showClaimError(it) })

        containerView.findViewById<Button>(ViewIds.scan_button).setOnClickListener { listener?.onScanRequested() }
        // Runs after every observer is attached, so results posted by the lookup reach them.
        viewModel.retrieveFridge(fridgeName)
        setHasOptionsMenu(true)
        return containerView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.save_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save_menu_item) {
            // Claiming needs the cooler's identifiers, which arrive once the tracker has connected.
            if (viewModel.selectedFridge.value != null) claim()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Public so the host can push a scanned serial into the field; it replaces whatever text is
     * there.
     */
    fun setSerialNumber(serialNumber: String) {
        containerView.findViewById<TextInputEditText>(ViewIds.serial_number_edit_text).setText(serialNumber)
    }

    /**
     * Back pressed: the owner gives up this cooler.
     */
    fun cancelAdding() {
        listener?.onCancel()
    }

    private fun serialText(): String =
        containerView.findViewById<TextInputEditText>(ViewIds.serial_number_edit_text).text.toString()

    private fun claim() {
        hideKeyboard()
        val localName = containerView.findViewById<TextInputEditText>(ViewIds.fridge_name_edit_text).text.toString()
        val serial = serialText()
        val prefixes = viewModel.selectedFridge.value?.allowedSerialPrefixes ?: emptyList()
        // Both validators run before the combined check, so each field shows its own error even
        // when the other one fails.
        val nameOk = RequiredFieldValidator(containerView.findViewById<TextInputLayout>(ViewIds.fridge_name_input_layout)).validate(localName)
        val serialOk = SerialNumberValidator(prefixes, containerView.findViewById<TextInputLayout>(ViewIds.serial_number_input_layout)).validate(serial)
        // The spinners hold the ConnectionInfo and ServerInfo items given to their adapters; a
        // null selection, as with an empty list, blocks the claim without any message.
        val model = containerView.findViewById<Spinner>(ViewIds.modelSpinner).selectedItem as ConnectionInfo?
        val venue = containerView.findViewById<Spinner>(ViewIds.venueSpinner).selectedItem as ServerInfo?
        if (nameOk && serialOk && model != null && venue != null) {
            // fridgeName is the tracker's name for the cooler and localName is the owner's label;
            // the model token and venue url identify the chosen spinner entries.
            viewModel.claimCooler(fridgeName, localName, model.token, serial, venue.url)
        }
    }

    /**
     * Already-claimed and Bluetooth failures get their own messages; every other non-null code
     * falls back to the generic claim-failed text.
     */
    private fun showClaimError(errorCode: ErrorCode?) {
        when (errorCode) {
            ErrorCode.FRIDGE_ALREADY_CLAIMED -> showSnackbarResource(R.string.fridge_already_claimed_message, true)
            ErrorCode.BLUETOOTH_CONNECTION_FAILED -> showSnackbarResource(R.string.bluetooth_connection_failed_message, true)
            null -> {}
            else -> showSnackbarResource(R.string.claim_cooler_failed_message, true)
        }
    }
}
