/*
 * Names five exception conditions, each declared with an integer code between 0 and 12.
 */
package com.dravalix.scs.scscommunicationsdk;

public enum ExceptionCode {
   NO_ERROR(0),
   ILLEGAL_FUNCTION(1),
   ILLEGAL_DATA_ADDRESS(2),
   ILLEGAL_DATA_VALUE(3),
   NO_ACCESS_RIGHTS(12);

   private ExceptionCode(int code) {
   }
}
