/*
 * Mutable holder for one packet's status, timing, port, length, payload, checksum and link flags,
 * with no validation or synchronisation. Ten of the twelve fields have setters. ready and
 * connected have only getters and, as private fields nothing in this class assigns, always read
 * false. length is stored separately and is not tied to payload's size.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class PacketData {
   private int status;
   private long timestamp;
   private int port;
   private int length;
   private byte[] payload;
   private byte[] checksum;
   private boolean ready;
   private boolean acknowledged;
   private boolean connected;
   private boolean encrypted;
   private int retryCount;
   private boolean closed;

   public final int getStatus() {
      return this.status;
   }

   /**
    * Any int is accepted; no range is checked.
    */
   public final void setStatus(int status) {
      this.status = status;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final int getPort() {
      return this.port;
   }

   public final void setPort(int port) {
      this.port = port;
   }

   public final boolean isAcknowledged() {
      return this.acknowledged;
   }

   public final void setAcknowledged(boolean acknowledged) {
      this.acknowledged = acknowledged;
   }

   public final boolean isClosed() {
      return this.closed;
   }

   public final void setClosed(boolean closed) {
      this.closed = closed;
   }

   public final int getRetryCount() {
      return this.retryCount;
   }

   public final void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public final int getLength() {
      return this.length;
   }

   public final void setLength(int length) {
      this.length = length;
   }

   public final byte[] getPayload() {
      return this.payload;
   }

   /**
    * The array reference is stored as given, so later changes the caller makes to the array show
    * through getPayload.
    */
   public final void setPayload(byte[] payload) {
      this.payload = payload;
   }

   public final byte[] getChecksum() {
      return this.checksum;
   }

   /**
    * Stored by reference, like the payload.
    */
   public final void setChecksum(byte[] checksum) {
      this.checksum = checksum;
   }

   public final boolean isReady() {
      return this.ready;
   }

   public final boolean isConnected() {
      return this.connected;
   }

   public final boolean isEncrypted() {
      return this.encrypted;
   }

   public final void setEncrypted(boolean encrypted) {
      this.encrypted = encrypted;
   }
}
