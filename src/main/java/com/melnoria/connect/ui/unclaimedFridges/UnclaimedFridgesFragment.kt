/*
 * Shows the fridges found by a scan and passes the one the user picks to the hosting activity.
 * onCreateView inflates the layout, builds the adapter and list, and sets the action bar. It then
 * gets the view model and observes two LiveData streams: the fridge map fills the adapter, and the
 * scanning state shows or hides the scanning overlay. onResume starts scanning through the view
 * model, so onCreateView must have assigned the view model first. A tap goes through the view
 * model's availability check before it reaches the listener captured in onAttach.
 */
package com.melnoria.connect.ui.unclaimedFridges

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.BaseFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class UnclaimedFridgesFragment : BaseFragment() {
    private lateinit var viewModel: UnclaimedFridgesViewModel
    private var adapter: FridgeListAdapter? = null
    /**
     * Starts true, so fridge updates are shown before the first scanning-state event arrives.
     */
    private var scanningActive = true

    override fun onResume() {
        super.onResume()
        viewModel.startScanning()
    }

    private var fridgeListener: FridgeSelectionListener? = null

    interface FridgeSelectionListener {
        fun onFridgeSelected(fridgeName: String)
    }

    /**
     * Both onAttach overloads capture the host as the selection listener, and attaching fails with
     * an exception when the host does not implement FridgeSelectionListener.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            fridgeListener = activity as FridgeSelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnFragmentInteractionListener")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FridgeSelectionListener) {
            fridgeListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        containerView = inflater.inflate(R.layout.fragment_fridge_list, container, false)
        // Pull-to-refresh is turned off in this shared list layout, because scanning drives the
        // updates here.
        containerView.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isEnabled = false
        setupFridgeList()
        (activity as AppCompatActivity).let { appCompatActivity ->
            appCompatActivity.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
                it.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
                it.title = getString(R.string.available_fridges_label)
            }
        }
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(UnclaimedFridgesViewModel::class.java)
        viewModel.getFridges().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // While scanning is inactive the overlay stays hidden and the list is left as it is. A
            // null map or an empty map keeps the overlay visible. A map with two entries hides the
            // overlay and gives the adapter its two values, without the keys.
            if(scanningActive){
                if(it == null) {
                    containerView.findViewById<View>(R.id.scanningLayout).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<View>(R.id.scanningLayout).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    adapter!!.updateFridges(it.values.toList())
                }
            } else {
                containerView.findViewById<View>(R.id.scanningLayout).visibility = View.GONE
            }
        })

        viewModel.getScanningState().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            scanningActive = it!!
            containerView.findViewById<View>(R.id.scanningLayout).visibility = if(scanningActive) View.VISIBLE else View.GONE
        })

        return containerView
    }

    private fun setupFridgeList() {
        // The view model is looked up only when a row is tapped, so it is already assigned by the
        // time it is used. A name the view model reports as unavailable gets a snackbar, and any
        // other name goes to the listener.
        adapter = FridgeListAdapter(activity!!.applicationContext) { fridgeName ->
            if (viewModel.isFridgeUnavailable(fridgeName)) {
                val message = getString(R.string.fridge_no_longer_available)
                showSnackbarText(message, false)
            } else {
                fridgeListener!!.onFridgeSelected(fridgeName)
            }
        }
        containerView.findViewById<RecyclerView>(R.id.fridgeListRecyclerView).adapter = adapter
        containerView.findViewById<RecyclerView>(R.id.fridgeListRecyclerView).layoutManager = LinearLayoutManager(activity)
    }
}
