/*
 * Immutable snapshot of one cooler download, exposed through CoolerDataSource getters: names,
 * bottler id, status, timestamps and connection flag. Events and statistics are not held in these
 * fields; toString reads them through getEvents and getStatistics.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Arrays;
import java.util.List;

public abstract class CoolerResult implements CoolerDataSource {
   private final int status;
   private final long timestamp;
   private final String scsCoolerName;
   private final String bottlerAssetName;
   private final int bottlerId;
   private final String downloadTime;
   private final String connectionTime;
   private final boolean connected;

   @Override
   public final String getCoolerName() {
      return this.scsCoolerName;
   }

   @Override
   public final String getBottlerAssetName() {
      return this.bottlerAssetName;
   }

   @Override
   public final int getBottlerId() {
      return this.bottlerId;
   }

   @Override
   public final int getStatus() {
      return this.status;
   }

   @Override
   public final boolean isConnected() {
      return this.connected;
   }

   @Override
   public final String getDownloadTime() {
      return this.downloadTime;
   }

   @Override
   public final String getConnectionTime() {
      return this.connectionTime;
   }

   @Override
   public final long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public String toString() {
      String format = "Collected %s events and %s sets of statistics.";
      Object[] args = new Object[]{Integer.valueOf(this.getEvents().size()), Integer.valueOf(this.getStatistics().size())};
      String result = String.format(format, Arrays.copyOf(args, args.length));
      return result;
   }

   public CoolerResult(String scsCoolerName, String bottlerAssetName, int bottlerId, List<? extends CoolerStats> stats, List<? extends CoolerEventEntry> coolerEvents, long timestamp, String connectionTime, String downloadTime, boolean connected, int status) {
      this.scsCoolerName = scsCoolerName;
      this.bottlerAssetName = bottlerAssetName;
      this.bottlerId = bottlerId;
      this.timestamp = timestamp;
      this.connectionTime = connectionTime;
      this.downloadTime = downloadTime;
      this.connected = connected;
      this.status = status;
   }
}
