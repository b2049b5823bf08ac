/*
 * Integer setting with inclusive bounds and a permission from PermissionedSetting. The constructor
 * refuses bounds or a starting value that break min <= value <= max, and updateValue changes the
 * value only when allowed and returns whether it did.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class IntRangeSetting extends PermissionedSetting implements ReadableSetting {

	private final int max;

	public int getMax() {
		return this.max;
	}

	private final int min;

	public int getMin() {
		return this.min;
	}

	private int value;

	public int getValue() {
		return this.value;
	}

	/**
	 * Writes the value directly, without the permission, change or range checks that updateValue
	 * applies.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public final boolean updateValue(int value) {
		boolean updated;
		// All four tests must hold. For example, with min 0, max 10 and value 5, updateValue(7)
		// returns true, while updateValue(5), updateValue(11) and any call without READ_WRITE
		// permission return false.
		if (this.getPermission() == SettingPermission.READ_WRITE && this.getValue() != value && value >= this.getMin() && value <= this.getMax()) {
			setValue(value);
			updated = true;
		} else {
			updated = false;
		}

		return updated;
	}

	public IntRangeSetting(SettingId settingId, int settingValue, SettingPermission settingPermission, int minValue, int maxValue) {
		super(settingId, settingPermission);
		Intrinsics.checkNotNullParameter(settingId, "settingId");
		Intrinsics.checkNotNullParameter(settingPermission, "settingPermission");
		this.value = settingValue;
		if (!(minValue <= maxValue ? true : false)) {
			throw new IllegalArgumentException("min value is greater than max value"
				.toString());
		}

		if (!(this.getValue() >= minValue && this.getValue() <= maxValue ? true : false)) {
			throw new IllegalArgumentException("settingValue not within the range of provided min and max values"
				.toString());
		}

		this.min = minValue;
		this.max = maxValue;
	}

}
