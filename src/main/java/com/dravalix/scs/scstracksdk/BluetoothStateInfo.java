package com.dravalix.scs.scstracksdk;

import g.y.d.k_2;

/**
 * Immutable Bluetooth state: all three fields are final and are set once in the constructor.
 */
public final class BluetoothStateInfo implements BluetoothInfo {

	public BluetoothStateInfo(BluetoothAvailability bluetoothState, String description, boolean enabled) {
		
		k_2.e(bluetoothState, "bluetoothState");
		k_2.e(description, "description");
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
