/*
 * Decides whether the register's payload passes a bitmask peripheral test. It reads one payload
 * byte, masks it with the test value and compares the result to the expected success value.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class BitmaskValidator extends AbstractRegisterValue {
   public final boolean isBitmaskMatch() {
      RegisterType controller = this.getRegister().getController();
      if(controller == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      ControllerTest test = controller.getPeripheralTest();
      if(test != null) {
         String dataType = test.getDataType();
         // Any other data type, or a missing test, falls through to false; a null data type would
         // throw here.
         if(dataType.equals("bitmask")) {
            byte[] data = this.getData();
            if(data == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            byte[] fullData = this.getData();
            if(fullData == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            // The first four bytes are skipped before the tested byte is read.
            byte[] values = Arrays.copyOfRange(data, 4, fullData.length);
            // The byte sits at raw index 4 + offset*2 and is read signed, so 0xF0 gives -16. With
            // offset 1, byte 0x05, test value 4 and success value 4, 5 & 4 = 4 and the check
            // passes.
            if((Integer.parseInt(Byte.toString(values[test.getOffset() * 2])) & test.getTestValue()) == test.getSuccessResultValue()) {
               return true;
            }
         }
      }

      return false;
   }

   public BitmaskValidator(ControllerRegister register) {
      super(register);
   }
}
