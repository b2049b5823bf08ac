package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import java.util.Deque
import java.util.LinkedList
import java.util.UUID

class CoolerConnection : BaseBleDevice {

    /**
     * Inner class, so every callback reads and writes the enclosing connection's request state and
     * characteristic fields.
     */
    inner class ScsGattCallback : Callback() {

        /**
         * Handles a completed read. In state 2 it drains the queue, and in state 4 it routes by
         * the current request's code. A null request matches no code.
         */
        fun processCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {

            // Set before routing so the handlers below see the previous GATT operation as
            // finished. States other than 2 and 4 only record this flag.
            mNextOperationComplete = true
            when (mRequestState) {
                2 -> {
                    triggerQueue()
                }
                4 -> {
                    when (mWriteBeaconRequest?.getCode()) {
                        0 -> {
                            dispatchCharacteristic(characteristic)
                        }
                        1 -> {
                            handleStateOne()
                        }
                        3 -> {
                            updateSessionStatistics(false)
                        }
                        4 -> {
                            handleStateFour()
                        }
                        5 -> {
                            processConfiguration()
                        }
                        6 -> {
                            handleStateSix()
                        }
                        7 -> {
                            handleStateEntry()
                        }
                        8 -> {
                            updateSessionInfo(false)
                        }
                        9 -> {

                            handleStateNine()
                        }
                        10 -> {
                            beginSession(false)
                        }
                    }
                }
            }
        }

        fun processCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            mNextOperationComplete = true

            if (mWriteBeaconRequest != null) {

                // A write completion advances the state machine only when a request exists and
                // isSecure() holds. Otherwise just the completion flag changes. Code 4 has no
                // branch here, so only read, descriptor and notification events move it on.
                if (isSecure()) {

                    when (mRequestState) {
                        2 -> triggerQueue()
                        4 -> {
                            when (mWriteBeaconRequest?.getCode()) {
                                0 -> {
                                    dispatchCharacteristic(characteristic)
                                }
                                1 -> {
                                    handleStateOne()
                                }
                                3 -> {
                                    // The write and notification paths pass true for codes 3, 8
                                    // and 10. The read, descriptor and connection-result paths
                                    // pass false.
                                    updateSessionStatistics(true)
                                }
                                5 -> {
                                    processConfiguration()
                                }
                                6 -> {
                                    handleStateSix()
                                }
                                7 -> {
                                    handleStateEntry()
                                }
                                8 -> {
                                    updateSessionInfo(true)
                                }
                                9 -> {
                                    handleStateNine()
                                }
                                10 -> {
                                    beginSession(true)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Also reached from onDescriptorChanged, so both descriptor events share this routing.
         */
        fun processDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor
        ) {

            when (mRequestState) {
                2 -> {
                    triggerQueue()
                }
                4 -> {
                    when (mWriteBeaconRequest?.getCode()) {
                        0 -> {
                            // A descriptor event carries no characteristic, so code 0 is
                            // dispatched with null.
                            dispatchCharacteristic(null)
                        }
                        3 -> {
                            updateSessionStatistics(false)
                        }
                        1 -> {
                            handleStateOne()
                        }
                        4 -> {
                            handleStateFour()
                        }
                        5 -> {
                            processConfiguration()
                        }
                        6 -> {
                            handleStateSix()
                        }
                        7 -> {
                            handleStateEntry()
                        }
                        8 -> {
                            updateSessionInfo(false)
                        }
                        9 -> {
                            handleStateNine()
                        }
                        10 -> {
                            beginSession(false)
                        }
                    }
                }
            }


        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {


            // Notifications that arrive with no request in flight are ignored in every state,
            // including state 2, so they never advance the queue.
            if (mWriteBeaconRequest == null) return

            when (mRequestState) {
                2 -> {
                    triggerQueue()
                }
                4 -> {
                    when (mWriteBeaconRequest?.getCode()) {
                        0 -> {
                            // A code-0 notification is dropped once the tracked request reports
                            // fewer than 1 packet remaining. requireTrackRequest() is reached only
                            // after the null check, and a missing trackRequest lets the
                            // notification through.
                            if (trackRequest != null && requireTrackRequest().packetsRemaining() < 1) return


                            // The packet counter restarts at 0 before dispatch. The code-9 branch
                            // does the same, so each notification is counted from the first
                            // packet.
                            packetIndex.set(0)
                            clearPending()
                            dispatchCharacteristic(characteristic)
                        }
                        3 -> {
                            clearPending()
                            updateSessionStatistics(true)
                        }
                        1 -> {
                            clearPending()
                            handleStateOne()
                        }
                        4 -> {
                            clearPending()
                            handleStateFour()
                        }
                        5 -> {
                            clearPending()
                            processConfiguration()
                        }
                        // Codes 6 and 7 skip clearPending() on this path, unlike the other codes.
                        6 -> {

                            handleStateSix()
                        }
                        7 -> {
                            handleStateEntry()
                        }
                        8 -> {
                            clearPending()
                            updateSessionInfo(true)
                        }
                        9 -> {
                            packetIndex.set(0)
                            clearPending()
                            handleStateNine()
                        }
                        10 -> {
                            clearPending()
                            beginSession(true)
                        }
                    }
                }
            }


        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            // Only a successful transition to connected is handled. The address is recorded and
            // pending work is cleared before the notifier is posted, and the notifier then runs on
            // mHandler's thread rather than the GATT callback thread.
            if ((status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_CONNECTED)) {
                getSessionInfo().updateAddress(address)
                clearPending()
                mHandler.post(ConnectedNotifier(this))
            }
        }

        // Handles the outcome of a connection attempt
        override fun onConnectionResult(device: BluetoothDevice, errorCode: Int, result: Int) {

            connectionTag

            if (errorCode != BluetoothGatt.GATT_SUCCESS) {

                var error: CoolerError

                if (errorCode == 1) {

                    error = CoolerError(
                        3,
                        (weakContext.get()!!.getString(R.string.scsc_bluetooth_service_discovery_failed_error))
                    )

                    reportError(error)
                } else if (errorCode == 2) {

                    error = CoolerError(
                        2,
                        (weakContext.get()!!.getString(R.string.scsc_connectGatt_null_error))
                    )

                    reportError(error)
                }
                // The flag follows result rather than errorCode, so the handlers below still run
                // after a failed attempt and can see whether the operation succeeded. errorCode
                // values other than 1 and 2 report nothing but still reach this routing.
                mNextOperationComplete = result == BluetoothGatt.GATT_SUCCESS

                when (mRequestState) {
                    2 -> {
                        triggerQueue()
                    }
                    4 -> {
                        when (mWriteBeaconRequest?.getCode()) {
                            0 -> {
                                dispatchCharacteristic(null)
                            }
                            3 -> {
                                updateSessionStatistics(false)
                            }
                            1 -> {
                                handleStateOne()
                            }
                            4 -> {
                                handleStateFour()
                            }
                            5 -> {
                                processConfiguration()
                            }
                            6 -> {

                                handleStateSix()
                            }
                            7 -> {
                                handleStateEntry()
                            }
                            8 -> {
                                updateSessionInfo(false)
                            }
                            9 -> {
                                handleStateNine()
                            }
                            10 -> {
                                beginSession(false)
                            }
                        }
                    }
                }
            } else {

                triggerSchedule(true)

                val error = CoolerError(
                    30,
                    (weakContext.get()!!.getString(R.string.scsc_bluetooth_connection_error))
                )

                reportError(error)
            }
        }

        override fun handleWriteResult(
            device: BluetoothDevice,
            status: Int,
            characteristic: BluetoothGattCharacteristic?
        ) {

            characteristic?.uuid.toString()
            mWriteBeaconRequest
            Thread.currentThread().name
            when (status) {
                BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> {

                    // UUID.toString() is lower case, the constants below are upper case
                    val error = when (characteristic?.uuid.toString().uppercase()) {
                        "34D81C0D-A398-4828-B702-8B7F42F5BF96" -> CoolerError(
                            21,
                            weakContext.get()!!.getString(R.string.scsc_auth_characteristic_missing_write_property_error)
                        )
                        "673EBC29-FB79-4FBB-8B86-C3255A12F784" -> CoolerError(
                            21,
                            weakContext.get()!!.getString(R.string.scsc_admin_response_characteristic_missing_read_property_error)
                        )
                        else -> return
                    }
                    reportError(error)

                    triggerSchedule(true)
                }
                // Status 1 reports code 8 with statusByte appended, but unlike the not-permitted
                // case it does not call triggerSchedule.
                1 -> {
                    val errorDesc = weakContext.get()!!.getString(R.string.scsc_characteristic_write_error)+statusByte
                    val error = CoolerError(8, errorDesc)
                    reportError(error)
                }
            }
        }

        override fun handleDescriptorResult(
            device: BluetoothDevice,
            status: Int,
            descriptor: BluetoothGattDescriptor
        ) {
            // Every handled status reschedules. 0 and 1 first report codes 18 and 19 with
            // statusByte appended, and 2 only reschedules. Other statuses do nothing.
            when (status) {
                0 -> {
                    val errorDesc = weakContext.get()!!.getString(R.string.scsc_descriptor_read_error)+statusByte
                    val error = CoolerError(18, errorDesc)
                    reportError(error)
                    triggerSchedule(true)
                }
                1 -> {
                    val errorDesc = weakContext.get()!!.getString(R.string.scsc_descriptor_write_error)+statusByte
                    val error = CoolerError(19, errorDesc)
                    reportError(error)
                    triggerSchedule(true)
                }
                2 -> {
                    triggerSchedule(true)
                }
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            processCharacteristicRead(gatt, characteristic)
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            processCharacteristicWrite(gatt, characteristic)
        }

        /**
         * Synchronized so that concurrent validation calls do not interleave their field
         * assignments. release() guards the same fields with mLock instead.
         */
        @Synchronized
        override fun validateServices(gatt: BluetoothGatt): Boolean {
            // The services are checked in this order and the first missing one ends validation
            // with false. Fields already assigned stay set until release().
            service = findService("6D90C7B0-A704-455F-92D1-9889ECAF636A")

            if (service == null) {
                val error = CoolerError(
                    4,
                    weakContext.get()!!.getString(R.string.scsc_admin_service_not_found_error)
                )
                reportError(error)
                return false
            }

            beaconService = findService("E523405A-8273-407D-A8AB-F1BF20F45B19")

            if (beaconService == null) {
                val error = CoolerError(
                    4,
                    weakContext.get()!!.getString(R.string.scsc_diagostic_service_not_found_error)
                )
                reportError(error)
                return false
            }

            notifyCharacteristic = service!!.getCharacteristic(UUID.fromString("34D81C0D-A398-4828-B702-8B7F42F5BF96"))
            readCharacteristic = service!!.getCharacteristic(UUID.fromString("673EBC29-FB79-4FBB-8B86-C3255A12F784"))

            dataService = findService("1DECA38D-DC21-484E-83F2-E90866AC40B1")

            if (dataService == null) {
                val error = CoolerError(
                    4,
                    weakContext.get()!!.getString(R.string.scsc_asset_track_service_not_found_error)
                )
                reportError(error)
                return false
            }

            // getCharacteristic returns null for an absent UUID, and these assignments are not
            // checked. Later users must null-check them, as collectCharacteristics does.
            commandCharacteristic = dataService!!.getCharacteristic(UUID.fromString("D224EEED-BB11-416D-B587-01D0DBEE198B"))
            responseCharacteristic = dataService!!.getCharacteristic(UUID.fromString("0D3DE66C-9B66-4D21-B2CF-9D4ABB18E60D"))
            statusCharacteristic = dataService!!.getCharacteristic(UUID.fromString("EFDD2460-6E34-4BC6-A262-32F0D30E8D65"))
            indicateCharacteristic = dataService!!.getCharacteristic(UUID.fromString("FFDD2460-6E34-4BC6-A262-32F0D30E8D65"))
            notifyCharacteristic2 = dataService!!.getCharacteristic(UUID.fromString("864580BA-C669-4B97-B4BA-B729B7A30FA3"))
            setAuxCharacteristic = dataService!!.getCharacteristic(UUID.fromString("23201DEA-C8DA-44C6-B170-136A597901E2"))
            setRequestCharacteristic = dataService!!.getCharacteristic(UUID.fromString("D8EB11C3-92C3-4195-9DC0-FEE7ED5FA16B"))

            beaconCharacteristic = beaconService!!.getCharacteristic(UUID.fromString("71D86C61-FFCA-4A47-A6CD-B79650E6DCB3"))
            otherCharacteristic = beaconService!!.getCharacteristic(UUID.fromString("DCD9889F-C7A7-4344-8EDC-C968F8E13EF0"))

            return true
        }

        override fun release(shouldResetBluetoothAdapter: Boolean, fromOnPause: Boolean) {

            // The references are cleared under mLock so other holders of that lock never see a
            // partial set.
            synchronized(mLock) {
                notifyCharacteristic = null
                readCharacteristic = null
                commandCharacteristic = null
                responseCharacteristic = null
                statusCharacteristic = null
                indicateCharacteristic = null
                notifyCharacteristic2 = null
                setAuxCharacteristic = null
                setRequestCharacteristic = null
                beaconCharacteristic = null
                otherCharacteristic = null
                dataService = null
                service = null
                beaconService = null
            }

            // When the adapter is being reset, clearAll() and cleanUpLocking() are skipped and
            // only the references above are dropped.
            if (!shouldResetBluetoothAdapter) {
                clearAll()
                cleanUpLocking(fromOnPause)
            }
        }

        override fun onDeviceReady() {
            super.onDeviceReady()
            // Milliseconds from the connection start to readiness. For example, a start at 1000
            // and readiness at 3500 gives 2500.
            connectionDuration = System.currentTimeMillis() - connectionStartTime
            // State 2 is set before notifyConnected() so that any GATT event raised from then on
            // is routed to triggerQueue().
            mRequestState = 2
            notifyConnected()
        }

        override fun onDescriptorChanged(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor) {
            processDescriptorWrite(gatt, descriptor)
        }

        /**
         * Steps are queued in the order read, notify, other. Absent characteristics are skipped,
         * so the deque is empty when none were found.
         */
        override fun collectCharacteristics(gatt: BluetoothGatt): Deque<Step> {

            val queue = LinkedList<Step>()

            if (readCharacteristic != null) {
                queue.add(Step.Factory.create(readCharacteristic!!))
            }

            if (notifyCharacteristic != null) {
                queue.add(Step.Factory.create(notifyCharacteristic!!))
            }

            if (otherCharacteristic != null) {
                queue.add(Step.Factory.create(otherCharacteristic!!))
            }
            return queue
        }
    }
}
