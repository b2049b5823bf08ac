/*
 * Adapts a list of ConnectionInfo entries for an adapter view with a closed display and a
 * drop-down list, such as a Spinner. getView hands off to bindView, which shows only the item's
 * token. getDropDownView hands off to createDropDownView, which shows the token plus a drawable
 * found by the name in the item's host. Each newly inflated row keeps a ViewHolder in its tag, so
 * a recycled row skips the findViewById lookups.
 */
package com.melnoria.connect.ui.addFridge

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melnoria.connect.R
import com.dravalix.scs.scstracksdk.ConnectionInfo

class FridgeModelAdapter(context: Activity, resource: Int, list: List<ConnectionInfo>) : ArrayAdapter<ConnectionInfo>(context, resource, list) {

    private lateinit var inflater: LayoutInflater

    private fun bindView(convertView: View?, position: Int): View {

        val item = getItem(position)

        var view: View
        val holder: ViewHolder

        // With no row to recycle, a fresh layout is inflated and its TextView is cached in a new
        // holder. Otherwise the holder is read back from the tag, which assumes the row was built
        // by this method.
        if (convertView == null) {
            holder = ViewHolder()
            inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.model_display_item, null, false)!!

            holder.setNameView(view.findViewById<View>(R.id.modelName) as TextView)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // Runs for new and recycled rows alike, so a reused row shows the token at this position,
        // not its old one.
        holder.getNameView()!!.text = item.token

        return view
    }


    private fun createDropDownView(position: Int, convertView: View?,
                                   parent: ViewGroup): View {
        val item = getItem(position)
        val holder: ViewHolder
        val view: View

        // Drop-down rows cache both views. A recycled row whose holder lacks the image view would
        // fail on the !! below.
        if (convertView == null) {
            holder = ViewHolder()

            inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.fridge_model_item, null, false)!!

            holder.setNameView(view.findViewById<View>(R.id.modelName) as TextView)
            holder.setImageView(view.findViewById<View>(R.id.modelImage) as ImageView)
            view.tag = holder

        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        // If no drawable in this package matches item.host, getIdentifier returns 0 and the row
        // gets no matching image.
        holder.getNameView()!!.text = item.token
        // The item supplies the name of a drawable resource in this package
        holder.getImageView()!!.setImageResource(
                context.getResources().getIdentifier(item.host, "drawable", context.getPackageName()))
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
     * The fields stay null until the setters run, which is why callers unwrap them with !!.
     */
    private inner class ViewHolder {

        private var nameView: TextView? = null
        private var imageView: ImageView? = null

        fun getNameView(): TextView? {
            return nameView
        }

        fun setNameView(nameView: TextView) {
            this.nameView = nameView
        }

        fun getImageView(): ImageView? {
            return imageView
        }

        fun setImageView(imageView: ImageView) {
            this.imageView = imageView
        }

    }

}
