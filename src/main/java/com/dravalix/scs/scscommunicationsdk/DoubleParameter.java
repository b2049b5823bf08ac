/*
 * Builds a numeric data item from a parameter's id, display name, order, units, display value and
 * min/max range.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleParameter extends DataItemBase implements DataItem {
   public DoubleParameter(String parameterId, String parameterDisplayName, int displayOrder, String units, String displayValue, double minValue, double maxValue, boolean booleanValue, float floatValue, float secondFloatValue) {
      super();
      this.setDataItemId(parameterId);
      this.setDataItemDisplayName(parameterDisplayName);
      this.setDisplayOrder(displayOrder);
      // Units must be non-null. A null throws after id, name and order are already set, so no item
      // is returned.
      if(units != null) {
         this.setUnits(units);
         this.setDisplayValue(displayValue);
         this.setMinValue(minValue);
         this.setMaxValue(maxValue);
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }
}
