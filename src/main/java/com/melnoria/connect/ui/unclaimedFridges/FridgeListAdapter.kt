/*
 * A RecyclerView adapter that shows scanned coolers sorted by name, each with its signal strength.
 * Each bind attaches a new click listener that captures that row's cooler, so a recycled row
 * always reports the cooler it currently shows.
 */
package com.melnoria.connect.ui.unclaimedFridges

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnoria.connect.R
import com.dravalix.scs.scstracksdk.ProximitySignal

/**
 * Rows of the coolers found by the scan: the cooler name and its signal strength. A tap reports the
 * cooler name.
 */
class FridgeListAdapter(
    private val context: Context,
    private val listener: (String) -> Unit
) : RecyclerView.Adapter<FridgeListAdapter.ViewHolder>() {
    private var fridges: List<ProximitySignal> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.header_text_view)
        val signalView: TextView = view.findViewById(R.id.detail_text_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.text_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fridge = fridges[position]
        holder.nameView.text = fridge.id
        holder.signalView.text = context.getString(R.string.signal_strength_label, fridge.rssi)
        // Visibility is set on every bind, so the detail line shows no matter how the layout
        // declares it.
        holder.signalView.visibility = View.VISIBLE
        holder.itemView.setOnClickListener { listener(fridge.id) }
    }

    override fun getItemCount(): Int = fridges.size

    /**
     * The sorted copy replaces the whole list, and notifyDataSetChanged rebinds every row; an
     * empty list clears the screen.
     */
    fun updateFridges(updatedFridges: List<ProximitySignal>) {
        fridges = updatedFridges.sortedBy { it.id }
        notifyDataSetChanged()
    }
}
