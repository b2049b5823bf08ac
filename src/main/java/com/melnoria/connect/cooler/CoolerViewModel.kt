package com.melnoria.connect.cooler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnoria.connect.R
import com.melnoria.connect.model.AlarmStatus
import com.melnoria.connect.model.Fridge
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.melnoria.connect.util.SingleLiveEvent
import com.dravalix.scs.scstracksdk.CoolerImpl
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.TrackMarker
import com.dravalix.scs.scstracksdk.UploadResult
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * The list of the account's coolers for FridgeListFragment, read from the tracker and kept up to date
 * by its record callbacks. While paused (a delete dialog is open) list updates are held back, so the
 * swiped row keeps its index.
 */
class CoolerViewModel(private val scstTrack: ScsTrack) : BaseTrackViewModel(scstTrack) {
  private val coolerListData = MutableLiveData<List<Fridge>>()
  private val messageIdData = SingleLiveEvent<Int>()
  private val emptyStateData = MutableLiveData<Boolean>()
  private val statusData = MutableLiveData<TrackMarker>()
  private var coolers: List<CoolerView> = emptyList()
  private var paused = false

  val coolerList: LiveData<List<Fridge>> get() = coolerListData
  val messageId: LiveData<Int> get() = messageIdData
  val status: LiveData<TrackMarker> get() = statusData

  init {
    scstTrack.addListener(this)
  }

  fun getEmptyState(): LiveData<Boolean> = emptyStateData

  fun hasCoolers(): Boolean {
    return scstTrack.outlets.size > 0
  }

  /**
   * Reloads the list and asks the tracker for a new session; false when the tracker cannot start one
   * (no network or not logged in).
   */
  fun refresh(): Boolean {
    load(scstTrack.coolers)
    return scstTrack.restartSession()
  }

  fun setPaused(paused: Boolean) {
    this.paused = paused
    if (!paused) publish()
  }

  /**
   * Deletes the cooler shown at this index of the list (its outlet is cleared on the server).
   */
  fun deleteCooler(index: Int) {
    val fridge = coolerListData.value?.getOrNull(index) ?: return
    val result = scstTrack.deleteCooler(fridge.fridgeName)
    if (result.source == UploadResult.SUCCESS) {
      load(scstTrack.coolers)
    } else {
      messageIdData.value = R.string.delete_fridge_failed
    }
  }

  override fun onRecordsReceived(coolers: List<CoolerView>) {
    load(coolers)
  }

  override fun onRecordAdded(cooler: CoolerView) {
    load(coolers.filter { it.id != cooler.id } + cooler)
  }

  override fun onStatusReported(scanState: TrackMarker) {
    statusData.value = scanState
  }

  override fun onCleared() {
    scstTrack.removeListener(this)
    super.onCleared()
  }

  private fun load(coolers: List<CoolerView>?) {
    if (coolers == null) return
    this.coolers = coolers
    publish()
  }

  private fun publish() {
    if (paused) return
    coolerListData.value = coolers.map { it.toFridge() }.sortedWith(FridgeSorter.comparator)
    emptyStateData.value = coolers.isEmpty()
  }

  private fun CoolerView.toFridge(): Fridge {
    val alarm = qaState
    // The interface has no scan time; the tracker's own cooler record holds it.
    val scannedAt = (this as? CoolerImpl)?.lastCoolerScannedTimeUtc ?: 0L
    return Fridge(
      id,
      count,
      if (tag.isEmpty()) id else tag,
      latitude,
      AlarmStatus(toLocalDateTime(alarm.lastUpdated), alarm.code, alarm.status, alarm.name, true),
      toLocalDateTime(scannedAt),
      isActive,
      isEnabled,
      note ?: "",
      isLocked
    )
  }

  private fun toLocalDateTime(ms: Long): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault())
}
