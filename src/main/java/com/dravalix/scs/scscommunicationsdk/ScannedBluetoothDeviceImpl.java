/*
 * Immutable record of one Bluetooth scan result, holding the device, a name string, signal
 * strength, scan time, and validity, category and support flags. Instances compare by every stored
 * field and print the scan time as a time of day. They are Parcelable, so writeToParcel and the
 * nested creator must write and read the fields in the same order.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ScannedBluetoothDeviceImpl implements BluetoothDeviceInfo {

    private final BluetoothDevice bluetoothDevice;
    private final String bluetoothDeviceName;
    private final int rssi;
    private final long scannedTime;
    private final boolean valid;
    private final int category;
    private final boolean supported;
    private final String timeFormat;
    private final SimpleDateFormat dateFormat;

    @Override
    public BluetoothDevice getDevice() {
        return bluetoothDevice;
    }

    /**
     * Returns the bluetoothDeviceName string passed to the constructor.
     */
    @Override
    public String getAddress() {
        return bluetoothDeviceName;
    }

    @Override
    public String toString() {
        // Prints only hours to milliseconds in the default time zone, dropping the date; in UTC a
        // scannedTime of 3,723,004 ms prints 01:02:03.004.
        return "SCSScannedBluetoothDeviceImpl{" +
                "bluetoothDevice=" + getDevice() +
                ", rssi=" + getRssi() +
                ", scannedTime=" + dateFormat.format( getScanTime() ) +
                ", isValidSCSCooler=" + isValid() +
                ", bluetoothDeviceName='" + getAddress() + '\'' +
                '}';
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the supported flag given to the constructor.
     */
    @Override
    public boolean isConnected() {
        return supported;
    }

    @Override
    public long getScanTime() {
        return scannedTime;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public boolean equals( Object o ) {
        if( this == o ) return true;
        if( !( o instanceof ScannedBluetoothDeviceImpl ) ) return false;

        ScannedBluetoothDeviceImpl that = (ScannedBluetoothDeviceImpl) o;

        // Calls equals on the device and name, so a null device or name throws
        // NullPointerException here.
        if( !getDevice().equals( that.getDevice() ) ) return false;
        if( !getAddress().equals( that.getAddress() ) ) return false;
        if( getRssi() != that.getRssi() ) return false;
        if( getScanTime() != that.getScanTime() ) return false;
        if( isValid() != that.isValid() ) return false;
        if( getCategory() != that.getCategory() ) return false;
        return isConnected() == that.isConnected();
    }

    @Override
    public int hashCode() {
        int result = getDevice().hashCode();
        result = 31 * result + getAddress().hashCode();
        result = 31 * result + getRssi();
        // Folds the 64-bit scan time into 32 bits by XORing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) ( getScanTime() ^ ( getScanTime() >>> 32 ) );
        result = 31 * result + ( isValid() ? 1 : 0 );
        result = 31 * result + category;
        result = 31 * result + ( isConnected() ? 1 : 0 );
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int i ) {
        // Order is device, name, rssi, time, valid, category, supported, with booleans as 0 or 1;
        // createFromParcel must read in exactly this order.
        bluetoothDevice.writeToParcel( parcel, 0 );
        parcel .writeString( bluetoothDeviceName );
        parcel .writeInt( rssi );
        parcel .writeLong( scannedTime );
        parcel .writeInt( ( valid ? 1 : 0 ) );
        parcel .writeInt( category );
        parcel .writeInt( ( supported ? 1 : 0 ) );
    }

    public ScannedBluetoothDeviceImpl( BluetoothDevice bluetoothDevice, String bluetoothDeviceName, int rssi, long scannedTime, boolean isValidSCSCooler, int category, boolean supported ) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothDeviceName = bluetoothDeviceName;
        this.rssi = rssi;
        this.scannedTime = scannedTime;
        this.valid = isValidSCSCooler;
        this.category = category;
        this.supported = supported;
        this.timeFormat = "HH:mm:ss.SSS";
        // Made once per instance with the default locale at construction time.
        this.dateFormat = new SimpleDateFormat( this.timeFormat, Locale.getDefault() );
    }

    public static final class ScannedDeviceCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel( Parcel in ) {
            // Arguments are evaluated left to right, so the reads follow the constructor's
            // parameter order; any nonzero int becomes true.
            return new ScannedBluetoothDeviceImpl( BluetoothDevice.CREATOR.createFromParcel( in ), in.readString(), in.readInt(), in.readLong(), in.readInt() != 0, in.readInt(), in.readInt() != 0);
        }

        @Override
        public final Object[] newArray( int size ) {
            return new ScannedBluetoothDeviceImpl[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new ScannedDeviceCreator();

}
