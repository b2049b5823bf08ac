/*
 * Long-valued setting with a permission from PermissionedSetting and inclusive min and max bounds;
 * a setting built without bounds gets -1 for both. updateValue is the only way to change the value
 * after construction, and it returns whether it did.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class LongRangeSetting extends PermissionedSetting implements CoolerCommand {

	private long min;

	public long getMin() {
		return this.min;
	}

	private long max;

	public long getMax() {
		return this.max;
	}

	private long value;

	public long getValue() {
		return this.value;
	}

	public final boolean updateValue(long value) {
		boolean updated;
		// Same rule as IntRangeSetting: READ_WRITE permission, a different value, and min <= value
		// <= max. With both bounds at -1, as the three-argument constructor leaves them, only -1
		// passes the range test.
		if (this.getPermission() == SettingPermission.READ_WRITE && this.getValue() != value && value >= this.getMin() && value <= this.getMax()) {
			this.value = value;
			updated = true;
		} else {
			updated = false;
		}

		return updated;
	}

	public LongRangeSetting(SettingId settingId, long settingValue, SettingPermission settingPermission) {
		super(settingId, settingPermission);
		Intrinsics.checkNotNullParameter(settingId, "settingId");
		Intrinsics.checkNotNullParameter(settingPermission, "settingPermission");
		this.min = -1L;
		this.max = -1L;
		this.value = settingValue;
	}

	public LongRangeSetting(SettingId settingId, long settingValue, SettingPermission settingPermission, long minValue, long maxValue) {
		super(settingId, settingPermission);
		Intrinsics.checkNotNullParameter(settingId, "settingId");
		Intrinsics.checkNotNullParameter(settingPermission, "settingPermission");
		// Bounds start at -1 and are replaced only after both checks pass; a failed check throws
		// IllegalArgumentException.
		this.min = -1L;
		this.max = -1L;
		if (!(minValue <= maxValue ? true : false)) {
			throw new IllegalArgumentException("min value is greater than max value"
				.toString());
		}

		if (!(settingValue >= minValue && settingValue <= maxValue ? true : false)) {
			throw new IllegalArgumentException("settingValue not within the range of provided min and max values"
				.toString());
		}

		this.value = settingValue;
		this.min = minValue;
		this.max = maxValue;
	}

}
