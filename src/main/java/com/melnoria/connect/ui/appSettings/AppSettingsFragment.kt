/*
 * Shows a settings screen with two rows: a notifications switch and a cost-per-kWh value edited in
 * a dialog. onCreateView inflates the layout, gets the view model from the factory and sets up
 * both rows once through bindSettingItems. onResume attaches observers that copy view-model values
 * into the rows and then asks for a refresh, and onStop removes those observers. User changes go
 * back through setAllowNotifications and setCostKwh. The cost dialog keeps Save disabled until the
 * typed text matches costPattern.
 */
package com.melnoria.connect.ui.appSettings

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.BaseFragment
import java.util.regex.Pattern

class AppSettingsFragment : BaseFragment() {
    lateinit var viewModel: AppSettingsViewModel
    private lateinit var costDialog: AlertDialog
    /**
     * The second decimal part is required, so "5.25" and "12.00" match, while "5", "5.2" and
     * "123.45" do not.
     */
    private val costPattern = Pattern.compile("^[0-9]{1,2}+(\\.[0-9]{2})$") //Regex for one or two digits for whole numbers, a decimal point, and two decimal digits

    override fun onStop() {
        super.onStop()
        // Removes the observers added in onResume, so values are pushed to the rows only while the
        // fragment is between resume and stop.
        viewModel.allowNotifications.removeObservers(viewLifecycleOwner)
        viewModel.costKwh.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        viewModel.allowNotifications.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                val notificationsSetting:View = containerView.findViewById(R.id.notifications_setting)
                val item_switch:androidx.appcompat.widget.SwitchCompat = notificationsSetting.findViewById(R.id.item_switch)
                // Setting isChecked here fires the switch's change listener, but the switch is not
                // pressed, so the value is not written back to the view model. A null value posted
                // to allowNotifications throws here.
                item_switch.isChecked = t!!
            }
        })

        viewModel.costKwh.observe(viewLifecycleOwner, object : Observer<Float> {
            override fun onChanged(t: Float?) {
                val costSetting:View = containerView.findViewById(R.id.cost_per_kwh_setting)
                val detail_text_view:TextView = costSetting.findViewById(R.id.detail_text_view)
                val value = getString(R.string.cost_per_kwh_setting_value)
                // The value comes from Float.toString, so 0.15f shows as "0.15" but 12f shows as
                // "12.0".
                detail_text_view.text = String.format(value, t!!.toString())
            }
        })

        //Refresh data
        viewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        containerView = inflater.inflate(R.layout.fragment_app_settings,container,false)

        // The view model is scoped to this fragment and built by viewModelFactory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AppSettingsViewModel::class.java)

        // The cast throws if the host activity is not an AppCompatActivity.
        var actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.app_settings_label)
        }
        // Must run after containerView is assigned, because every lookup in bindSettingItems
        // starts from it.
        bindSettingItems()
        return containerView
    }

    /**
     * Both rows use the same item layout with the same child ids, so each child is found through
     * its row container first. This method then chooses which children each row shows.
     */
    private fun bindSettingItems() {
        val notificationsSetting:View = containerView.findViewById(R.id.notifications_setting)
        val header_text_view:TextView = notificationsSetting.findViewById(R.id.header_text_view)
        header_text_view.text = getString(R.string.notification_setting_label)
        val detail_text_view:TextView = notificationsSetting.findViewById(R.id.detail_text_view)
        detail_text_view.visibility = View.GONE
        val item_switch:androidx.appcompat.widget.SwitchCompat = notificationsSetting.findViewById(R.id.item_switch)
        item_switch.visibility = View.VISIBLE
        val info_image_view:ImageView = notificationsSetting.findViewById(R.id.info_image_view)
        info_image_view.visibility = View.VISIBLE
        val sync_image_view:ImageView = notificationsSetting.findViewById(R.id.sync_image_view)
        sync_image_view.visibility = View.GONE

        notificationsSetting.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.item_switch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(buttonView!!.isPressed) { //Only update with explicit click
                    viewModel.setAllowNotifications(isChecked)
                }
            }
        })

        notificationsSetting.findViewById<ImageView>(R.id.info_image_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val message = getString(R.string.notification_setting_label)
                showInfoDialog(message,getString(R.string.notifications_info))
            }
        })

        val costSetting:View = containerView.findViewById(R.id.cost_per_kwh_setting)
        val costHeader_text_view:TextView = costSetting.findViewById(R.id.header_text_view)
        costHeader_text_view.text = getString(R.string.cost_per_kwh_setting_label)
        val costDetail_text_view:TextView = costSetting.findViewById(R.id.detail_text_view)
        // Stays blank until the costKwh observer fills it in onResume.
        costDetail_text_view.text = ""
        costDetail_text_view.visibility = View.VISIBLE
        val costItem_switch:androidx.appcompat.widget.SwitchCompat = costSetting.findViewById(R.id.item_switch)
        costItem_switch.visibility = View.GONE
        costSetting.findViewById<ImageView>(R.id.info_image_view).visibility = View.GONE
        costSetting.findViewById<ImageView>(R.id.sync_image_view).visibility = View.GONE

        costSetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showCostDialog()
            }
        })
    }

    private fun showCostDialog() {
        // costDialog is set only after the first show, so this check stops a second dialog from
        // opening while one is visible. After a dismissal, a new dialog is built each time.
        if(::costDialog.isInitialized) {
            if(costDialog.isShowing)
                return
        }

        var builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.cost_per_kwh_setting_label))

        //Set editText
        var editText = EditText(context)
        // Restricts the keyboard to digits and a decimal point, without a sign.
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        editText.setSingleLine() //To handle IME_ACTION_DONE properly

        //Add container for padding
        val container = FrameLayout(context!!)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        editText.setLayoutParams(params)

        //Set current value
        val costSetting:View = containerView.findViewById(R.id.cost_per_kwh_setting)
        val detailTextViewId:TextView = costSetting.findViewById(R.id.detail_text_view)
        var costValue = detailTextViewId.text.toString()
        // Recovers the current number from the displayed row text by keeping only digits and dots,
        // instead of reading it from the view model.
        costValue = costValue.replace("[^0-9.]".toRegex(), "")
        editText.setText(costValue)

        container.addView(editText)
        editText.requestFocus()
        builder.setView(container)

        builder.setPositiveButton(getString(R.string.save), object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                // Save is enabled only after the text matches costPattern, so this parse only sees
                // text such as "0.15".
                val costFloat = editText.text.toString().toFloat()
                viewModel.setCostKwh(costFloat)
                //Update UI
                val costSetting:View = containerView.findViewById(R.id.cost_per_kwh_setting)
                val detail_text_view:TextView = costSetting.findViewById(R.id.detail_text_view)
                val value = getString(R.string.cost_per_kwh_setting_value)
                // Shows the typed text, so "0.10" appears as entered, whereas the observer path
                // would show "0.1".
                detail_text_view.text = String.format(value, editText.text.toString())

                // Closes the keyboard that the dialog's soft input mode keeps open.
                val imm = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        })

        builder.setNegativeButton(getString(R.string.cancel), object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                val imm = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
                // cancel also dismisses the dialog.
                p0!!.cancel()
            }
        })

        val dialog = builder.show()
        // Assigned here because the text watcher and the Save lookup below both read costDialog.
        costDialog = dialog!!

        //Set software input - keep keyboard shown while dialog is visible
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)


        // Added after setText, so the starting value does not trigger it. That is why Save is
        // disabled explicitly at the end.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val m = costPattern.matcher(s.toString())
                val positiveButton = costDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.isEnabled = m.matches()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) { }
        })

        editText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //Handle hardware keyboard enter and soft keyboard done
                if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs.
                return false
            }
        })

        // The dialog's buttons exist only after show(), so this lookup has to come after
        // builder.show.
        var button = costDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.isEnabled = false
    }
}
