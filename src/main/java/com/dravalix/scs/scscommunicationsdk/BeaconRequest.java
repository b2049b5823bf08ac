/*
 * Adds a beacon configuration to an authorised session and turns the object into a
 * WriteBeaconConfigRequest through createResponse. setBeaconConfiguration returns this, so calls
 * can be chained. It must run before getBeaconConfiguration, which throws an
 * uninitialized-property exception while the field is still null.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class BeaconRequest extends AuthorisedSession {
   private BeaconInfo beaconConfiguration;

   public final BeaconInfo getBeaconConfiguration() {
      BeaconInfo configuration = this.beaconConfiguration;
      if(configuration == null) {
         Intrinsics.throwUninitializedPropertyAccessException("beaconConfiguration");
         throw null;
      }

      return configuration;
   }

   public final BeaconRequest setBeaconConfiguration( BeaconInfo beaconConfiguration) {
      Intrinsics.checkParameterIsNotNull(beaconConfiguration, "beaconConfiguration");
      this.beaconConfiguration = beaconConfiguration;
      return this;
   }

   public final ScsCommandCallback createResponse() {
      return new WriteBeaconConfigRequest(this);
   }

   public BeaconRequest( SCSAuthorisation authorisation,  long expiryMillis,  boolean debugEnabled,  int maxDistance) {
      super(authorisation, expiryMillis, debugEnabled, maxDistance);
      // The superclass constructor has already received authorisation by the time this check runs,
      // so a null value reaches it before being rejected.
      Intrinsics.checkParameterIsNotNull(authorisation, "authorisation");
   }
}
