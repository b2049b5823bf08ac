/*
 * Adapts a list of venue-type strings for a spinner-style view, with one row layout for the
 * dropdown list and another for the collapsed selection. Both paths reuse a recycled row when one
 * is given and read its cached holder from the view tag. Otherwise they inflate a new row and
 * store a holder on it.
 */
package com.melnoria.connect.ui.venues

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melnoria.connect.R

class VenueTypeAdapter(
    context: Activity, resource: Int, list: MutableList<String>
) : ArrayAdapter<String>(context, resource, list) {

    /**
     * Assigned again on every new inflation and only read right after that assignment.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Caches the row's TextView so reused rows skip the findViewById lookup.
     */
    private inner class ViewHolder {
        var nameView: TextView? = null
    }

    override fun getDropDownView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View {
        return buildDropDownView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Builds the collapsed selection, which uses the display layout instead of the dropdown
        // row.
        return buildDisplayView(convertView, position)
    }

    private fun buildDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val venueName = getItem(position)
        val holder: ViewHolder
        var view = convertView
        if (view == null) {
            holder = ViewHolder()
            inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so no parent layout params are applied to the row.
            view = inflater.inflate(R.layout.venue_item, null, false)!!
            holder.nameView = view.findViewById<View>(R.id.venue_name) as TextView
            view.tag = holder
        } else {
            // A recycled row is expected to carry the holder that was set when it was inflated.
            holder = view.tag as ViewHolder
        }
        holder.nameView!!.text = venueName
        return view
    }

    private fun buildDisplayView(convertView: View?, position: Int): View {
        val venueName = getItem(position)
        val holder: ViewHolder
        var view = convertView
        if (view == null) {
            holder = ViewHolder()
            inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.venue_display_item, null, false)!!
            holder.nameView = view.findViewById<View>(R.id.venue_name) as TextView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.nameView!!.text = venueName
        return view
    }
}
