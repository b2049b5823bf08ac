/*
 * Fluent builder for a request that writes a cooler identifier; the identifier type must be set
 * before build, and the label may not be empty.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class CoolerBuilder extends AuthorisedSession {
   private IdentifierType identifierName;
   private String label;

   /**
    * Without an identifier type build throws IllegalStateException; the request reads its fields
    * from this builder.
    */
   public final Message build() {
      IdentifierType name = this.identifierName;
      if (name != null) {
         return new WriteCoolerIdRequest(this);
      } else {
         throw new IllegalStateException();
      }
   }

   public final CoolerBuilder setIdentifierName(IdentifierType name) {
      this.identifierName = name;
      return this;
   }

   public final IdentifierType getIdentifierName() {
      return this.identifierName;
   }

   public final CoolerBuilder setLabel(String value) {
      // Only the empty string is refused; null passes and clears the label.
      if (!"".equals(value)) {
         this.label = value;
         return this;
      } else {
         throw new IllegalArgumentException("Failed requirement.");
      }
   }

   public final String getLabel() {
      return this.label;
   }

   public CoolerBuilder(SCSAuthorisation authorisation, long expire, boolean flag, int value) {
      super(authorisation, expire, flag, value);
   }
}
