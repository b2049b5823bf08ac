/*
 * Tracks one selected cooler through the ScsTrack and exposes its record, connection flag,
 * lighting modes and store hours as LiveData. selectCooler stores the cooler name and loads the
 * record and lighting modes. The lighting and store-hour calls forward to the track under that
 * name, and the track callbacks, filtered to the same name, update the LiveData. Store-hour edits
 * collect in pendingCoolers until submitPendingCoolers sends them. The listener added at
 * construction is removed in onCleared.
 */
package com.melnoria.connect.ui.fridge

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnoria.connect.R
import com.melnoria.connect.model.LightingMode
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.melnoria.connect.util.Resource
import com.melnoria.connect.util.ResourceStatus
import com.melnoria.connect.util.SingleLiveEvent
import com.dravalix.scs.scstracksdk.ConnectionState
import com.dravalix.scs.scstracksdk.CoolerTrackProcessingStateInfo
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.EventType
import com.dravalix.scs.scstracksdk.NamedSetting
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.StoreHours
import org.threeten.bp.LocalTime
import timber.log.Timber
import java.util.Locale

/**
 * ViewModel for an active refrigerator.  When cooler info is available, it is saved and enabled and
 * the additional data becomes available via LiveData. If the cooler has not yet been selected, the
 * other data is not available to observers.  Any error is posted to the [errorEvent].
 *
 * Active means that the [selectCooler] will be called by the user with a valid unit id, and that
 * that cooler will be enabled and observable, and additional data will be available. If the selected
 * cooler is changed, the cooler should be released using [setActive] with false.
 */
class FridgeViewModel3(scstTrack: ScsTrack) : BaseTrackViewModel(scstTrack) {
    // True while the selected cooler is connected
    private val connectedData = MutableLiveData<Boolean>()
    // While false, the selected cooler is released instead of being tracked
    private var active: Boolean = false
    /**
     * Last connection state handled in onRecordAdded; it starts as UNAVAILABLE, so a first record
     * that is also UNAVAILABLE changes nothing.
     */
    private var lastStatus = ConnectionState.UNAVAILABLE
    /**
     * Set only by selectCooler; while null, every callback and most calls return without effect.
     */
    private var coolerName: String? = null

    private val coolerResultData = MutableLiveData<Resource<CoolerView>>()
    private val lightingModesData = MutableLiveData<List<LightingMode>>()
    @SuppressLint("UseSparseArrays")
    private val pendingCoolers = HashMap<Int, StoreHours>()
    private val storeHoursData = MutableLiveData<CoolerTrackProcessingStateInfo>()

    /**
     * Carries string resource ids for error messages.
     */
    val errorEvent = SingleLiveEvent<Int>()

    init {
        // Paired with removeListener in onCleared, so callbacks stop once the ViewModel is
        // cleared.
        scstTrack.addListener(this)
    }

    val connected: LiveData<Boolean> get() = connectedData
    val coolerResult: LiveData<Resource<CoolerView>> get() = coolerResultData
    val lightingModes: LiveData<List<LightingMode>> get() = lightingModesData
    val storeHours: LiveData<CoolerTrackProcessingStateInfo> get() = storeHoursData

    override fun onCleared() {
        track.removeListener(this)
        super.onCleared()
    }

    fun clearPendingCoolers() = pendingCoolers.clear()

    private fun releaseCooler() {
        // Releases only while inactive; setActive(false, false) reaches it directly, and
        // onRecordAdded reaches it for an enabled record that is not active.
        if (!active && coolerName != null) {
            connectedData.value = false
            track.releaseCooler(coolerName!!)
        }
    }
    private fun enableCooler() {
        if (coolerName == null) return
        track.connectCooler(coolerName!!)
    }

