/*
 * Shows the About screen: it inflates a layout of rows, fills the version, licenses, privacy and
 * terms rows with text, and turns taps on the last three rows into string keys sent to the host
 * activity. The host must implement OnAboutItemSelectedListener. Either onAttach overload checks
 * the host and stores it in listener, and the click handlers read listener with a null-safe call.
 */
package com.melnoria.connect.ui.about

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.util.setOnLazyClickListener

class AboutFragment : BaseFragment() {

    /**
     * Stays null until onAttach runs; the click handlers use ?. so a tap with no listener does
     * nothing.
     */
    private var listener: OnAboutItemSelectedListener? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // If the host does not implement the interface, the cast throws and the exception is
            // rethrown with the host's name in its message.
            listener = activity as OnAboutItemSelectedListener
        } catch (e: ClassCastException) {
            throw
            ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener")
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the interface fails attachment here with a RuntimeException, not a
        // ClassCastException.
        if (context !is OnAboutItemSelectedListener) {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
        listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        containerView = inflater.inflate(R.layout.fragment_about, container, false)
        // The host must be an AppCompatActivity or this cast throws; the action bar itself may be
        // missing, so the title step is skipped then.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = getString(R.string.about)
        }

        // Must run after inflation, because bindItems looks up every row through containerView.
        bindItems()

        return containerView
    }

    private fun bindItems() {
        val linearLayout = containerView
        // Each row view holds children with the same header_text_view and detail_text_view IDs, so
        // the row is found first and its child is looked up inside it.
        linearLayout.findViewById<View>(ViewIds.version).findViewById<TextView>(ViewIds.header_text_view).text =
                getString(R.string.app_version_label)
        linearLayout.findViewById<View>(ViewIds.version).findViewById<TextView>(ViewIds.detail_text_view).visibility = View.VISIBLE
        linearLayout.findViewById<View>(ViewIds.version).findViewById<TextView>(ViewIds.detail_text_view).text = "1.1.3"
        val licensesItem = linearLayout.findViewById<View>(ViewIds.licenses)
        val licensesHeaderTextView = licensesItem.findViewById<TextView>(ViewIds.header_text_view)
        // The label is parsed as HTML, so markup in this string resource is rendered instead of
        // shown as text.
        licensesHeaderTextView.text = Html.fromHtml(getString(R.string.licenses_label))

        val licensesDetailedTextView = licensesItem.findViewById<TextView>(ViewIds.detail_text_view)
        licensesDetailedTextView.text = getString(R.string.licenses_subheading)
        licensesItem.findViewById<TextView>(ViewIds.detail_text_view).visibility = View.VISIBLE
        // The host receives one of three fixed keys, "licenses", "privacy" or "terms", and must
        // match these exact strings.
        licensesItem.setOnLazyClickListener{
            listener?.onAboutItemSelected("licenses")
        }
        val privacyLayoutT = linearLayout.findViewById<View>(ViewIds.privacy)
        privacyLayoutT.findViewById<TextView>(ViewIds.header_text_view).text = getString(R.string.privacy_policy_label)
        privacyLayoutT.setOnLazyClickListener{
            listener?.onAboutItemSelected("privacy")
        }
        val termsLayoutView = linearLayout.findViewById<View>(ViewIds.terms)
        termsLayoutView.findViewById<TextView>(ViewIds.header_text_view).text = getString(R.string.terms_and_conditions_label)
        termsLayoutView.setOnLazyClickListener{
            listener?.onAboutItemSelected("terms")
        }

    }

    interface OnAboutItemSelectedListener {
        fun onAboutItemSelected(item: String)
    }

}
