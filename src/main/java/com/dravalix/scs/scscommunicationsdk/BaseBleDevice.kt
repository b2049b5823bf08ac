/*
 * Runs one Bluetooth LE GATT session for a subclass. connectGatt posts the connect to the
 * main-thread handler, and each GATT event is posted to that handler before it is handled. A
 * connected event starts service discovery. Once the subclass's validateServices accepts the
 * services, collectCharacteristics yields a queue of Steps. nextInitStep runs them one at a time,
 * each read or descriptor-write completion starting the next, and onDeviceReady follows when the
 * queue is empty. A dropped or requested disconnect ends in closeGatt, which closes the client,
 * calls release and then onDisconnected; the open flag limits that teardown to once per
 * connectGatt.
 */
package com.dravalix.scs.scscommunicationsdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Deque
import java.util.UUID

/**
 * A Bluetooth LE device reached over GATT: connects, discovers the services, lets the subclass check
 * them, runs the subclass's initialisation steps one at a time and then reports the device ready.
 * GATT operations start on the main thread; every GATT event reaches the subclass's [Callback].
 */
@SuppressLint("MissingPermission")
abstract class BaseBleDevice(context: Context, val device: BluetoothDevice) {

    /**
     * Connect, disconnect and the handling of every GATT event are posted here, so they run one
     * after another on the main thread.
     */
    protected val mHandler = Handler(Looper.getMainLooper())
    protected val mLock = Any()
    protected val applicationContext: Context = context.applicationContext
    val address: String = device.address

    protected var gatt: BluetoothGatt? = null
    /**
     * Non-null only from accepted service discovery until the queue runs empty or the link closes;
     * while null, completions advance no step.
     */
    private var initQueue: Deque<Step>? = null
    /**
     * Tells a disconnected event whether the drop was asked for, so a requested disconnect reports
     * no error; each connectGatt clears it.
     */
    private var disconnectRequested = false
    private var open = false

    @Volatile
    var isGattConnected = false
        private set

    /** The subclass's handler of the GATT events. */
    protected abstract val gattCallback: Callback

    protected fun connectGatt() {
        disconnectRequested = false
        open = true
        // A null client from the framework is reported as error code 2, on the handler thread.
        mHandler.post {
            val connected = device.connectGatt(applicationContext, false, gattCallback)
            if (connected == null) {
                gattCallback.onConnectionResult(device, 2, BluetoothGatt.GATT_FAILURE)
            } else {
                gatt = connected
            }
        }
    }

    protected fun disconnectGatt() {
        disconnectRequested = true
        mHandler.post {
            val current = gatt
            // With no client or no live link no disconnected event would follow, so teardown runs
            // here at once; otherwise it waits for that event.
            if (current == null || !isGattConnected) {
                closeGatt()
            } else {
                current.disconnect()
            }
        }
    }

    private fun closeGatt() {
        // A second call, from a later event or a repeated disconnect, does nothing.
        if (!open) return
        open = false
        // Taken before the flag is cleared, so onDisconnected learns whether a link was up when
        // teardown began.
        val wasConnected = isGattConnected
        isGattConnected = false
        initQueue = null
        gatt?.close()
        gatt = null
        gattCallback.release(false, false)
        onDisconnected(wasConnected)
    }

    /** Called once the link is closed, after [Callback.release]. */
    protected abstract fun onDisconnected(wasConnected: Boolean)

    fun findService(uuid: String): BluetoothGattService? = gatt?.getService(UUID.fromString(uuid))

    protected fun readCharacteristic(characteristic: BluetoothGattCharacteristic?): Boolean =
        characteristic != null && gatt?.readCharacteristic(characteristic) == true

    @Suppress("DEPRECATION")
    protected fun writeCharacteristic(characteristic: BluetoothGattCharacteristic?, value: ByteArray): Boolean {
        if (characteristic == null) return false
        characteristic.setValue(value)
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        return gatt?.writeCharacteristic(characteristic) == true
    }

    /** Turns on notifications: the answer comes through onDescriptorChanged. */
    @Suppress("DEPRECATION")
    protected fun enableNotifications(characteristic: BluetoothGattCharacteristic?): Boolean {
        val current = gatt ?: return false
        // Two steps are needed: setCharacteristicNotification turns on local delivery, and the
        // descriptor write asks the device to send. A failing step returns false before any
        // descriptor write.
        if (characteristic == null || !current.setCharacteristicNotification(characteristic, true)) return false
        val descriptor = characteristic.getDescriptor(CLIENT_CONFIGURATION) ?: return false
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
        return current.writeDescriptor(descriptor)
    }