    /* ---------------------------------------------- */
    /* ----- USER INTERACTION FUNCTIONS ------- */
    /* ---------------------------------------------- */
    /**
     * Tells cooler track to check for updates.
     */
    fun refreshStoreHours() {
        if (coolerName == null) return
        track.refreshStoreHours(coolerName!!, true)
    }
    fun submitPendingCoolers() {
        if (pendingCoolers.isEmpty() || coolerName == null) return
        // Sends every edited day in one call; the map is kept afterwards until clearPendingCoolers
        // empties it.
        track.setStoreHours(coolerName!!, pendingCoolers.values)
    }
    fun setActive(active: Boolean, atOnce: Boolean) {
        this.active = active
        // With atOnce true the release is deferred until onRecordAdded sees the cooler enabled but
        // not active.
        if (!atOnce) releaseCooler()
    }
    fun selectCooler(coolerName: String) {
        this.coolerName = coolerName
        // Observers see processing first, then either success or error.
        coolerResultData.value = Resource.processing(null, R.string.empty_String)
        val cooler = track.getCooler(coolerName)
        // A missing cooler yields a null id, which never equals the non-null name, so it takes the
        // error branch.
        when (cooler?.id == coolerName) {
            true -> coolerResultData.value = Resource.success(cooler!!)
            else -> {
                coolerResultData.value = Resource.error(null, R.string.empty_String)
                errorEvent.value = R.string.coolerNotFound
            }
        }
        connectedData.value = false
        // Lighting modes load only on success; after an error the previous list stays published.
        if (coolerResultData.value != null && coolerResultData.value!!.status != ResourceStatus.ERROR) {
            val modes = mutableListOf<LightingMode>()
            track.getSoftModes(coolerName, "lightingMode").forEach { mode ->
                modes.add(LightingMode(mode.softModeId, mode.softModeName, mode.description, mode.relatedSoftModes, mode.isSelected, mode.displayOrder))
            }
            lightingModesData.value = modes
        }
    }
    fun setLightingMode(lightingMode: String) {
        if (coolerName == null) return
        // first throws NoSuchElementException when no loaded mode has this id; a null list gives a
        // null relatedMode.
        val relatedMode = lightingModesData.value?.first { it.lightingModeId == lightingMode }?.relatedSoftModeType
        // Prefer an init mode, then the only mode, then an "on" mode
        val modeType = relatedMode?.firstOrNull { mode -> mode.lowercase(Locale.getDefault()).contains("init") }
            ?: if (relatedMode?.size == 1) relatedMode.single()
            else relatedMode?.firstOrNull { it.lowercase(Locale.getDefault()).contains("on") }
            ?: ""
        // Case-insensitive match; store hours are re-requested before the new mode is sent.
        if (lightingMode.lowercase(Locale.getDefault()) == "lightingmodetimeofday") {
            refreshStoreHours()
        }
        // Sends the mode id plus the chosen type. For related types [A_on, B_init] the pair is
        // [id, B_init], and for the single type [X] it is [id, X]. When relatedMode is null or
        // nothing matches, the pair is [id, ""].
        track.setSoftModes(coolerName!!, listOf(lightingMode, modeType), true)
    }
    fun setLightingPower(lightingControlOption: String, lightingOn: Boolean) {
        if (coolerName == null) return
        val relatedMode = lightingModesData.value?.first { it.lightingModeId == lightingControlOption }?.relatedSoftModeType
        val lightingState = when (lightingOn) {
            // Picks the first related type containing "on" or "off" as the flag asks; if none
            // matches, nothing is sent.
            true -> relatedMode?.firstOrNull { mode -> mode.lowercase(Locale.getDefault()).contains("on") }
            else -> relatedMode?.firstOrNull { mode -> mode.lowercase(Locale.getDefault()).contains("off") }
        }
        if (lightingState != null) {
            track.setSoftModes(coolerName!!, listOf(lightingState), true)
        }
    }
    fun updatePendingHours(id: Int, updatedTime: LocalTime, open: Boolean): Boolean {
        var added: Boolean
        try {
            // This local shadows the base track property; it returns false until a store-hours
            // callback has stored data for the selected cooler.
            val track = storeHoursData.value ?: return false
            // If several steps share the day, the last one is used.
            val coolerHour = track.progressSteps.lastOrNull { hours ->
                hours?.day == id
            } ?: return false
            // The first edit of a day clones the track's step, so the track's object is not
            // modified here. Later edits reuse the same clone, so an open edit and a close edit of
            // one day end up in one entry.
            val storeHours: StoreHours =  when (pendingCoolers.containsKey(id)) {
                true -> pendingCoolers[id]!!
                else -> {
                    val copy = coolerHour.clone()
                    pendingCoolers[id] = copy
                    copy
                }
            }

            if (open) {
                storeHours.openHour = updatedTime.hour
                storeHours.openMinute = updatedTime.minute
            } else {
                storeHours.closeHour = updatedTime.hour
                storeHours.closeMinute = updatedTime.minute
            }
            added = true
        } catch (e: CloneNotSupportedException) {
            Timber.e(e)
            added = false
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e)
            added = false
        }
        return added
    }

    /* ---------------------------------------------- */
    /* ----------- TRACK CALLBACK FUNCTIONS -------- */
    /* ---------------------------------------------- */
    override fun onItemFlagChanged(coolerStoreHours: CoolerTrackProcessingStateInfo, updateView: Boolean) {
        if (coolerName == null) return
        // Unlike onSummaryReceived, this accepts info with empty progressSteps.
        if (coolerStoreHours.coolerName == coolerName)
            storeHoursData.value = coolerStoreHours
    }
    override fun onProgressChanged(coolerState: NamedSetting) {
        if (coolerName != null && coolerState.name == coolerName) {
            // A store-hours update event for the selected cooler triggers a fresh store-hours
            // request.
            if (coolerState.setting == EventType.STORE_HOURS_UPDATED)
                track.refreshStoreHours(coolerName!!, true)
        }
    }
    override fun onSummaryReceived(coolerStoreHours: CoolerTrackProcessingStateInfo) {
        if (coolerName == null) return
        if (coolerStoreHours.coolerName == coolerName && coolerStoreHours.progressSteps.isNotEmpty())
            storeHoursData.value = coolerStoreHours
    }
    override fun onRecordAdded(cooler: CoolerView) {
        if (coolerName == null) return
        if (cooler.id == coolerName) {
            if (active) {
                // Save this cooler, and check the connection status
                coolerResultData.value = Resource.success(cooler)
                // Acts only on a state change. For example, AVAILABLE arriving twice calls
                // enableCooler once.
                if (cooler.raState != lastStatus) {
                    lastStatus = cooler.raState
                    connectedData.value = when (lastStatus) {
                        ConnectionState.CONNECTED -> true
                        ConnectionState.UNAVAILABLE, ConnectionState.BUSY -> false
                        // The return skips the outer assignment, so connectedData is set to false
                        // here. For states outside the listed ones, lastStatus is updated but
                        // connectedData is left unchanged.
                        ConnectionState.AVAILABLE -> {
                            connectedData.value = false
                            enableCooler()
                            return
                        }
                        else -> return
                    }
                }
            } else {
                // Inactive path: a record still enabled but not active is released.
                if (cooler.isEnabled && !cooler.isActive)
                    releaseCooler()
            }
        }
    }
}
