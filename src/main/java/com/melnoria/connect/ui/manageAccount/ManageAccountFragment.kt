/*
 * Shows a form where the user edits their name and phone number, shows the email address as
 * read-only text, and saves the changes through the view model once a password is entered.
 * onCreateView gets the view model, subscribes to its LiveData and wires the fields. Loaded user
 * details fill the form. Errors and successful updates hide the loading overlay and show a
 * snackbar. Each invalidateOptionsMenu call rebuilds the menu and recomputes whether Save is
 * enabled. Save opens a password dialog, and its OK button starts the update request.
 */
package com.melnoria.connect.ui.manageAccount

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.model.ErrorCode
import com.melnoria.connect.model.User
import com.melnoria.connect.ui.shared.BaseFragment
import com.melnoria.connect.ui.shared.PhoneValidator
import com.melnoria.connect.ui.shared.RequiredFieldValidator
import java.util.HashMap

class ManageAccountFragment : BaseFragment(), View.OnFocusChangeListener {

    /**
     * Set in onCreateView before observeViewModel runs; any earlier access throws because the
     * property is lateinit.
     */
    lateinit var viewModel: ManageAccountViewModel
    /**
     * Both validators are created in setupFields, which must run before validateForm or
     * onFocusChange can use them.
     */
    lateinit private var nameValidator: RequiredFieldValidator
    lateinit private var phoneValidator: PhoneValidator
    /**
     * Last validation results, written by onFocusChange on focus loss and by validateForm when the
     * menu is rebuilt.
     */
    private var isNameValid: Boolean = false
    private var isPhoneValid: Boolean = false
    /**
     * Set by the text watchers whenever a field holds non-empty text and cleared by
     * populateFields, so Save stays disabled for freshly loaded data.
     */
    private var isFormChanged = false
    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Always hides the overlay, even for a null code, but shows a snackbar only for a non-null
     * code. SERVER_COMMUNICATION_FAILED gets the connection message and every other code gets the
     * generic update-failed text.
     */
    private fun showErrorState(errorState: ErrorCode?) {
        showLoadingOverlay("",false)
        errorState?.let {
            val errorText = when (errorState) {
                ErrorCode.SERVER_COMMUNICATION_FAILED -> {
                    getString(R.string.scst_could_not_connect_to_server)
                }
                else -> {
                    getString(R.string.account_update_failed)
                }
            }
            showSnackbarText(errorText, true)
        }
    }

