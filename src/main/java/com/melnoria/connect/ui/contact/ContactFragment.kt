/*
 * Shows the contact screen. It inflates the layout into containerView, makes the action bar's home
 * button an up arrow titled with the contact label, and turns three phone-number text views into
 * tappable tel: links. setHasOptionsMenu(true) in onCreateView is what routes the home button to
 * onOptionsItemSelected.
 */
package com.melnoria.connect.ui.contact

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.BaseFragment

class ContactFragment : BaseFragment() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Pressing home finishes the whole hosting activity, not just this fragment; let {
            // true } reports the item as handled.
            android.R.id.home -> activity!!.finish().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        containerView = inflater.inflate(R.layout.fragment_contact, container, false)

        // The cast throws if the host is not an AppCompatActivity, while a null supportActionBar
        // only skips the up arrow and title.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.contact_label)
        }

        setHasOptionsMenu(true)

        // Set our tel links
        val australiaFreephone = containerView.findViewById<TextView>(R.id.australia_freephone)
        // Linkify finds phone-shaped text with Patterns.PHONE. The match filter keeps runs with
        // enough digits, and the transform filter reduces each match to digits and plus signs
        // before prefixing tel:.
        Linkify.addLinks(australiaFreephone, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
        // Without LinkMovementMethod the link spans are drawn but taps on them do nothing.
        australiaFreephone.movementMethod = LinkMovementMethod.getInstance()

        val nzFreephone = containerView.findViewById<TextView>(R.id.nz_freephone)
        Linkify.addLinks(nzFreephone, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
        nzFreephone.movementMethod = LinkMovementMethod.getInstance()

        val internationalPhone = containerView.findViewById<TextView>(R.id.international_phone)
        Linkify.addLinks(internationalPhone, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
        internationalPhone.movementMethod = LinkMovementMethod.getInstance()

        return containerView
    }
}
