/*
 * Shows the terms and conditions screen by inflating a fixed layout and, when the host has a
 * support action bar, turning on the Up arrow and setting the title. The host must be an
 * AppCompatActivity for the cast to succeed.
 */
package com.melnoria.connect.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.BaseFragment

class TermsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        containerView = inflater.inflate(R.layout.fragment_terms, container, false)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = getString(R.string.terms_and_conditions_label)
        }
        return containerView
    }

}
