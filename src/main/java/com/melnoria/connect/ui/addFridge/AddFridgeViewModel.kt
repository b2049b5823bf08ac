/*
 * Runs the add-fridge claim against track and reports each step and its outcome through LiveData.
 * The onSessionStarted callback accepts a session only when its cooler name starts with the same
 * characters as the requested name; it then publishes the connected cooler models and the selected
 * fridge. After claimCooler, the result arrives through onNamedFlagChanged, onMessage or
 * onProgressChanged, which write claimSuccess or claimResult. The view model registers as a track
 * listener in init and removes itself in onCleared.
 */
package com.melnoria.connect.ui.addFridge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnoria.connect.model.ErrorCode
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.melnoria.connect.ui.shared.StorageAction
import com.melnoria.connect.util.SingleLiveEvent
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.ServerInfo
import com.dravalix.scs.scstracksdk.CoolerIdentifiers
import com.dravalix.scs.scstracksdk.ConnectionInfo
import com.dravalix.scs.scstracksdk.EventType
import com.dravalix.scs.scstracksdk.NamedSetting

/**
 * The claim flow runs in order: retrieveFridge sets fridgeName, then callback onSessionStarted selects the
 * fridge, then claimCooler can run.
 */
class AddFridgeViewModel(scstTrack: ScsTrack) : BaseTrackViewModel(scstTrack) {

    private val _coolerModels = MutableLiveData<List<ConnectionInfo>>()
    private val _controllers = MutableLiveData<List<ServerInfo>>()
    private val _claimSuccess = SingleLiveEvent<Boolean>()
    private val _selectedFridge = MutableLiveData<CoolerIdentifiers>()
    private val _claimResult = SingleLiveEvent<ErrorCode>()

    private lateinit var fridgeName: String
    /**
     * RETRIEVE during lookup and SAVE once a claim starts; read from outside through action.
     */
    private var currentAction: StorageAction = StorageAction.RETRIEVE

    val coolerModels: LiveData<List<ConnectionInfo>> = _coolerModels
    val controllers: LiveData<List<ServerInfo>> = _controllers
    val claimSuccess: LiveData<Boolean> = _claimSuccess
    val selectedFridge: LiveData<CoolerIdentifiers> = _selectedFridge
    val claimResult: LiveData<ErrorCode> = _claimResult
    val action: StorageAction
        get() = currentAction


    init {
        // Filled once from outlets at construction; nothing here refreshes it later.
        _controllers.value = scstTrack.outlets
        scstTrack.addListener(this)
    }

    override fun onCleared() {
        track.removeListener(this)
        super.onCleared()
    }

    fun retrieveFridge(fridgeName: String) {
        currentAction = StorageAction.RETRIEVE
        // Must be set before callback onSessionStarted runs, which reads this lateinit field.
        this.fridgeName = fridgeName
        track.connectCooler(fridgeName)
    }

    fun claimCooler(fridgeName: String, localFridgeName: String,
                    fridgeModel: String, serialNumber: String, venue: String) {

        // Needs a selected fridge from onSessionStarted; the !! throws if no session has matched
        // yet.
        val current_controller = _selectedFridge.value!!.assetNumber
        currentAction = StorageAction.SAVE

        // The claimed state is read at once from the returned value; if the cooler is already
        // claimed, the claim is reported as an error and never sent.
        if (track.isCoolerClaimed(fridgeName).value!! == true)
            _claimResult.value = ErrorCode.FRIDGE_ALREADY_CLAIMED
        else {
            val current = _selectedFridge.value ?: return
            // Compares the user's entries with the cooler's own values; for example, a stored
            // serial "A1" and an entered "A2" make isVisualIDChanged true.
            val isVisualIDChanged = current.serialNumber != serialNumber
            val isModelChanged = current.modelCode != fridgeModel

            // Passes the first 10 characters of the cooler name; a shorter name makes substring
            // throw.
            track.claimCooler(fridgeName, current.coolerName.substring(0, 10), localFridgeName,
                    fridgeModel, serialNumber, venue, isVisualIDChanged,
                    isModelChanged, true)
        }
    }

    override fun onSessionStarted(coolerIdentifiers: CoolerIdentifiers) {
        // The range 0..10 takes 11 characters, so "ABCDEFGHIJK-1" and "ABCDEFGHIJK-2" count as the
        // same fridge; either name shorter than 11 characters throws.
        if (coolerIdentifiers.coolerName.substring(0..10) ==
                fridgeName.substring(0..10)) {
            // Only models whose isConnected is true are kept.
            _coolerModels.value =
                    track.getCoolerModels(coolerIdentifiers.modelCode)
                            .filter { method -> method.isConnected }
            _selectedFridge.value = coolerIdentifiers
        }
    }

    override fun onNamedFlagChanged(controllerId: String, flag: Boolean) {
        // A false flag always means failure; a true flag counts as success only when the
        // controllerId prefix matches the selected fridge.
        if (!flag)
            _claimResult.value = ErrorCode.CLAIM_COOLER_FAILED
        else {
            if (controllerId.substring(0..10) == _selectedFridge.value!!.coolerName.substring(0..10))
                _claimSuccess.value = flag
            else _claimResult.value = ErrorCode.CLAIM_COOLER_FAILED
        }
    }


    override fun onMessage(controllerId: String) {
        // Every message is reported as a Bluetooth failure, whatever controllerId it carries.
        _claimResult.value = ErrorCode.BLUETOOTH_CONNECTION_FAILED
    }

    override fun onProgressChanged(coolerState: NamedSetting) {
        super.onProgressChanged(coolerState)
        // Only these two events become errors; all other settings are handled by super alone.
        when (coolerState.setting) {

            EventType.COOLER_CONNECTION_FAILED,
            EventType.BLUETOOTH_ALREADY_DISCONNECTED ->
                _claimResult.value = ErrorCode.BLUETOOTH_CONNECTION_FAILED
            else -> {}
        }
    }


}
