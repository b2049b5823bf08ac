/*
 * Gives integer codes to SDK event kinds and resolves codes back to constants. The static block
 * copies each constant into codeMap keyed by its code, and both the static fromCode and
 * Companion.fromCode read that map. Codes are not contiguous: 12 and 18 have no constant, so
 * fromCode(12) returns null while fromCode(13) returns SM_STATE_UPDATE_STARTED.
 */
package com.dravalix.scs.scstracksdk;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.Map;

public enum SdkEventType {
   UNIDENTIFIED(0),
   COOLER_CONNECTION_STATE_CHANGED(1),
   COOLER_CONNECTION_FAILED(2),
   COOLER_PROCESSING_PROGRESS(3),
   COOLER_PROCESSING_INCOMPLETE(4),
   COOLER_PROCESSING_COMPLETE(5),
   COOLER_PROCESSING_COMPLETE_NO_NEW_DATA(6),
   COOLER_PROCESSING_INTERRUPTED(7),
   COOLER_DATA_ERROR(8),
   COOLER_FOUND(9),
   BLUETOOTH_ALREADY_DISCONNECTED(10),
   STORE_HOURS_UPDATED(11),
   SM_STATE_UPDATE_STARTED(13),
   SM_STATE_UPDATED(14),
   DATA_ITEMS_RETRIEVED(15),
   COOLER_OUT_OF_RANGE(16),
   SM_STATE_UPDATE_FAILED(17),
   LIGHTING_STYLE_UPDATED(19),
   AUTHORISATION_SUCCESS(20),
   PARAMETER_UPDATED(21),
   GOT_BLOCK_COUNT(22),
   COOLER_ALARM_SETTINGS_UPDATE(23),
   AUTHORISATION_REQUEST_SUCCESS(24),
   COOLER_CONNECTING(25);

   @SuppressLint("UseSparseArrays")
   private static final Map<Integer, SdkEventType> codeMap = new HashMap();
   private final int code;
   public static final SdkEventType.Companion Companion = new Companion(null);

   static {
      SdkEventType[] types = values();
      int index = 0;

      // Codes must be unique, since a duplicate would overwrite the earlier entry and leave that
      // constant unreachable through fromCode.
      for(int count = types.length; index < count; ++index) {
         SdkEventType s = types[index];
         codeMap.put(s.code, s);
      }

   }

   public static final Map getCodeMap() {
      return codeMap;
   }

   public static final SdkEventType fromCode(int code) {
      return Companion.fromCode(code);
   }

   public final int getCode() {
      return this.code;
   }

   private SdkEventType(int code) {
      this.code = code;
   }

   public static final class Companion {
      public final SdkEventType fromCode(int code) {
         return (SdkEventType) SdkEventType.getCodeMap().get(code);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
