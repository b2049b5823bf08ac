/*
 * Turns ScsTrack callbacks into LiveData for the UI: screen navigation events, the user's name and
 * store-owner role, Bluetooth availability, and a map of active cooler alarms keyed by cooler tag.
 * The view model registers itself as a listener in init and unregisters in onCleared. When
 * notifications are allowed, onRecordAdded adds, replaces or drops the alarm for one cooler.
 * onRecordsReceived removes alarms for coolers that are no longer reported. Both edit the same map
 * in place and then post it again so observers see the change.
 */
package com.melnoria.connect.ui.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melnoria.connect.model.AlarmStatus
import com.melnoria.connect.util.SingleLiveEvent
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.ValueSource
import com.dravalix.scs.scstracksdk.ActivationStatus
import com.dravalix.scs.scstracksdk.BluetoothAvailability
import com.dravalix.scs.scstracksdk.BluetoothInfo
import com.dravalix.scs.scstracksdk.UploadResult
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.UserInfo
import com.dravalix.scs.scstracksdk.StateFlag
import com.dravalix.scs.scstracksdk.SettingId
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class CoolerAlarmViewModel(private val scstTrack: ScsTrack) : BaseTrackViewModel(scstTrack) {
  private val pageEventsData = SingleLiveEvent<Screen>()
  private val coolerAlarmsData = MutableLiveData<Map<String, AlarmStatus>>()
  private val userNameData = MutableLiveData<String>()
  private val isStoreOwnerData = MutableLiveData<Boolean>()
  private val bluetoothAvailableData = MutableLiveData<Boolean>()
  /**
   * Read in init and refreshed only by reloadNotificationSetting, so a changed setting has no
   * effect here until that method is called.
   */
  private var allowNotifications: StateFlag

  val pageEvents: LiveData<Screen> get() = pageEventsData
  val coolerAlarms: LiveData<Map<String, AlarmStatus>> get() = coolerAlarmsData
  val userName: LiveData<String> get() = userNameData
  val storeOwner: LiveData<Boolean> get() = isStoreOwnerData
  val bluetoothAvailable: LiveData<Boolean> get() = bluetoothAvailableData

  init {
    scstTrack.addListener(this)
    updateUserDetails(scstTrack.localUserDetails)
    // Starting with a HashMap keeps the MutableMap casts in onRecordsReceived() and onRecordAdded() valid. Every map posted
    // here must stay mutable.
    coolerAlarmsData.value = HashMap()
    allowNotifications = scstTrack.getParameter<StateFlag>(SettingId.ALLOW_NOTIFICATIONS)
    bluetoothAvailableData.value = scstTrack.isBluetoothOk
  }

  private fun updateUserName(userDetails: ValueSource<UserInfo>) {
    // Only the name is refreshed here, and the store-owner flag keeps its value from init. A
    // result other than SUCCESS leaves both values unchanged.
    if (userDetails.source == UploadResult.SUCCESS) userNameData.value = userDetails.value!!.userName
  }

  private fun updateUserDetails(userDetails: ValueSource<UserInfo>) {
    if (userDetails.source == UploadResult.SUCCESS) {
      userNameData.value = userDetails.value!!.userName
      // This is an exact, case-sensitive match on the role string.
      isStoreOwnerData.value = userDetails.value!!.userRole == "storeOwner"
    }
  }

  override fun onCleared() {
    // Paired with the addListener call in init.
    scstTrack.removeListener(this)
    super.onCleared()
  }

  fun refreshTrack() {
    scstTrack.restartSession()
  }

  fun reloadNotificationSetting() {
    allowNotifications = scstTrack.getParameter<StateFlag>(SettingId.ALLOW_NOTIFICATIONS)
  }

  fun stopTracking() {
    scstTrack.endSession()
  }

  /**
   * If isActivated is false, the result is APP_ACCESS. Otherwise a verified PIN leads to MAIN, a hasUserSession()
   * result leads to ENTER_PIN, and anything else leads to SET_PIN.
   */
  fun updatePage(pinVerified: Boolean) {
    pageEventsData.value = when {
      scstTrack.isActivated -> when {
        pinVerified -> Screen.MAIN
        scstTrack.hasUserSession() -> Screen.ENTER_PIN
        else -> Screen.SET_PIN
      }
      else -> Screen.APP_ACCESS
    }
  }

  fun hasCoolers(): Boolean {
    return scstTrack.outlets.size > 0
  }

  override fun onRecordsReceived(coolers: List<CoolerView>) {
    super.onRecordsReceived(coolers)
    val updates = coolerAlarmsData.value as MutableMap<String, AlarmStatus>
    var updated = false
    // The loop walks a copy of the keys so that removing entries does not change the collection
    // being traversed. For example, if the map holds tags A and B and coolers contains only B, A
    // is removed and the map is posted again.
    updates.keys.toList().forEach { tag ->
      val cooler = coolers.firstOrNull { it.tag == tag }
      if (cooler == null) {
        updates.remove(tag)
        updated = true
      }
    }
    // The same instance is posted again only when something was removed, so observers are not
    // woken when nothing changed.
    if (updated) coolerAlarmsData.value = updates
  }

  override fun onRecordAdded(cooler: CoolerView) {
    // While notifications are disabled, incoming records leave the alarm map as it is.
    if (allowNotifications.isEnabled) {
      val alarmInfo = cooler.qaState
      val updates = coolerAlarmsData.value
      // A missing or empty map is replaced with a new HashMap. A code of 0 is treated as no alarm,
      // as in the removal branch below, so nothing is stored for it.
      if (updates.isNullOrEmpty()) {
        if (cooler.qaState.code != 0) {
          cooler.tag
          cooler.qaState.code
          val newAlarms = HashMap<String, AlarmStatus>()
          // lastUpdated is read as epoch milliseconds and converted to the device's time zone, and
          // true is passed for every new or changed alarm.
          newAlarms[cooler.tag] = AlarmStatus(
            LocalDateTime.ofInstant(Instant.ofEpochMilli(alarmInfo.lastUpdated), ZoneId.systemDefault()),
            alarmInfo.code, alarmInfo.status, alarmInfo.name, true)
          coolerAlarmsData.value = newAlarms
        }
      } else {
        val alarmStatus = coolerAlarmsData.value!![cooler.tag]
        val updatedAlarms = coolerAlarmsData.value as MutableMap<String, AlarmStatus>
        // A write happens only for a new tag or a changed code, so repeated reports of the same
        // code keep the first timestamp. For example, with a stored code of 3, an incoming 3 does
        // nothing, 5 replaces the entry and 0 removes it.
        if (alarmStatus == null || alarmStatus.alarmCode != alarmInfo.code) {
          if (alarmInfo.code == 0) {
            updatedAlarms.remove(cooler.tag)
          } else {
            updatedAlarms[cooler.tag] = AlarmStatus(
              LocalDateTime.ofInstant(Instant.ofEpochMilli(alarmInfo.lastUpdated), ZoneId.systemDefault()),
              alarmInfo.code, alarmInfo.status, alarmInfo.name, true)
          }
          // The cast above holds because every map posted to coolerAlarmsData in this class is a
          // HashMap.
          coolerAlarmsData.value = updatedAlarms
        }
      }
    }
  }

  override fun onConfigChanged(state: ActivationStatus) {
    when (state) {
      // Deactivation tells the UI to close, an account update refreshes only the user name, and
      // every other state is ignored.
      ActivationStatus.DEACTIVATED -> pageEventsData.value = Screen.CLOSE_APP
      ActivationStatus.ACCOUNT_UPDATED -> updateUserName(scstTrack.localUserDetails)
      else -> {}
    }
  }

  override fun onSettingsChanged(state: BluetoothInfo) {
    // Every availability other than BLUETOOTH_DISABLED counts as available.
    bluetoothAvailableData.value = when (state.availability) {
      BluetoothAvailability.BLUETOOTH_DISABLED -> false
      else -> true
    }
  }
}
