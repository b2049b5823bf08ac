package com.melnoria.connect.ui.venues

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.OutletType
import com.dravalix.scs.scstracksdk.OutletTypeRepository
import com.dravalix.scs.scstracksdk.ScsTrack
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/**
 * VenuesActivity with VenuesFragment through the app's tracker and the backend stand-in: the owner's venues listed,
 * a new one created (an Outlet row of the account on the backend), one renamed; an empty name is refused.
 * The tests begin behind the licence checks: a passed activation, and the venue types a passed app access stores.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VenuesScreenTest {
    /**
     * Eight characters of a random UUID, new for each test instance, keep venue names apart from
     * other tests' rows.
     */
    private val unique = UUID.randomUUID().toString().take(8)
    private lateinit var track: ScsTrack

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): VenuesActivity {
        val app = AppTestSupport.start() as MelnoriaApp
        track = app.scstTrack
        AppTestSupport.activate(app, track)
        // The repository is a private field of the tracker's superclass, reached by reflection.
        // Types 1 Bar and 2 Cafe fill the type spinner, and the tests rely on position 1 being
        // Cafe.
        val types = track.javaClass.superclass.getDeclaredField("outletTypeRepository").apply { isAccessible = true }
        (types.get(track) as OutletTypeRepository).saveOutletTypes(listOf(OutletType(1, "Bar"), OutletType(2, "Cafe")))
        return Robolectric.buildActivity(VenuesActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Lays the list out at a fixed size so RecyclerView binds its rows, then reads each row's
     * venue name; an empty result means no row was bound.
     */
    private fun shownVenues(activity: VenuesActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(ViewIds.venuesRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.venue_name).text.toString() }
    }

    /**
     * Fills the name and spinner position, presses the positive button and idles so the click's
     * main-thread work runs; the type defaults to position 0.
     */
    private fun save(dialog: Dialog, name: String, type: Int = 0) {
        dialog.findViewById<TextView>(ViewIds.venueNameEditText).text = name
        dialog.findViewById<Spinner>(ViewIds.venueTypeSpinner).setSelection(type)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Saving runs the track call in the background; waits until the list shows [names]. */
    private fun awaitShown(activity: VenuesActivity, names: List<String>): List<String> {
        // Polls every 50 ms for at most 20 s, idling each time so results posted from the
        // background reach the list. It returns whatever is shown at the end, so a timeout shows
        // up as a failed assertEquals rather than an exception.
        val end = System.currentTimeMillis() + 20_000
        while (shownVenues(activity) != names && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        return shownVenues(activity)
    }

    /**
     * Queries the backend directly for Outlet rows with this name under the activation code the
     * tests use.
     */
    private fun outlets(name: String) = BackendRows.find("Outlet", mapOf("name" to name, "appAuthCode" to AppTestSupport.ACTIVATION_CODE))

    @Test
    fun aNewVenueIsCreatedOnTheBackendAndListed() {
        val activity = open()
        assertTrue(shownVenues(activity).isEmpty())
        shadowOf(activity).clickMenuItem(R.id.add_venue_menu_item)
        val dialog = ShadowDialog.getLatestDialog()
        save(dialog, "Corner $unique", 1)

        assertEquals(listOf("Corner $unique"), awaitShown(activity, listOf("Corner $unique")))
        // Spinner position 1 was saved, so the backend row's type is Cafe.
        assertEquals("Cafe", outlets("Corner $unique").single().getString("type"))
        // A successful save dismisses the dialog.
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun anEmptyNameIsRefusedAndNothingIsCreated() {
        val activity = open()
        shadowOf(activity).clickMenuItem(R.id.add_venue_menu_item)
        val dialog = ShadowDialog.getLatestDialog()
        save(dialog, "")

        // An empty name puts the required-field error on the input layout, keeps the dialog open
        // and adds nothing to the list.
        assertEquals(activity.getString(R.string.requiredFieldMessage), dialog.findViewById<TextInputLayout>(ViewIds.venueNameInputLayout).error)
        assertTrue(dialog.isShowing)
        assertTrue(shownVenues(activity).isEmpty())
    }

    @Test
    fun aVenueIsRenamedOnTheBackendAndInTheList() {
        val activity = open()
        shadowOf(activity).clickMenuItem(R.id.add_venue_menu_item)
        save(ShadowDialog.getLatestDialog(), "Front $unique")
        awaitShown(activity, listOf("Front $unique"))
        // The backend id before the rename, used to show the rename updates this same row.
        val id = outlets("Front $unique").single().getString("outletId")

        val list = activity.findViewById<RecyclerView>(ViewIds.venuesRecyclerView)
        // Lays the list out again so that child 0 is the bound row before its edit button is
        // clicked.
        shownVenues(activity)
        list.getChildAt(0).findViewById<View>(ViewIds.edit_venue_image_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The edit dialog opens with the current name filled in.
        assertEquals("Front $unique", dialog.findViewById<TextView>(ViewIds.venueNameEditText).text.toString())
        save(dialog, "Back $unique", 1)

        assertEquals(listOf("Back $unique"), awaitShown(activity, listOf("Back $unique")))
        val renamed = outlets("Back $unique").single()
        // The row keeps its outletId and takes the new type; the old name no longer matches any
        // row.
        assertEquals(listOf(id, "Cafe"), listOf(renamed.getString("outletId"), renamed.getString("type")))
        assertTrue(outlets("Front $unique").isEmpty())
    }
}
