/*
 * Maps each app type to its wire string and back: toString gives the string, and of or
 * lookup.fromValue resolves a string through a map filled once when the enum class initializes.
 */
package com.dravalix.scs.scstracksdk;

import java.util.HashMap;
import java.util.Map;

public enum AppType {
	ASSET_TRACK("assetTrack"),
	STOREKEEPER("storekeeper");

	public static final AppTypeLookup lookup;
	private static final Map<String, AppType> byValue;

	static {
		lookup = new AppTypeLookup();
		byValue = new HashMap<>();
		AppType[] values = values();
		for(AppType value : values) {
			byValue.put(value.value, value);
		}
	}
	
	private final String value;

	AppType(String value) {
		this.value = value;
	}

	public static final Map byValueMap() {
		return byValue;
	}
	
	@Override
	public String toString() {
		return value;
	}

	public static final class AppTypeLookup {
		private AppTypeLookup() {
		}

		public AppType fromValue(final String value) {
			return (AppType) byValueMap().get(value);
		}
	}

	/**
	 * Matching is exact and case-sensitive: of("storekeeper") gives STOREKEEPER, while
	 * of("Storekeeper") or any unknown string gives null.
	 */
	public static final AppType of(final String value) {
		return lookup.fromValue(value);
	}
}