    /**
     * Must run after containerView is inflated, since every lookup goes through it.
     */
    private fun setupFields() {
        //setup onfocus change listeners for validation
        containerView.findViewById<TextInputEditText>(ViewIds.user_name_edit_text).apply {
            // Losing focus sends this field to onFocusChange, which re-runs its validator.
            this.onFocusChangeListener = this@ManageAccountFragment
        }

        containerView.findViewById<TextInputLayout>(ViewIds.user_name_input_layout).let {
            nameValidator = RequiredFieldValidator(it)
        }

        containerView.findViewById<TextInputEditText>(ViewIds.phone_edit_text).apply {
            this.onFocusChangeListener = this@ManageAccountFragment
        }

        containerView.findViewById<TextInputLayout>(ViewIds.phone_input_layout).let {
            phoneValidator = PhoneValidator(it)
        }

        //mark the form as changed when a field gets text
        containerView.findViewById<TextInputEditText>(ViewIds.user_name_edit_text)
            .addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only non-empty text sets the flag. Clearing a field to "" leaves the flag as it
                // was, so an emptied name still counts as changed, and validation then decides the
                // Save state.
                if(!TextUtils.isEmpty(s.toString())){
                    isFormChanged = true
                } else if(s.toString().equals("")){
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //refresh the menu and move focus away when Done is hit, which triggers validation
        containerView.findViewById<TextInputEditText>(ViewIds.user_name_edit_text)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The menu refresh makes onCreateOptionsMenu re-validate. Moving focus to the
                // dummyFocus view makes this field lose focus, which fires onFocusChange.
                // Returning false lets the default editor action handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    // The !! throws if the fragment is no longer attached to an activity.
                    activity!!.invalidateOptionsMenu()
                    containerView.findViewById<LinearLayout>(ViewIds.dummyFocus).requestFocus()
                }
                return false
            }
        })

        containerView.findViewById<TextInputEditText>(ViewIds.phone_edit_text)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if(!TextUtils.isEmpty(s.toString())){
                        isFormChanged = true
                    } else if(s.toString().equals("")){
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

        containerView.findViewById<TextInputEditText>(ViewIds.phone_edit_text)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard()
                        activity!!.invalidateOptionsMenu()
                        containerView.findViewById<LinearLayout>(ViewIds.dummyFocus).requestFocus()
                        // Unlike the name field, this handler consumes the Done action by
                        // returning true.
                        return true
                    }
                    return false
                }
            })
    }

    /**
     * Both validators run before the && is evaluated, so both flags are refreshed even when the
     * name is invalid.
     */
    private fun validateForm(): Boolean {
        //validate both fields
        containerView.findViewById<TextInputEditText>(ViewIds.user_name_edit_text).let {
            isNameValid = nameValidator.validate(it.text.toString())
        }
        containerView.findViewById<TextInputEditText>(ViewIds.phone_edit_text).let {
            isPhoneValid = phoneValidator.validate(it.text.toString())
        }

        return isNameValid && isPhoneValid
    }

    /**
     * setText fires the text watchers above, which set isFormChanged to true for any non-empty
     * value. Resetting the flag afterwards keeps loaded data from counting as an edit.
     */
    private fun populateFields(user: User) {
        containerView.apply {
            findViewById<TextInputEditText>(ViewIds.user_name_edit_text).setText(user.userName)
            findViewById<TextInputEditText>(ViewIds.phone_edit_text).setText(user.phoneNumber)
            // The email is shown in a plain TextView and cannot be edited. The save dialog reads
            // it back from here and sends it unchanged.
            findViewById<TextView>(ViewIds.email_address_text).setText(user.emailAddress)
        }
        isFormChanged = false
        activity?.invalidateOptionsMenu()
    }

    /**
     * Builds a non-cancelable dialog around the inflated password layout. Its OK button is
     * disabled until PasswordTextWatcher sees non-blank input.
     */
    private fun showSavePasswordDialog( ) {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(context!!)
        val saveAccountView = layoutInflater.inflate(R.layout.enter_password_dialog,null)
        builder.setTitle(getString(R.string.save_change))
        builder.setMessage(getString(R.string.enter_password_message))
        builder.setView(saveAccountView)
        builder.setPositiveButton(getString(R.string.ok),
            object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface, i: Int) {
                    hideKeyboard()
                    // The dialog closes before the password is read. The text is still available
                    // because saveAccountView remains referenced by this listener.
                    di.cancel()
                    saveAccountView.findViewById<TextInputEditText>(ViewIds.passwordEditText)
                        .text.let{
                            // Guards against blank input, for example "   ", although the watcher
                            // already disables OK in that case.
                            if(!it.isNullOrBlank()){
                                // The overlay stays up until the error or accountUpdated observer
                                // calls showLoadingOverlay with false.
                                showLoadingOverlay("Updating user details", true)
                                val userName: String = containerView
                                    .findViewById<TextInputEditText>(ViewIds.user_name_edit_text).text.toString()
                                val emailAddress: String = containerView
                                    .findViewById<TextView>(ViewIds.email_address_text).text.toString()
                                val phone: String = containerView
                                    .findViewById<TextInputEditText>(ViewIds.phone_edit_text).text.toString()
                                viewModel.updateAccount(userName, emailAddress, phone,
                                    saveAccountView.findViewById<TextInputEditText>(ViewIds.passwordEditText)
                                        .text.toString())
                            }
                        }
                }
            })
        builder.setNegativeButton(getString(R.string.cancel),  object : DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, i: Int) {
                di.cancel()
            }
        })

        val alertDialog: AlertDialog = builder.create()
        // Back presses and taps outside the dialog do not close it; only the two buttons do.
        alertDialog.setCancelable(false)
        alertDialog.show()

        // This wiring must follow show(), because AlertDialog creates its buttons during show()
        // and getButton returns null before then.
        saveAccountView.findViewById<TextInputEditText>(ViewIds.passwordEditText)
            .addTextChangedListener(PasswordTextWatcher(alertDialog, saveAccountView))

        val okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Starts disabled because the password field is empty when the dialog opens.
        okButton.setEnabled(false)
    }

    /**
     * Reads the password field from the dialog view instead of the Editable it receives. OK is
     * enabled exactly when that text is non-blank: "a" enables it, while "" or "  " disables it.
     */
    private class PasswordTextWatcher(private val alertDialog: AlertDialog, private val saveAccountView: View) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val positiveButtonView = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)

            positiveButtonView.isEnabled = !saveAccountView
                .findViewById<TextInputEditText>(ViewIds.passwordEditText)
                    .text.isNullOrBlank()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the fragment's view is
     * destroyed and are added again with the next onCreateView.
     */
    private fun observeViewModel() {
        /*update the ui with the item thats supposed toa be
            displayied depending on the state live data emitss
         */
        viewModel.userDetails.observe(viewLifecycleOwner, Observer<User>
        {
            populateFields(it)
        })

        /*
        when the error view model livedata gets an update show error
        so show error state
         */
        viewModel.error.observe(viewLifecycleOwner, Observer { errorState ->
            showErrorState(errorState)
        })

        //user details updated
        viewModel.accountUpdated.observe(viewLifecycleOwner, Observer {
            // A successful update only hides the overlay and shows a message. The fields and
            // isFormChanged keep their values.
            showLoadingOverlay("", false)
            showSnackbarText(getString(R.string.user_details_saved), true)
        })
    }

    /**
     * Cross-fades the form and the progress layout. With show=true the form becomes GONE and fades
     * to alpha 0, while the progress layout becomes VISIBLE and fades to 1; false reverses both.
     * Visibility is set at once and again when each animation ends.
     */
    private fun showLoadingOverlay(message: String, show: Boolean) {
        //toggle visibility of two different elements
        //accountlayout must be made visible when the progressbar is not shown
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        containerView.findViewById<ConstraintLayout>(ViewIds.manage_account_layout).visibility =
            if (show) View.GONE else View.VISIBLE
        containerView.findViewById<ConstraintLayout>(ViewIds.manage_account_layout).animate()
            .setDuration(shortAnimTime).alpha(
                (if (show) 0 else 1).toFloat()
            ).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    containerView.findViewById<ConstraintLayout>(ViewIds.manage_account_layout).visibility =
                        if (show) View.GONE else View.VISIBLE
                }
            })

        // An empty message, or hiding the overlay, leaves the previous progress text in place.
        if(show && message.isNotEmpty()) {
            containerView.findViewById<View>(ViewIds.progress_layout)
                .findViewById<TextView>(ViewIds.progress_text_view).text = message
        }

        containerView.findViewById<View>(ViewIds.progress_layout).visibility =
            if (show) View.VISIBLE else View.GONE
        containerView.findViewById<View>(ViewIds.progress_layout).animate()
            .setDuration(shortAnimTime).alpha(
                (if (show) 1 else 0).toFloat()
            ).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    //makes progressview gone only in absence of progressbar
                    containerView.findViewById<View>(ViewIds.progress_layout).visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Save opens the password dialog. Other items are left to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.save_menu_item -> {
                showSavePasswordDialog()
                true
            }
            else-> super.onOptionsItemSelected(item)
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Validates only when a field loses focus, matching the view's id against the ids of the two
     * edit texts. It does not refresh the menu, so the Save state changes only on the next
     * invalidateOptionsMenu.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if(!hasFocus){
            // The !! throws if the callback is given a null view.
            when(view!!.id){
                containerView.findViewById<TextInputEditText>(ViewIds.user_name_edit_text).id->{
                    containerView.findViewById<TextInputEditText>(ViewIds.user_name_edit_text).let{
                        isNameValid = nameValidator.validate(it.text.toString())
                    }
                }
                containerView.findViewById<TextInputEditText>(ViewIds.phone_edit_text).id->{
                    containerView.findViewById<TextInputEditText>(ViewIds.phone_edit_text).let{
                            isPhoneValid = phoneValidator.validate(it.text.toString())
                    }
                }
            }
        }
    }

    /**
     * Runs again after every invalidateOptionsMenu. Save is enabled only when both fields validate
     * and isFormChanged is true: a valid loaded user keeps it disabled, while typing a character
     * and pressing Done enables it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.save_menu, menu)
        val saveItem = menu.findItem(R.id.save_menu_item)
        saveItem.isEnabled = validateForm() && isFormChanged
    }

    /**
     * The order matters: containerView is set first, the view model exists before
     * observeViewModel, and setupFields creates the validators before setHasOptionsMenu leads to
     * onCreateOptionsMenu calling validateForm.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        containerView = inflater.inflate(R.layout.fragment_manage_account, container, false)
        (activity as AppCompatActivity).supportActionBar.apply {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.title = getString(R.string.manage_account_label)
        }

        // The view model is scoped to this fragment, so it is reused when the view is recreated
        // while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ManageAccountViewModel::class.java)

        observeViewModel()
        setupFields()
        setHasOptionsMenu(true)
        return containerView
    }
}
