/*
 * A host for UnclaimedFridgesFragment that reacts to its selection callback by launching
 * AddFridgeActivity with the cooler name. The activity finishes only when that launch returns
 * RESULT_OK, and it passes RESULT_OK on to its own caller.
 */
package com.melnoria.connect.ui.unclaimedFridges

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.addFridge.AddFridgeActivity
import com.melnoria.connect.ui.shared.BaseActivity

/**
 * Lists the unclaimed coolers in range (UnclaimedFridgesFragment); a chosen one is claimed in
 * AddFridgeActivity. A claimed or cancelled cooler ends this screen with RESULT_OK, the
 * "add another" result (999) keeps the list open.
 */
class UnclaimedFridgesActivity : BaseActivity(), UnclaimedFridgesFragment.FridgeSelectionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unclaimed_fridges)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        // After recreation the fragment manager restores the fragment by its tag, so it is added
        // only on a first start with no fragment under that tag. This avoids stacking a second
        // copy.
        if (savedInstanceState == null && screenFragmentManager.findFragmentByTag("unclaimedFridgesFragment") == null) {
            replaceFragment(UnclaimedFridgesFragment(), R.id.fragment_container, "unclaimedFridgesFragment", false, false)
        }
    }

    override fun onFridgeSelected(fridgeName: String) {
        val intent = Intent(this, AddFridgeActivity::class.java)
        intent.putExtra("fridgeName", fridgeName)
        // Request code 1 is the one onActivityResult matches.
        startActivityForResult(intent, 1)
    }

    /**
     * No result is set here, so the caller receives the default RESULT_CANCELED.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancelled claim, leaves this list open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
