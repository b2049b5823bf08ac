package com.melnoria.connect.ui.shared

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.z
import com.google.android.material.snackbar.Snackbar
import com.melnoria.connect.MelnoriaApp
import e.a.h.e_2
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

abstract class BaseFragment : e_2() {
  @Inject lateinit var viewModelFactory: z.b_2
  protected lateinit var containerView: View
  private var infoAlertDialog: AlertDialog? = null
  /**
   * Two-digit day and year, month as a locale-dependent abbreviation, 24-hour clock.
   */
  protected val dateFormat = SimpleDateFormat("dd-MMM-yy HH:mm", Locale.getDefault())

  override fun A0() {
    super.A0()
    clearCache()
  }

  abstract fun clearCache()

  fun hideKeyboard() {
    val imm = u()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(Z()!!.windowToken, 0)
  }

  fun showInfoDialog(title: String, message: String) {
    val existing = infoAlertDialog
    // Only one info dialog shows at a time. A call made while the previous one is still showing is
    // dropped, so its title and message are lost.
    if (existing != null && existing.isShowing) return
    val builder = AlertDialog.Builder(B()!!).apply {
      n(title)
      g(message)
    }
    infoAlertDialog = builder.show()
  }

  fun showSnackbarResource(messageRes: Int, isLong: Boolean) {
    val length: Int = if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
    // containerView must be assigned before either snackbar helper runs, or the lateinit read
    // throws.
    Snackbar.make(containerView, X(messageRes), length).apply {
      r()
    }
  }

  fun showSnackbarText(message: String, isLong: Boolean) {
    val length: Int = if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
    Snackbar.make(containerView, message, length).run { r() }
  }

  /**
   * If B() returns null, injection is skipped and viewModelFactory stays unset; reading it then
   * throws.
   */
  override fun y0() {
    super.y0()
    (B()?.let { MelnoriaApp.getComponent(it) })?.inject(this)
  }
}
