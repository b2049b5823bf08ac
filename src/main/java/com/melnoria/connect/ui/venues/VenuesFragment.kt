/*
 * Shows the venue list through VenuesAdapter and keeps it in sync with VenuesViewModel's LiveData.
 * The menu's add item and each row's edit action open the same dialog, and saving from it calls
 * createVenue or updateVenue. The view model comes from BaseFragment's viewModelFactory, so
 * injection must have set that factory before onCreateView runs.
 */
package com.melnoria.connect.ui.venues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.model.ActionType
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.ui.shared.RequiredFieldValidator

/**
 * The owner's venues: a list with an edit button per venue, and an add item in the menu. Adding or
 * editing opens a dialog with the venue name and its type.
 */
class VenuesFragment : BaseFragment() {
    private lateinit var viewModel: VenuesViewModel
    private lateinit var adapter: VenuesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        containerView = inflater.inflate(R.layout.fragment_venues, container, false)
        activity?.title = getString(R.string.manage_venues_label)
        // Row actions other than EDIT are ignored.
        adapter = VenuesAdapter { venueName, action ->
            if (action == ActionType.EDIT) showVenueDialog(venueName)
        }
        val list = containerView.findViewById<RecyclerView>(ViewIds.venuesRecyclerView)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(activity)

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and are not duplicated when it is rebuilt. A null list is shown as empty.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VenuesViewModel::class.java)
        viewModel.getVenueItems().observe(viewLifecycleOwner, Observer { adapter.updateVenues(it ?: emptyList()) })
        // Every error event shows the same network message, whatever value the event carries.
        viewModel.onError.observe(viewLifecycleOwner, Observer { showSnackbarResource(R.string.network_required_message, true) })
        // Without this call, onCreateOptionsMenu is never invoked and the add item is missing.
        setHasOptionsMenu(true)
        return containerView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.venues_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_venue_menu_item) {
            showVenueDialog(null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null previous name adds a venue; otherwise the venue of that name is updated.
     */
    private fun showVenueDialog(previousVenueName: String?) {
        val view = layoutInflater.inflate(R.layout.venue_dialog, null)
        val nameView = view.findViewById<TextInputEditText>(ViewIds.venueNameEditText)
        val typeSpinner = view.findViewById<Spinner>(ViewIds.venueTypeSpinner)
        // The spinner is filled with a copy of the venue-name list as it stands when the dialog
        // opens. If that list has not loaded yet, the spinner is empty, selectedItem is null, and
        // Save is never accepted.
        typeSpinner.adapter = VenueTypeAdapter(activity!!, R.layout.venue_item,
            (viewModel.getVenueNames().value ?: emptyList()).toMutableList())
        nameView.setText(previousVenueName ?: "")
        // show() is called before getButton because the button exists only once the dialog is
        // shown.
        val dialog = AlertDialog.Builder(context!!)
            .setTitle(if (previousVenueName == null) R.string.add_venue_label else R.string.edit_label)
            .setView(view)
            .setPositiveButton(R.string.save, null)
            .setNegativeButton(R.string.cancel, null)
            .show()
        // The positive button is given a null listener at build time and replaced here. The
        // builder's handler would dismiss the dialog on every click, but with this one the dialog
        // stays open until the name validates and a type is chosen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = nameView.text.toString()
            val type = typeSpinner.selectedItem as String?
            if (RequiredFieldValidator(view.findViewById<TextInputLayout>(ViewIds.venueNameInputLayout)).validate(name) && type != null) {
                // The previous name identifies the venue to update, so renaming works. For
                // example, editing "Bar" to "Bar 2" calls updateVenue("Bar 2", type, "Bar").
                if (previousVenueName == null) viewModel.createVenue(name, type)
                else viewModel.updateVenue(name, type, previousVenueName)
                dialog.dismiss()
            }
        }
    }
}
