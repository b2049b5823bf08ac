package com.melnoria.connect.ui.unclaimedFridges

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.dravalix.scs.scstracksdk.ProximitySignal
import com.dravalix.scs.scstracksdk.ScsTrack

/**
 * The coolers in range that the account does not own yet, as the tracker's scan reports them
 * (cooler name -> latest signal).
 */
class UnclaimedFridgesViewModel(private val scstTrack: ScsTrack) : BaseTrackViewModel(scstTrack) {
  private val fridges: LiveData<Map<String, ProximitySignal>> = scstTrack.nearbyCoolers
  private val scanningState = MutableLiveData<Boolean>()

  fun getFridges(): LiveData<Map<String, ProximitySignal>> = fridges

  fun getScanningState(): LiveData<Boolean> = scanningState

  /**
   * Asks the tracker for a fresh scan of the coolers in range.
   */
  fun startScanning() {
    scstTrack.nearbyCoolers
    scanningState.value = true
  }

  /**
   * True when the cooler has dropped out of the scan results or has been claimed meanwhile.
   */
  fun isFridgeUnavailable(fridgeName: String): Boolean {
    return fridges.value?.containsKey(fridgeName) != true || scstTrack.getCooler(fridgeName) != null
  }
}
