/*
 * Adapts a list of ServerInfo entries for an adapter view with a closed display and a drop-down
 * list, showing each entry's url as plain text. getView hands off to bindView, which uses
 * venue_display_item. getDropDownView hands off to createDropDownView, which uses venue_item. Both
 * paths cache the venue_name TextView in a ViewHolder stored in the row's tag.
 */
package com.melnoria.connect.ui.addFridge

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melnoria.connect.R
import com.dravalix.scs.scstracksdk.ServerInfo

class VenueAdapter(context: Activity, resource: Int, list: List<ServerInfo>) : ArrayAdapter<ServerInfo>(context, resource, list) {

    private lateinit var inflater: LayoutInflater

    private fun bindView(convertView: View?, position: Int): View {

        val item = getItem(position)

        var view: View
        val holder: ViewHolder

        // A null convertView forces inflation and a new holder. A recycled row's tag is cast back
        // to ViewHolder, so it must come from this adapter.
        if (convertView == null) {
            holder = ViewHolder()
            inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.venue_display_item, null, false)!!


            holder.setNameView(view.findViewById<View>(R.id.venue_name) as TextView)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // Set on every call so that a recycled row drops the url of the item it showed before.
        holder.getNameView()!!.text = item.url

        return view
    }


    private fun createDropDownView(position: Int, convertView: View?,
                                   parent: ViewGroup): View {
        val item = getItem(position)
        val holder: ViewHolder
        val view: View

        // Both layouts cache only venue_name, so the holder read from a recycled row has the one
        // field this path uses.
        if (convertView == null) {
            holder = ViewHolder()

            inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.venue_item, null, false)!!


            holder.setNameView(view.findViewById<View>(R.id.venue_name) as TextView)

            view.tag = holder

        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // The drop-down row shows the same url text as the closed view. Only the layout differs.
        holder.getNameView()!!.text = item.url
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(convertView, position)
    }

    override fun getDropDownView(position: Int, convertView: View?,
                                 parent: ViewGroup): View {
        return createDropDownView(position, convertView, parent)
    }

    /**
     * nameView is null until setNameView runs, so callers unwrap it with !!.
     */
    private inner class ViewHolder {

        private var nameView: TextView? = null

        fun getNameView(): TextView? {
            return nameView
        }

        fun setNameView(nameView: TextView) {
            this.nameView = nameView
        }


    }

}
