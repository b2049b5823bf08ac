/*
 * Holds a cooler name and an integer processing type as an immutable value whose equality, hash
 * and text form use only those two fields. Items built with the same name and type compare equal
 * and hash alike whatever timestamp was passed, so a set or a contains check treats them as one
 * entry.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CoolerProcessingQueueItem {
   private final String coolerName;
   private final int processingType;

   public final String getCoolerName() {
      return this.coolerName;
   }

   public final int getType() {
      return this.processingType;
   }

   public CoolerProcessingQueueItem(String coolerName, int processingType, long timestamp) {
      this.coolerName = coolerName;
      this.processingType = processingType;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && Intrinsics.areEqual(CoolerProcessingQueueItem.class, other.getClass())) {
         CoolerProcessingQueueItem that = (CoolerProcessingQueueItem)other;
         // Only type and name are compared; Intrinsics.areEqual lets two null names match, and the
         // getClass check above admits exact instances only.
         return(this.processingType != that.processingType || !Intrinsics.areEqual(this.coolerName, that.coolerName) ) ? false : true;
      } else {
         return false;
      }
   }

   public int hashCode() {
       return Objects.hash(this.coolerName, processingType);
   }

   public String toString() {
      return "CoolerProcessingQueueItem{coolerName='" + this.coolerName + "', processingType=" + this.processingType + "}";
   }
}
