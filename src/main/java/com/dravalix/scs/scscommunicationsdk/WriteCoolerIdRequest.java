/*
 * Request that writes a cooler identifier. The builder's label becomes the command name, and the
 * builder itself is kept so getIdentifierType reads its identifier kind on each call. It has
 * priority 12, eight retries and isRetryable false, and getPayload returns the inherited
 * authorisation.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class WriteCoolerIdRequest extends RequestImpl implements Message, DeviceSettings {
   private final CoolerBuilder source;
   /**
    * Never set by the constructor, so it starts at 0 until setState is called.
    */
   private volatile int state;
   private final String coolerId;

   public final int getState() {
      return this.state;
   }

   public final void setState(int state) {
      this.state = state;
   }

   @Override
   public long getTimeoutMillis() {
      return super.getExpiryMillis();
   }

   @Override
   public String getCommandName() {
      return this.coolerId;
   }

   @Override
   public int getPriority() {
      return 12;
   }

   public IdentifierType getIdentifierType() {
      return this.source.getIdentifierName();
   }

   @Override
   public int getRetryCount() {
      return 8;
   }

   @Override
   public SCSAuthorisation getPayload() {
      return super.getAuthorisation();
   }

   @Override
   public boolean isRetryable() {
      return false;
   }

   public WriteCoolerIdRequest(CoolerBuilder builder) {
      super(builder.getAuthorisation(), builder.getMode(), false, 0L, 0L, "WriteCoolerIdRequest");
      this.source = builder;
      this.coolerId = builder.getLabel();
   }
}
