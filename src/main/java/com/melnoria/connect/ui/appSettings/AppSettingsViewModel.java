/*
 * Exposes two settings of an ScsTrack instance as LiveData. refresh reads both settings and
 * publishes them. The setters write straight to ScsTrack and leave the LiveData alone, so
 * observers see a new value only after the next refresh.
 */
package com.melnoria.connect.ui.appSettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.SensorReading;
import com.dravalix.scs.scstracksdk.SettingId;
import com.dravalix.scs.scstracksdk.StateFlag;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettingsViewModel extends ViewModel {
   private final ScsTrack track;
   private MutableLiveData<Boolean> allowNotifications;
   private MutableLiveData<Float> costKwh;

   /**
    * Both LiveData start without a value until refresh is called.
    */
   public AppSettingsViewModel(ScsTrack scstTrack) {
      super();
      Intrinsics.checkNotNullParameter(scstTrack, "scstTrack");
      this.track = scstTrack;
      this.allowNotifications = new MutableLiveData<>();
      this.costKwh = new MutableLiveData<>();
   }

   public final LiveData<Boolean> getAllowNotifications() {
      return this.allowNotifications;
   }

   public final LiveData<Float> getCostKwh() {
      return this.costKwh;
   }

   public final void refresh() {
      // The casts require getParameter to return a StateFlag and a SensorReading for these ids.
      // Any other type throws ClassCastException before either LiveData is updated.
      StateFlag allowFlag = (StateFlag)this.track.getParameter(SettingId.ALLOW_NOTIFICATIONS);
      SensorReading costReading = (SensorReading)this.track.getParameter(SettingId.COST_KWH);
      // LiveData.setValue has to run on the main thread, so refresh must be called from there.
      this.allowNotifications.setValue(allowFlag.isEnabled());
      this.costKwh.setValue(costReading.getValue());
   }

   public final void setAllowNotifications(boolean allow) {
      this.track.setParameter(SettingId.ALLOW_NOTIFICATIONS, allow);
   }

   public final void setCostKwh(float cost) {
      this.track.setParameter(SettingId.COST_KWH, cost);
   }
}