    /**
     * A step whose start returns false gets no callback to move the queue on, so the loop tries
     * the next one at once. Example: with queue [A, B], A's read is refused and B's is accepted,
     * so the loop returns after B. B's completion calls this again, finds the queue empty, clears
     * it and calls onDeviceReady.
     */
    private fun nextInitStep(current: BluetoothGatt) {
        val queue = initQueue ?: return
        while (true) {
            val step = queue.poll()
            if (step == null) {
                initQueue = null
                gattCallback.onDeviceReady()
                return
            }
            if (step.start(this)) return
        }
    }

    /**
     * One initialisation operation on a characteristic: notifications on where the characteristic
     * notifies, otherwise a read.
     */
    class Step private constructor(val characteristic: BluetoothGattCharacteristic, val notify: Boolean) {

        internal fun start(device: BaseBleDevice): Boolean =
            if (notify) device.enableNotifications(characteristic) else device.readCharacteristic(characteristic)

        companion object Factory {
            // A characteristic with the READ and NOTIFY properties gets a notification step; one
            // with READ alone gets a read.
            fun create(characteristic: BluetoothGattCharacteristic): Step = Step(
                characteristic,
                characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0,
            )
        }
    }

    /**
     * Hooks of the device life cycle. onConnectionResult gets errorCode 2 when no GATT client could be
     * made, 1 when service discovery failed and 0 when an open link dropped; handleWriteResult gets the
     * GATT status of a failed read or write; handleDescriptorResult gets 0 for a failed descriptor read
     * and 1 for a failed descriptor write.
     */
    abstract inner class Callback : BluetoothGattCallback() {

        abstract fun validateServices(gatt: BluetoothGatt): Boolean

        abstract fun collectCharacteristics(gatt: BluetoothGatt): Deque<Step>

        abstract fun release(shouldResetBluetoothAdapter: Boolean, fromOnPause: Boolean)

        open fun onDeviceReady() {
        }

        open fun onConnectionResult(device: BluetoothDevice, errorCode: Int, result: Int) {
        }

        open fun handleWriteResult(device: BluetoothDevice, status: Int, characteristic: BluetoothGattCharacteristic?) {
        }

        open fun handleDescriptorResult(device: BluetoothDevice, status: Int, descriptor: BluetoothGattDescriptor) {
        }

        open fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        }

        open fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        }

        open fun onDescriptorChanged(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor) {
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            mHandler.post {
                // A connected state with a non-success status matches neither branch and is
                // ignored. A refused discoverServices call reports error code 1.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    isGattConnected = true
                    if (!gatt.discoverServices()) onConnectionResult(device, 1, BluetoothGatt.GATT_FAILURE)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Any disconnected state tears down, whatever its status; the status reaches
                    // onConnectionResult only for a drop nobody asked for.
                    if (!disconnectRequested) onConnectionResult(device, 0, status)
                    closeGatt()
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            mHandler.post {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    onConnectionResult(device, 1, status)
                } else if (validateServices(gatt)) {
                    initQueue = collectCharacteristics(gatt)
                    nextInitStep(gatt)
                } else {
                    // Rejected services close the link through the requested-disconnect path, so
                    // no error code 0 is reported and no step runs.
                    disconnectGatt()
                }
            }
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            // Copies the delivered value into the characteristic and passes on to the status-only
            // overload, so both delivery forms get the same handling.
            characteristic.setValue(value)
            onCharacteristicRead(gatt, characteristic, status)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            mHandler.post {
                if (status == BluetoothGatt.GATT_SUCCESS) onCharacteristicRead(gatt, characteristic) else handleWriteResult(device, status, characteristic)
                // A failed read goes to handleWriteResult with its GATT status and still advances
                // the queue.
                nextInitStep(gatt)
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            mHandler.post {
                // Writes never advance the initialisation queue, since no Step writes.
                if (status == BluetoothGatt.GATT_SUCCESS) onCharacteristicWrite(gatt, characteristic) else handleWriteResult(device, status, characteristic)
            }
        }

        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            mHandler.post {
                characteristic.setValue(value)
                onCharacteristicChanged(gatt, characteristic)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            mHandler.post {
                // A failure reaches handleDescriptorResult with code 1; the queue moves on either
                // way.
                if (status == BluetoothGatt.GATT_SUCCESS) onDescriptorChanged(gatt, descriptor) else handleDescriptorResult(device, 1, descriptor)
                nextInitStep(gatt)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Successful descriptor reads are not forwarded, and no descriptor read advances the
            // queue.
            if (status != BluetoothGatt.GATT_SUCCESS) mHandler.post { handleDescriptorResult(device, 0, descriptor) }
        }
    }

    companion object {
        val CLIENT_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
