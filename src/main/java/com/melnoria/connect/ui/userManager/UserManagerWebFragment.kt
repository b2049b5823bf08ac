/*
 * Shows the login page supplied by UserManagerViewModel in a WebView with JavaScript enabled.
 * onCreateView sets up a WebViewClient that opens a progress dialog for each page load and closes
 * it when the page finishes or fails. It then observes the login URL and loads each value it
 * receives. Finally it either asks the view model to load the login page or restores the saved
 * WebView state. onDestroy closes the dialog and saves the WebView state into savedState before
 * destroying the WebView, so a later onCreateView on the same instance can restore it.
 */
package com.melnoria.connect.ui.userManager

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.BaseFragment

class UserManagerWebFragment: BaseFragment() {

    private var webView: WebView? = null
    private var savedState: Bundle? = null
    private var loadingDialog: ProgressDialog? = null
    private lateinit var viewModel: UserManagerViewModel
    /**
     * Set to false when a page starts loading, and to true when it finishes or fails.
     */
    private var pageFinished = false

    override fun onDestroy() {
        super.onDestroy()
        if(loadingDialog != null)
            loadingDialog?.dismiss()

        loadingDialog = null
        // A new bundle on each destroy means a restore only ever sees the most recent WebView
        // state.
        savedState = Bundle()
        webView?.apply {
            saveState(savedState!!)
            destroy()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.web_view_fragment, container, false)

        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = this.getString(R.string.usermanager)


        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserManagerViewModel::class.java)
        webView = view.findViewById(R.id.webviewcontainer)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (loadingDialog != null && loadingDialog!!.isShowing)
                    loadingDialog!!.dismiss()

                pageFinished = true
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageFinished = false
                // Any earlier dialog is closed first, so redirects do not stack one dialog on
                // another.
                loadingDialog?.dismiss()
                loadingDialog = ProgressDialog.show(this@UserManagerWebFragment.activity, null, getString(R.string.loading))
                // Cancelable, so the user can close the dialog while a slow page is loading.
                loadingDialog?.setCancelable(true)
                super.onPageStarted(view, url, favicon)
            }

            // An error ends loading in the same way as a finished page, and also tells the user
            // with a toast.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                if (loadingDialog != null && loadingDialog!!.isShowing)
                    loadingDialog!!.dismiss()
                pageFinished = true
                Toast.makeText(this@UserManagerWebFragment.activity, R.string.page_not_found, Toast.LENGTH_LONG).show()
                super.onReceivedError(view,errorCode,description,failingUrl)
            }
        }


        // Tied to the view's lifecycle, so URLs stop reaching the WebView once the view is
        // destroyed.
        viewModel.getLoginUrl().observe(viewLifecycleOwner, Observer{ url ->
            webView?.loadUrl(url)
        })

        webView?.settings?.apply{
            javaScriptEnabled = true
        }

        // restore the saved state
        if (savedState==null && "".isEmpty())
            // The view model either posts the URL at once or authenticates first, and the URL
            // reaches the WebView through the observer above.
            viewModel.loadLoginPage()
        else if (savedState==null)
            webView?.loadUrl("")
        else
            webView?.restoreState(savedState!!)


        return view
    }
}
