/*
 * Shows the user's coolers in a pull-to-refresh list backed by CoolerViewModel and passes user
 * actions to the host activity through FridgeListListener. The owner flag comes from the
 * arguments, or from saved state after recreation, and decides whether swipe-to-delete is
 * attached. onCreateView builds the list, wires the activity toolbar, gets the view model and
 * observes its message, list, empty-state and status streams. A swipe pauses the view model until
 * the delete dialog is answered, and onResume asks for a refresh each time the fragment returns.
 */
package com.melnoria.connect.cooler

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melnoria.connect.BuildConfig
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.ui.shared.MainActivity
import com.melnoria.connect.ui.shared.SwipeToDeleteCallback

class FridgeListFragment : BaseFragment() {
    private lateinit var viewModel: CoolerViewModel

    /**
     * Stays false unless onCreate finds the "userIsOwner" key. It is read once, when the list is
     * set up, to decide on swipe-to-delete.
     */
    private var userIsOwner: Boolean = false

    private var fridgeListAdapter: FridgeAdapter? = null
    private var listener: FridgeListListener? = null

    lateinit var toolbar: Toolbar

    companion object {
        /**
         * The "userIsOwner" key must match the one read in onCreate and written in
         * onSaveInstanceState.
         */
        fun newInstance(userIsOwner: Boolean) = FridgeListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("userIsOwner", userIsOwner)
            }
        }
    }

    /**
     * Both attach overloads assign the same listener and throw if the host does not implement
     * FridgeListListener. Every later listener!! call depends on this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FridgeListListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            listener = activity as FridgeListListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A first creation reads the arguments. Recreated saved state is used only if it holds the
        // key, otherwise onCreate returns early and the flag keeps its default. For example, saved
        // state without "userIsOwner" leaves userIsOwner false even if the arguments said true.
        val safeState = if (savedInstanceState == null) {
            arguments
        } else if (!savedInstanceState.containsKey("userIsOwner")) {
            return
        } else {
            savedInstanceState
        }

        // Arguments are null when the fragment was built without newInstance.
        if (safeState == null) {
            return
        }
        userIsOwner = safeState.getBoolean("userIsOwner")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main_menu, menu)
        val activity = activity as MainActivity

        // The add item is shown according to the owner flag on MainActivity.
        val addItem = menu.findItem(R.id.add_fridge_menu_item)
        // Visibility follows the activity's userIsOwner, not this fragment's userIsOwner flag.
        addItem.isVisible = activity.userIsOwner

        val infoItem = menu.findItem(R.id.log_menu_item)
        // The log item and the server-refresh item are both shown or hidden by the same VIEW_LOG
        // build setting.
        infoItem.isVisible = java.lang.Boolean.valueOf(BuildConfig.VIEW_LOG)

        val serverRefreshItem = menu.findItem(R.id.refresh_from_server_item)
        serverRefreshItem.isVisible = java.lang.Boolean.valueOf(BuildConfig.VIEW_LOG)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_fridge_menu_item -> {
                // With at least one cooler the add item asks to add a fridge; with none it asks to
                // join one instead.
                if (viewModel.hasCoolers()) {
                    listener!!.onAddFridgeRequested()
                } else {
                    listener!!.onJoinFridgeRequested()
                }

                return true
            }

            R.id.log_menu_item -> {
                listener!!.onLogRequested()
                return true
            }
            R.id.refresh_from_server_item -> {
                listener!!.onRefreshRequested()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_fridge_list, container, false).also {
                // This must be set before setupFridgeList, which finds its views through
                // containerView.
                containerView = it

                setupFridgeList()

                val activity = activity as AppCompatActivity
                val supportActionBar = activity.supportActionBar

                if (supportActionBar != null) {
                    supportActionBar.title = getString(R.string.fridges_label)
                    supportActionBar.setDisplayHomeAsUpEnabled(true)
                }
                // The toolbar belongs to the activity, not this layout, so onDestroyView clears
                // this click listener.
                toolbar = this.activity!!.findViewById<View>(R.id.toolbar) as Toolbar
                toolbar.setNavigationOnClickListener {
                    listener?.onOpenMenuRequested()
                }

                containerView.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setColorSchemeColors(
                        resources.getColor(R.color.colorPrimary),
                        resources.getColor(R.color.colorPrimary),
                        resources.getColor(R.color.colorPrimary)
                )

                // This is scoped to the fragment and obtained after setupFridgeList. The swipe and
                // refresh callbacks built there read viewModel only when they fire, so it is set
                // by then.
                viewModel = ViewModelProviders.of(this, viewModelFactory).get(CoolerViewModel::class.java)

                // Observe changes of the message variable of the view model.
                viewModel.messageId.observe(viewLifecycleOwner, Observer { messageId ->
                    showSnackbarResource(messageId!!, false)
                })

                viewModel.coolerList.observe(viewLifecycleOwner, Observer {
                    // Any list emission ends the refresh spinner. The adapter is updated only for
                    // a non-null list.
                    containerView.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
                    if (fridgeListAdapter != null && it != null) {
                        fridgeListAdapter!!.updateFridges(it)
                    }
                })

                viewModel.getEmptyState().observe(viewLifecycleOwner, Observer {
                    // Only a true value reports an empty result. False or null is ignored.
                    if (it != null && it) {
                        listener!!.onNoFridgesFound()
                    }
                })

                viewModel.status.observe(viewLifecycleOwner, Observer {
                    // Any status change also stops the spinner, even when no new list arrives.
                    containerView.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
                })

                setHasOptionsMenu(true)
            }

    interface FridgeListListener {
        fun onFridgeChosen(fridgeName: String, fridgeLocalName: String)
        fun onOpenMenuRequested()
        fun onAddFridgeRequested()
        fun onRefreshRequested()
        fun onNoFridgesFound()
        fun onJoinFridgeRequested()
        fun onLogRequested()
    }

    private fun setupFridgeList() {
        // The row callback passes availability. Unavailable fridges are not opened; instead their
        // local name is formatted into a snackbar message.
        fridgeListAdapter = FridgeAdapter(activity!!.applicationContext) { fridgeName, fridgeLocalName, isAvailable ->
            if (isAvailable) {
                listener!!.onFridgeChosen(fridgeName, fridgeLocalName)
            } else {
                showSnackbarText(getString(R.string.fridge_not_available_message).format(fridgeLocalName), false)
            }
        }

        containerView.findViewById<RecyclerView>(ViewIds.fridgeListRecyclerView).adapter = fridgeListAdapter
        containerView.findViewById<RecyclerView>(ViewIds.fridgeListRecyclerView).layoutManager = LinearLayoutManager(activity)

        // The view model stays paused from the swipe until one of the dialog buttons unpauses it.
        val swipeHandler = object : SwipeToDeleteCallback(context!!) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                viewModel.setPaused(true)
                showDeleteDialog(viewHolder.adapterPosition)
            }
        }
        // Non-owners get no swipe handling, so their rows cannot be deleted this way.
        if (userIsOwner) {
            ItemTouchHelper(swipeHandler).attachToRecyclerView(containerView.findViewById(ViewIds.fridgeListRecyclerView))
        }

        containerView.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).setOnRefreshListener {
            // A false result from refresh stops the spinner at once and shows the no-network
            // message, because no list or status emission will follow to stop it.
            if (!viewModel.refresh()) {
                containerView.findViewById<SwipeRefreshLayout>(ViewIds.swipeContainer).isRefreshing = false
                showSnackbarText(getString(R.string.refreshFailedNoNetworkError), false)
            }
        }
    }

    /**
     * index is the adapter position captured when the swipe happened and is passed unchanged to
     * deleteCooler.
     */
    private fun showDeleteDialog(index: Int) {
        val dialogBuilder = AlertDialog.Builder(context!!)
        dialogBuilder.setTitle(getString(R.string.are_you_sure))
        dialogBuilder.setMessage(getString(R.string.delete_fridge))
        dialogBuilder.setPositiveButton(getString(R.string.yes), DialogInterface.OnClickListener { dialog, id ->
            viewModel.deleteCooler(index)
            viewModel.setPaused(false)
        })
        dialogBuilder.setNegativeButton(getString(R.string.no), DialogInterface.OnClickListener { dialog, id ->
            dialog.cancel()
            viewModel.setPaused(false)
        })
        val alert = dialogBuilder.create()
        // The dialog cannot be cancelled, so it can only close through Yes or No, and both unpause
        // the view model.
        alert.setCancelable(false)
        alert.show()
    }

    override fun onResume() {
        super.onResume()
        // The result of refresh is ignored here, so a failed refresh shows no message.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar.setNavigationOnClickListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // On recreation onCreate prefers this saved value over the arguments.
        outState.putBoolean("userIsOwner", userIsOwner)
        super.onSaveInstanceState(outState)
    }
}
