/*
 * Shows an HTML string resource, chosen by the textName argument, in a text view, with an up
 * button that pops the back stack. onCreate reads textName and an optional title from the
 * arguments. onCreateView then looks up the text and the fallback title as string resources by
 * name at run time.
 */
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
  private var titleText: String? = null
  private var textCache: HashMap<Any, Any>? = null

  override fun onDestroyView() {
    // clearCache runs here and again through the superclass onDestroyView. Clearing a map that is
    // already empty has no effect.
    super.onDestroyView()
    clearCache()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Returning true marks the home press as handled by this fragment.
        activity?.supportFragmentManager?.popBackStack()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun clearCache() {
    textCache?.clear()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.run {
      // textName names string resources used by onCreateView.
      textName = getString("textName")
      titleText = getString("title")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    containerView = inflater.inflate(R.layout.fragment_static_text, container, false)
    (activity as AppCompatActivity).supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      // If title is null, the title comes from the "<textName>_label" string. For example, "terms"
      // uses "terms_label".
      setTitle(titleText ?: this@StaticTextFragment.getString(this@StaticTextFragment.resources.getIdentifier("${textName}_label", "string", this@StaticTextFragment.activity?.packageName)))
    }
    // Without this, the fragment would not receive onOptionsItemSelected for the home button.
    setHasOptionsMenu(true)
    containerView.findViewById<TextView>(ViewIds.text_display_text_view)
      .text = Html.fromHtml(getString(resources.getIdentifier(textName, "string", activity?.packageName)))
    return containerView
  }
}
