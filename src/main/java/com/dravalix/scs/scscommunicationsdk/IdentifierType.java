/*
 * Maps the four identifier kinds to lowercase text codes and back. fromCode on FACTORY looks the
 * code up in a shared map and returns null for an unknown or differently cased code.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.EnumSet;
import java.util.HashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum IdentifierType {
   MODEL("model"),
   SERIAL("serial"),
   ASSET("asset"),
   BRAND("brand");

   public static final IdentifierType.Factory FACTORY = new IdentifierType.Factory(null);
   private static final HashMap<String, IdentifierType> codeMap = new HashMap<>();
   private final String code;

   /**
    * Returns the live map, so a put by a caller changes later fromCode results.
    */
   public static final HashMap getCodeMap() {
      return codeMap;
   }

   public final String getCode() {
      return this.code;
   }

   private IdentifierType(String code) {
      this.code = code;
   }

   static {
      // The map is filled here rather than in the constructor because the enum constants are built
      // before codeMap exists.
      for (IdentifierType type : EnumSet.allOf(IdentifierType.class)) {
         codeMap.put(type.code, type);
      }
   }

   public static final class Factory {
      public final IdentifierType fromCode(String code) {
         return (IdentifierType)IdentifierType.getCodeMap().get(code);
      }

      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
