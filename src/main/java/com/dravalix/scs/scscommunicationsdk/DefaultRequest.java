/*
 * A request with fixed settings: priority 0, ten retries, retryable, and a timeout taken from the
 * inherited expiry. It adds only a volatile cachedValue, which plays no part in equals or
 * hashCode, so equality rests on the exact class plus RequestImpl's own comparison.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultRequest extends RequestImpl implements ResponseMarker, DeviceSettings {
   private volatile int cachedValue;

   @Override
   public long getTimeoutMillis() {
      return super.getExpiryMillis();
   }

   @Override
   public int getPriority() {
      return 0;
   }

   @Override
   public int getRetryCount() {
      return 10;
   }

   @Override
   public SCSAuthorisation getAuthorisation() {
      return super.getAuthorisation();
   }

   @Override
   public boolean isRetryable() {
      return true;
   }

   public final int getCachedValue() {
      return this.cachedValue;
   }

   public final void setCachedValue(int cachedValue) {
      this.cachedValue = cachedValue;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         return other != null && Intrinsics.areEqual(DefaultRequest.class, other.getClass())?super.equals(other):false;
      }
   }

   @Override
   public int hashCode() {
      return super.hashCode();
   }

   protected DefaultRequest() {
      // The base request is built with a null authorisation and name, mode 0, false and zero
      // times. The constructor is protected in a final class, so instances can only be made from
      // within this package.
      super((SCSAuthorisation)null, 0, false, 0L, 0L, (String)null);
   }
}
