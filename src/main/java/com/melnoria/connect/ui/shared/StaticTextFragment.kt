package com.melnoria.connect.ui.shared

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds

class StaticTextFragment : BaseFragment() {
  private var textName: String? = null
  private var textCache: HashMap<Any, Any>? = null

  override fun A0() {
    super.A0()
    clearCache()
  }

  override fun H0(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        u()?.X()?.E0()
        true
      }
      else -> super.H0(item)
    }
  }

  override fun clearCache() {
    textCache?.clear()
  }

  override fun t0(savedInstanceState: Bundle?) {
    super.t0(savedInstanceState)
    z()?.run {
      // textName names string resources used by x0.
      textName = getString("textName")
      getString("title")
    }
  }

  override fun x0(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Assigned first because the BaseFragment snackbar helpers use it.
    containerView = inflater.inflate(R.layout.fragment_static_text, container, false)
    (u() as AppCompatActivity).i0()?.run {
      t(true)
      // If l() is null, the title comes from the "<textName>_label" string. For example, "terms"
      // uses "terms_label".
      B(l() ?: this@StaticTextFragment.X(this@StaticTextFragment.R().getIdentifier("${textName}_label", "string", this@StaticTextFragment.u()?.packageName)))
    }
    A1(true)
    // getIdentifier returns 0 when no string has that name. The found text is rendered as HTML.
    containerView.findViewById<TextView>(ViewIds.text_display_text_view)
      .text = Html.fromHtml(X(R().getIdentifier(textName, "string", u()?.packageName)))
    return containerView
  }
}
