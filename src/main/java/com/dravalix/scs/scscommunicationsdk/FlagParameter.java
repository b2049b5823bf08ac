/*
 * Builds a data item holding a display order, units and display value. Construction throws a
 * null-pointer exception when units is null, after the order has been set.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class FlagParameter extends DataItemBase implements DataItem {
   public FlagParameter(int displayOrder, String units, String displayValue, boolean firstFlag, boolean secondFlag) {
      super();
      this.setDisplayOrder(displayOrder);
      if(units != null) {
         this.setUnits(units);
         this.setDisplayValue(displayValue);
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }
}
