/*
 * Shows the cooler status entries held by LogViewModel in a RecyclerView and lets the user mail
 * them as a CSV attachment. onCreateView wires the adapter and layout manager, obtains the view
 * model and observes its logItems, passing each emitted list to refreshLogList. The share menu
 * item runs sendLog, which first has writeLogCsv dump the current logItems to a file and then
 * opens an email app with that file attached. Both methods build the file path separately, so the
 * two path literals must stay identical.
 */
package com.melnoria.connect.ui.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.shared.BaseFragment
import com.dravalix.scs.scstracksdk.CoolerStatusInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileWriter
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class LogFragment : BaseFragment() {

    /**
     * Stays null until onCreateView creates it, so refreshLogList checks it before updating.
     */
    private var logAdapter: LogAdapter? = null

    /**
     * Set in onCreateView; writeLogCsv reads it, so exporting only works after the view exists.
     */
    private lateinit var viewModel: LogViewModel

    // Write log list to CSV to allow sharing.
    private fun writeLogCsv() {
        val dirStr = "${activity?.getExternalFilesDir(null)}/Log\u200bs"
        val logCsv = File(dirStr)
        // The offset is taken once, so every row is formatted with the offset in force when the
        // export starts.
        val odt = OffsetDateTime.now()
        val zoneOffset = odt.offset
        if (logCsv.exists() == false)
        {
            // mkdir creates only this last directory level, relying on the external files
            // directory already existing.
            logCsv.mkdir()
        }
        val path = "${logCsv}/Log.csv"

        try {
            // FileWriter overwrites any earlier Log.csv, and use closes it even when a row throws.
            FileWriter(path).use { csvWriter ->
            // Add title columns
            val logItems = viewModel.logItems.value

            // Header order is matched by the row fields below: displayName, description,
            // lastUpdatedTime, formatted time, state, isEnabled.
            csvWriter.append("ControllerId")
            csvWriter.append(',')
            csvWriter.append("BottlerAssetName")
            csvWriter.append(',')
            csvWriter.append("Timestamp")
            csvWriter.append(',')
            csvWriter.append("LocalTime")
            csvWriter.append(',')
            csvWriter.append("Log")
            csvWriter.append(',')
            csvWriter.append("Error")
            csvWriter.append('\n')

            // If logItems holds no value yet, the file contains only the header line.
            logItems?.forEach { r ->
                csvWriter.append("${r.displayName}".replace(",", " "))
                csvWriter.append(',')
                csvWriter.append("${r.description}".replace(",", " "))
                csvWriter.append(',')
                // A null lastUpdatedTime is written as the text "null" here, while the next column
                // falls back to 0.
                csvWriter.append("${r.lastUpdatedTime}")
                csvWriter.append(',')
                // With 0L and an offset of +02:00 this gives "01 Jan 1970 02:00:00".
                val ldt = ZonedDateTime.ofInstant(Instant.ofEpochMilli(r.lastUpdatedTime ?: 0L), zoneOffset)
                csvWriter.append(ldt.format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss")))
                csvWriter.append(',')
                csvWriter.append(r.state.replace(",", " "))
                csvWriter.append(',')
                csvWriter.append(if (r.isEnabled) "true" else "false")
                csvWriter.append('\n')
            }
            }
        } catch(c : Exception) {
            // Any failure removes the partial file, so sendLog's exists check then finds nothing
            // to attach.
            timber.log.Timber.e(c)
            File(path).delete()
        }
    }

    // Refresh the cooler log list display
    private fun LogFragment.refreshLogList(list: List<CoolerStatusInfo>) {
        if (logAdapter != null) {
            if (containerView.findViewById<RecyclerView>(ViewIds.deviceLogRecyclerView) != null)
            {
                val layoutManager: LinearLayoutManager =
                    containerView.findViewById<RecyclerView>(ViewIds.deviceLogRecyclerView).layoutManager as LinearLayoutManager
                // This is -1 when no item is fully visible, which skips the scroll below.
                val firstVisibleItem: Int = layoutManager.findFirstCompletelyVisibleItemPosition()

                // Just update the existing list
                logAdapter!!.setItems(list)

                // If item 4 was the first fully visible one, item 5 is moved to the top after the
                // update. Positions 0 and -1 leave scrolling to setItems.
                if (firstVisibleItem > 0) {
                    val fRecyclerView =
                        containerView.findViewById<RecyclerView>(ViewIds.deviceLogRecyclerView)
                    val lManager = fRecyclerView.layoutManager as LinearLayoutManager
                    val fVisibleItem = firstVisibleItem.plus(1)
                    lManager.scrollToPositionWithOffset(fVisibleItem, 0)
                }
            }
        }
    }

    // Trigger the export log and send email.
    private fun sendLog() {
        // runBlocking holds the calling thread, and async here runs on that same thread, so the
        // CSV is fully written before the intent is built.
        runBlocking {
            // Write the CSV file before attaching it
            val log = async { writeLogCsv() }
            log.await()
            val to = arrayOf("log-recipient@example.com")
            // Construct email
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:") // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, to)
            intent.putExtra(Intent.EXTRA_SUBJECT, "Log")
            intent.putExtra(Intent.EXTRA_TEXT, "Log attached")

            // check to make sure file is written to disk and can be accessed
            val logCsv = File("${activity?.getExternalFilesDir(null)}/Log\u200bs/Log.csv")
            if (logCsv.exists() && logCsv.canRead()) {
                val uri = Uri.fromFile(logCsv)
                intent.putExtra(Intent.EXTRA_STREAM, uri)

                // If no email app resolves, or the file is missing, the share does nothing.
                if (intent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Hides the log item whenever the menu contains it; the log menu's own items stay visible.
     */
    override fun onPrepareOptionsMenu(m: Menu) {
        val setMenu = m.findItem(R.id.log_menu_item)
        if (setMenu != null) {
            setMenu.isVisible = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.log_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_log, container, false)
        containerView = view
        // activity!! throws if the fragment is not attached when the view is created.
        val context = activity!!.applicationContext

        // Create the log adapter
        logAdapter = LogAdapter(context)
        view.findViewById<RecyclerView>(ViewIds.deviceLogRecyclerView).adapter = logAdapter

        // Create the recycler view
        view.findViewById<RecyclerView>(ViewIds.deviceLogRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
        }

        (activity as AppCompatActivity).run {
            this.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.title = this@LogFragment.getString(R.string.log_label)
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. A
        // null list would throw at list!!.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[LogViewModel::class.java]
        // This is where we check for updates to the log list
        viewModel.logItems.observe(viewLifecycleOwner, Observer { list ->
            refreshLogList(list!!)
        })
        setHasOptionsMenu(true)

        return containerView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        when (itemId) {
            R.id.share_menu_item -> {
                sendLog()
            }
            android.R.id.home -> {
                // Home finishes the whole hosting activity rather than popping this fragment.
                activity!!.finish()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

        // Returning true reports the share and home items as handled.
        return true
    }

}
