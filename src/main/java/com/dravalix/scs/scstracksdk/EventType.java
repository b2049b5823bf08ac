/*
 * Lists SDK event kinds, each bound to a fixed integer code, with a static map that turns a code
 * back into its constant through Companion.fromCode.
 */
package com.dravalix.scs.scstracksdk;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.EnumSet;
import java.util.HashMap;

public enum EventType {

	/**
	 * Codes are explicit and have gaps at 12 and 18, so code and ordinal differ from
	 * SM_STATE_UPDATE_STARTED onward.
	 */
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

	public static final Companion Companion = new Companion(null);
	@SuppressLint({"UseSparseArrays"})
	private static final HashMap<Integer, EventType>
			codeMap = new HashMap<>();

	private final int code;

	static {
		// The enum constants exist before this static block runs, and codeMap is initialised first
		// because its declaration comes before the block.
		for (EventType eventType : EnumSet.allOf(EventType.class)) {
			codeMap.put(eventType.code, eventType);
		}
	}

	private EventType(int code) {
		this.code = code;
	}

	/**
	 * Returns the live map, so any change made through it alters what fromCode returns.
	 */
	public static final HashMap
			getCodeMap() {
		return codeMap;
	}

	public static final class Companion {
		/**
		 * HashMap.get gives null for a code with no constant, such as 12 or 18.
		 */
		public final EventType fromCode(int code) {
			return (EventType) EventType.getCodeMap().get(code);
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
