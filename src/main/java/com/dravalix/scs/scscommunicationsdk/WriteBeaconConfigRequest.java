/*
 * Request that writes a beacon configuration taken from a BeaconRequest, with priority 12, seven
 * retries and isRetryable false. A volatile state starts at 1. getState and getCurrentState read
 * the same field, and setState and resetState write it.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class WriteBeaconConfigRequest extends RequestImpl implements ScsCommandCallback, DeviceSettings {
   private final BeaconInfo beaconConfig;
   private volatile int state;

   public final int getState() {
      return this.state;
   }

   public final void setState(int state) {
      this.state = state;
   }

   public final int getCurrentState() {
      return this.state;
   }

   public final void resetState(int state) {
      this.state = state;
   }

   @Override
   public long getTimeoutMillis() {
      return super.getExpiryMillis();
   }

   @Override
   public int getPriority() {
      return 12;
   }

   @Override
   public int getRetryCount() {
      return 7;
   }

   @Override
   public SCSAuthorisation getAuthorisation() {
      return super.getAuthorisation();
   }

   public BeaconInfo getBeaconConfig() {
      return this.beaconConfig;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if(this == other) {
         return true;
      } else if(other != null && Intrinsics.areEqual(WriteBeaconConfigRequest.class, other.getClass())) {
         // The beacon configuration is compared by reference, so two requests holding equal but
         // distinct BeaconInfo objects are not equal.
         if(!super.equals(other) || this.getBeaconConfig() != ((WriteBeaconConfigRequest)other).getBeaconConfig()) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Needs a non-null beacon configuration, since its hashCode is called directly.
      return super.hashCode() * 89 + this.getBeaconConfig().hashCode();
   }

   @Override
   public boolean isRetryable() {
      return false;
   }

   public WriteBeaconConfigRequest(BeaconRequest builder) {
      // The base request always gets false and zero times here, whatever the builder holds.
      super(builder.getAuthorisation(), builder.getMode(), false, 0L, 0L, "WriteBeaconConfigurationRequest");
      this.state = 1;
      this.beaconConfig = builder.getBeaconConfiguration();
   }
}
