/*
 * Immutable BluetoothInfo value that holds an availability state, a description string and an
 * enabled flag, all fixed at construction. The three getters return those fields, and getAddress
 * returns the description.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothStateInfo implements BluetoothInfo {

	public BluetoothStateInfo(BluetoothAvailability bluetoothState, String description, boolean enabled) {
		
		// Kotlin null checks reject a null state or description before any field is set.
		Intrinsics.checkNotNullParameter(bluetoothState, "bluetoothState");
		Intrinsics.checkNotNullParameter(description, "description");
		this.bluetoothState = bluetoothState;
		this.description = description;
		this.enabled = enabled;
	}

    @Override
    public BluetoothAvailability getAvailability() {
        return this.bluetoothState;
    }

    private final BluetoothAvailability bluetoothState;
	private final String description;
	private final boolean enabled;

	@Override
	public String getAddress() {
		return description;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

}
