/*
 * Hosts AddFridgeFragment under the tag "addFridgeFragment" and handles camera permission, barcode
 * scanning and finishing with a result for it. The fragment calls onScanRequested. If the camera
 * permission is granted a ZXing scan starts; if not, permission is requested with code 1 and the
 * scan starts once it is granted. onActivityResult stores the scanned text in serialNumber and
 * pushes it into the fragment. serialNumber is saved in onSaveInstanceState and restored and sent
 * again in onCreate. The fragment's add, cancel and added callbacks each finish the activity with
 * its own result code.
 */
package com.melnoria.connect.ui.addFridge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.integration.android.IntentIntegrator
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.shared.BaseActivity

class AddFridgeActivity : BaseActivity(),AddFridgeFragment.OnFridgeActionListener {
    /**
     * Set only when the launching intent carries "fridgeName"; on first creation onCreate reads
     * it, so without that extra the read throws.
     */
    private lateinit var coolerName:String
    private var serialNumber: String? = null

    private fun startBarcodeScan() {
        val intentIntegrator = IntentIntegrator(this)
        // Only Code 128 and Code 39 barcodes are accepted.
        intentIntegrator.setDesiredBarcodeFormats("CODE_128", "CODE_39")
        intentIntegrator.setPrompt(getString(R.string.barcode_scanner_message))
        intentIntegrator.setCameraId(-1)
        intentIntegrator.setBeepEnabled(false)
        intentIntegrator.setBarcodeImageEnabled(false)
        intentIntegrator.setOrientationLocked(false)
        intentIntegrator.initiateScan()
    }

    private fun requestCameraPermissionOrScan() {
        val cameraPermission = Manifest.permission.CAMERA
        val PERMISSIONS = arrayOf(cameraPermission)
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            // With permission already granted, a further scan request does nothing once a serial
            // is stored.
            if (serialNumber == null)
                startBarcodeScan()
        } else {
            // Request code 1 is matched in onRequestPermissionsResult, which starts the scan when
            // permission is granted.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1)
        }
    }

    private fun sendSerialToFragment(serial: String?) {
        // The fragment must already be attached under this tag, or the cast fails; Kotlin's
        // toString on a null serial gives the text "null".
        val fragment = supportFragmentManager.findFragmentByTag("addFridgeFragment") as AddFridgeFragment
        fragment.setSerialNumber(serial.toString())
    }

    /**
     * onAddNewFridge returns 999 and onFridgeAdded returns RESULT_OK, so the two outcomes reach
     * the caller as different codes.
     */
    override fun onAddNewFridge() {
        setResult(999)
        finish()
    }

    override fun onCancel() {
        setResult(-1)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // This branch runs only for ZXing's request code with RESULT_OK; inside it, super is
        // called only when parsing returns null.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
            if (scanningResult != null) {
                if (scanningResult.contents != null) {
                    // The intent is non-null here, because parsing found contents in it; the text
                    // comes from the SCAN_RESULT extra.
                    val scanContent = intent!!.getStringExtra("SCAN_RESULT")
                    val scanFormat = intent.getStringExtra("SCAN_RESULT_FORMAT")
                    serialNumber = scanContent
                    sendSerialToFragment(scanContent)
                    val contentTxt = "contents: $scanContent, $scanFormat"
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("addFridgeFragment") as AddFridgeFragment
        // The fragment is told to cancel before the default back handling closes the activity.
        fragment.cancelAdding()
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fridge)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        val extras = intent.extras
        if (extras != null&&extras.containsKey("fridgeName")){
            coolerName = extras.getString("fridgeName")?:""

        }
        // On first creation the fragment is added once. After recreation the fragment manager
        // brings it back, and only the saved serial is sent to it again.
        if (savedInstanceState == null) {
            if (screenFragmentManager.findFragmentByTag("addFridgeFragment") == null) {
                replaceFragment(AddFridgeFragment.newInstance(coolerName), R.id.fragment_container, "addFridgeFragment", false, false)
            }
        } else {
            if (savedInstanceState.containsKey("serialNumber")) {
                serialNumber = savedInstanceState.getString("serialNumber")
                sendSerialToFragment(serialNumber)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults can be empty when the request is interrupted, so it is checked before
        // reading index 0.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startBarcodeScan()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved even when null, so after recreation containsKey is true and onCreate sends the
        // stored value again.
        outState.putString("serialNumber", serialNumber)
        super.onSaveInstanceState(outState)
    }

    override fun onFridgeAdded() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onScanRequested() {
        requestCameraPermissionOrScan()
    }
}
