/*
 * Gives Dagger-injected fragments shared UI helpers for hiding the soft keyboard, showing one info
 * dialog at a time and showing snackbars on containerView. Subclasses must assign containerView
 * before either snackbar method runs, because it is lateinit and reading it unset throws.
 * onDestroyView calls the clearCache hook so subclasses can drop view-bound data, and onDestroy
 * passes the fragment to the app's watch call.
 */
package com.melnoria.connect.ui.shared

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.melnoria.connect.MelnoriaApp
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

abstract class BaseFragment : DaggerFragment() {
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  protected lateinit var containerView: View
  /**
   * Keeps the last dialog shown so showInfoDialog can tell whether one is still on screen.
   */
  private var infoAlertDialog: AlertDialog? = null
  /**
   * Gives a two-digit day and year, the month name abbreviated for the device locale, and a
   * 24-hour time.
   */
  protected val dateFormat = SimpleDateFormat("dd-MMM-yy HH:mm", Locale.getDefault())

  override fun onDestroyView() {
    super.onDestroyView()
    clearCache()
  }

  /**
   * Does nothing by default and runs from onDestroyView after the view has been destroyed.
   */
  open fun clearCache() {}

  fun hideKeyboard() {
    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Passing 0 as the flags asks for no special hide behaviour. view!! throws if this is called
    // before onCreateView or after the view is gone.
    imm.hideSoftInputFromWindow(view!!.windowToken, 0)
  }

  fun showInfoDialog(title: String, message: String) {
    val existing = infoAlertDialog
    // A call made while the earlier dialog is still showing is dropped, so its title and message
    // are never shown or queued.
    if (existing != null && existing.isShowing) return
    val builder = AlertDialog.Builder(context!!).apply {
      setTitle(title)
      setMessage(message)
    }
    infoAlertDialog = builder.show()
  }

  fun showSnackbarResource(messageRes: Int, isLong: Boolean) {
    val length: Int = if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
    Snackbar.make(containerView, getString(messageRes), length).apply {
      show()
    }
  }

  fun showSnackbarText(message: String, isLong: Boolean) {
    val length: Int = if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
    Snackbar.make(containerView, message, length).run { show() }
  }

  /**
   * Hands the destroyed fragment to the application's leak watcher; skipped when context is null
   * or the watcher was never installed.
   */
  override fun onDestroy() {
    super.onDestroy()
    (context?.let { MelnoriaApp.get(it) })?.watch(this)
  }
}
