/*
 * Request that carries event-download settings copied once from a TrackRequestBuilder, plus two
 * volatile counters, state and packetsRemaining, so a write on one thread is seen by reads on
 * others. Priority is 1 when highPrecision is set and 5 otherwise. It reports zero retries but
 * isRetryable true.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class TrackRequest extends RequestImpl implements TrackMarker, DeviceSettings {
   private final long timeoutMs;
   private final int batchSize;
   private final boolean gpsEnabled;
   private final boolean continuous;
   private final boolean highPrecision;
   private final boolean keepAlive;
   private final boolean retry;
   private volatile int state;
   /**
    * Packets of the event download still to come, as the cooler last announced them.
    */
   private volatile int packetsRemaining = 1;

   @Override
   public long getTimeoutMillis() {
      return super.getExpiryMillis();
   }

   @Override
   public int getPriority() {
      return this.highPrecision?1:5;
   }

   @Override
   public int getRetryCount() {
      return 0;
   }

   @Override
   public SCSAuthorisation getAuthorisation() {
      return super.getAuthorisation();
   }

   @Override
   public boolean isRetryable() {
      return true;
   }

   public boolean getContinuous() {
      return this.continuous;
   }

   public final int getState() {
      return this.state;
   }

   public final void setState(int state) {
      this.state = state;
   }

   public final int packetsRemaining() {
      return this.packetsRemaining;
   }

   public final void setPacketsRemaining(int packetsRemaining) {
      this.packetsRemaining = packetsRemaining;
   }

   public int getBatchSize() {
      return this.batchSize;
   }

   public boolean getKeepAlive() {
      return this.keepAlive;
   }

   public boolean getRetry() {
      return this.retry;
   }

   public boolean getGpsEnabled() {
      return this.gpsEnabled;
   }

   public long getTimeoutMs() {
      return this.timeoutMs;
   }

   public boolean getHighPrecision() {
      return this.highPrecision;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && Intrinsics.areEqual(TrackRequest.class, other.getClass())) {
         // Equality needs the exact class, RequestImpl's equality, and a matching start address
         // and five flags. batchSize, state and packetsRemaining are ignored, so two requests
         // differing only in those are equal.
         if(super.equals(other) && this.getTimeoutMs() == ((TrackRequest)other).getTimeoutMs() && this.getKeepAlive() == ((TrackRequest)other).getKeepAlive() && this.getHighPrecision() == ((TrackRequest)other).getHighPrecision() && this.getGpsEnabled() == ((TrackRequest)other).getGpsEnabled() && this.getRetry() == ((TrackRequest)other).getRetry() && this.getContinuous() == ((TrackRequest)other).getContinuous()) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Folds the same fields as equals with factor 89, so equal requests hash alike. Boolean hash
      // codes are 1231 for true and 1237 for false, so flipping any flag changes the result.
      return (((((super.hashCode() * 89 + Long.valueOf(this.getTimeoutMs()).hashCode()) * 89 + Boolean.valueOf(this.getKeepAlive()).hashCode()) * 89 + Boolean.valueOf(this.getHighPrecision()).hashCode()) * 89 + Boolean.valueOf(this.getGpsEnabled()).hashCode()) * 89 + Boolean.valueOf(this.getRetry()).hashCode()) * 89 + Boolean.valueOf(this.getContinuous()).hashCode();
   }

   public TrackRequest(TrackRequestBuilder builder) {
      // The events' start address is kept as timeoutMs and their count as batchSize. The five flags
      // hold what the builder asked for: gpsEnabled statistics, continuous events, highPrecision
      // status, keepAlive lifetime counts and retry diagnostics.
      super(builder.getAuthorisation(), builder.getMode(), builder.isEnabled(), builder.getElapsed(), builder.getTimestamp(), "TrackRequest");
      this.timeoutMs = builder.getStartAddress();
      this.batchSize = builder.getCount();
      this.gpsEnabled = builder.isStatsRequested();
      // continuous is set from whether the builder had a start address, not from a flag of its
      // own.
      this.continuous = builder.isStartAddressSet();
      this.highPrecision = builder.isStatusRequested();
      this.keepAlive = builder.isLifetimeCountsRequested();
      this.retry = builder.isDiagnosticsRequested();
      // A new request starts in state 2, while packetsRemaining starts at 1.
      this.state = 2;
   }
}
