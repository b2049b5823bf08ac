/*
 * Value holder for a cooler's identifiers and beacon settings, compared, hashed and printed over
 * all nine fields. Only six fields have getters; controllerSerial, rotation and advInterval are
 * reachable only through equals, hashCode and toString.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerIdentifierUpdate {
   private int oemId;
   private int bottlerId;
   private int brandId;
   private String controllerSerial;
   private String oemSerial;
   private String beaconUuid;
   private String bottlerAsset;
   private int rotation;
   private int advInterval;

   public final int getOemId() {
      return this.oemId;
   }

   public final String getOemSerial() {
      return this.oemSerial;
   }

   public final int getBottlerId() {
      return this.bottlerId;
   }

   public final int getBrandId() {
      return this.brandId;
   }

   public final String getBeaconUuid() {
      return this.beaconUuid;
   }

   public final String getBottlerAsset() {
      return this.bottlerAsset;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this != other) {
         // The same instance skips this block and is equal at once. A break out of the labelled
         // block reaches the true result, while falling out of it after a failed type or field
         // check returns false.
         matched: {
            if(other instanceof CoolerIdentifierUpdate) {
               CoolerIdentifierUpdate update = (CoolerIdentifierUpdate)other;
               // Strings are compared with Intrinsics.areEqual, so two nulls count as equal while
               // null and a non-null string do not.
               if(this.oemId == update.oemId && this.bottlerId == update.bottlerId && this.brandId == update.brandId && Intrinsics.areEqual(this.controllerSerial, update.controllerSerial) && Intrinsics.areEqual(this.oemSerial, update.oemSerial) && Intrinsics.areEqual(this.beaconUuid, update.beaconUuid) && Intrinsics.areEqual(this.bottlerAsset, update.bottlerAsset) && this.rotation == update.rotation && this.advInterval == update.advInterval) {
                  break matched;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public int hashCode() {
      // Each field is folded in with factor 31 in declaration order, null strings add 0, and int
      // overflow wraps silently. With every field zero or null the hash is 0, with only
      // advInterval set to 1 it is 1, and with only rotation set to 1 it is 31.
      int result = ((this.oemId * 31 + this.bottlerId) * 31 + this.brandId) * 31;
      String controllerSerial = this.controllerSerial;
      result = (result + (controllerSerial != null ? controllerSerial.hashCode() : 0)) * 31;
      String oemSerial = this.oemSerial;
      result = (result + (oemSerial != null ? oemSerial.hashCode() : 0)) * 31;
      String beaconUuid = this.beaconUuid;
      result = (result + (beaconUuid != null ? beaconUuid.hashCode() : 0)) * 31;
      String bottlerAsset = this.bottlerAsset;
      return ((result + (bottlerAsset != null ? bottlerAsset.hashCode() : 0)) * 31 + this.rotation) * 31 + this.advInterval;
   }

   @Override
   public String toString() {
      // The printed labels for beaconUuid and advInterval are beacon_uuid and adv_int, not the
      // field names.
      return "CoolerIdentifierUpdate(oemId=" + this.oemId + ", bottlerId=" + this.bottlerId + ", brandId=" + this.brandId + ", controllerSerial=" + this.controllerSerial + ", oemSerial=" + this.oemSerial + ", beacon_uuid=" + this.beaconUuid + ", bottlerAsset=" + this.bottlerAsset + ", rotation=" + this.rotation + ", adv_int=" + this.advInterval + ")";
   }
}
