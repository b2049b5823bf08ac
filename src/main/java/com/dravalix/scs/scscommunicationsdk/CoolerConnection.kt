/*
 * Runs one cooler's Bluetooth link as a state machine. Queue changes and GATT follow-ups go
 * through mHandler, mRequestState marks the link closed, idle or busy, and mWriteBeaconRequest
 * holds the single operation in flight. addListener files a request and open() waits for the
 * shared StatusNotifier turn; once onDeviceReady marks the link idle, triggerQueue runs the
 * session set-up (code 10, then the clock read as code 8) and then each request. Each handler is
 * re-entered from ScsGattCallback, which routes by the operation's code; complete() posts
 * triggerQueue again. send must come right before its addListener.
 */
package com.dravalix.scs.scscommunicationsdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.util.Base64
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * A connection to one cooler controller. Requests handed to [addListener] are queued by priority; the
 * first one opens the link through the shared [StatusNotifier] (one link at a time), the session is
 * set up, each request runs in turn and the link closes when the queue is empty (unless [connect]
 * opened it). Results go to the listener registered by [send] just before the request.
 *
 * The byte layout on the link (all numbers little-endian, text ASCII ending in a 0 byte):
 * - Session, admin service 6D90C7B0, in clear: the app writes `87 10 10 <16 bytes A>` to 34D81C0D,
 *   where A is [AesSessionCipher.generateChallenge]; the cooler notifies on 34D81C0D
 *   `A8 10 <status> 10 <16 bytes B>` (B = 5^b mod 2^31-1 per 4-byte part); the session key follows from
 *   [AesSessionCipher.processResponse], over an initial key and IV of 16 zero bytes. The app then writes
 *   the frame `87 11 <level length> <key length> <level> <key>`, its first 16 bytes encrypted, and the
 *   cooler notifies `A8 11 <status>`: status 0 accepts the authorisation, any other refuses it (error 6).
 *   The app then reads 673EBC29: `86 12 00 04 <cooler clock, seconds>`.
 * - Requests, asset track service 1DECA38D: the app writes to D224EEED the frame
 *   `<op> <command> <sequence, 2 bytes> <length> <payload>` (op 85 read, 87 write) and the cooler notifies
 *   on 0D3DE66C `<op> <command> <status> <packets still to come> <length> <payload>` (op 86 answer,
 *   A8 acknowledgement). The first 16 bytes of each frame are encrypted with the session key
 *   ([AesSessionCipher.encrypt]); a shorter frame is padded with zeros to 16. Status 0 is success, else
 *   an [ExceptionCode] number. Commands and their payloads:
 *   - 01 identifiers: answer `<product id, 2> <code revision, 2> <cooler name> <oem serial> <bottler asset> <model>`.
 *   - 02 data item: request `<item id>`; answer `<display name> <value> <units> <min, 4 float> <max, 4 float>`.
 *   - 03 parameter: request `<parameter id> 00 <value, 4 float>` or `<parameter id> 01 <text>`.
 *   - 04 identifier: request `<identifier code> <value>`.
 * *   - 09 lifetime counts: answer six 4-byte counts: operating hours, hours outside the voltage range,
 *     voltage surges, compressor starts, compressor run hours, door openings.
 *   - 0A statistics: answer `<start, 4> <end, 4> <count>`, per statistic `<code> <value, 4 float> <name>`.
 *   - 0B events: request `<start address, 4> <count, 2; FFFF = to the end>`; one answer per block, the
 *     packets-to-come byte counting down to 0: `<block address, 4> <raw time, 4> <status> <protocol version>
 *     <crc, 2> <count>`, per event `<time, 4> <type> <value, 2>`.
 * - Status, read from EFDD2460 in clear: `<protocol version, 2> <product id, 2> <product revision, 2>
 *   <controller, ota, high side code revisions, 2 each> <status or, from protocol 13, alarm code>
 *   <temperature x10, 2 signed> <ambient, 2 signed> <compressor outlet, 2 signed> <door port> <motion port>
 *   <units 'C' or 'F'> <marketing mode> <last event raw time, 4>`.
 * - Store hours, read and written at 23201DEA in clear: `<open> <count>`, then per day `<day 1-7>
 *   <open hour> <open minute> <close hour> <close minute> <open that day>`.
 * - Beacon configuration, read and written at 71D86C61 in clear: `<uuid, 16 bytes, most significant
 *   first> <major, 2> <minor, 2> <flags> <tx power, signed> <advertising interval, 2> <rotation interval, 2>`.
 */
@SuppressLint("MissingPermission")
class CoolerConnection(
    private val eventListener: CoolerEventListener,
    private val bleConnectionManager: StatusNotifier,
    context: Context,
    device: BluetoothDevice,
    private val connectionTimeoutMilliseconds: Int,
    private val coolerRename: String,
    private val connectionFilter: String,
    private val unbondAfterDisconnect: Boolean,
    private val bottlerSettings: BottlerCollection,
    private val optimiseForSuccess: Boolean,
    private val optimiseForSpeed: Boolean,
    private val retainClearCoolerEventRange: Boolean,
    private val updateState: CoolerIdentifierUpdate?,
    private val disableCoolerFunctions: Boolean,
    private val maxRetryAttempts: Int,
) : BaseBleDevice(context, device), Connection {
    /**
     * Orders packets by timestamp and, on equal timestamps, by length, so packets with the same
     * time still sort in a fixed order; 0 only when both match.
     */
    object EventOrderComparator : Comparator<PacketData> {
        override fun compare(
            a: PacketData,
            b: PacketData,
        ): Int {
            val result = a.timestamp.compareTo(b.timestamp)
            return if (result != 0) result else a.length.compareTo(b.length)
        }
    }

    /**
     * Sorts events by ascending timestamp. It compares with < and == instead of subtracting, so
     * the result is always -1, 0 or 1 whatever the size of the timestamps; readBlock uses it after
     * each block.
     */
    object TimestampComparator : Comparator<CoolerEventEntry> {
        override fun compare(
            a: CoolerEventEntry,
            b: CoolerEventEntry,
        ): Int {
            val ta = a.timestamp
            val tb = b.timestamp
            return if (ta < tb) {
                -1
            } else if (ta == tb) {
                0
            } else {
                1
            }
        }
    }

    /**
     * Orders days by their day number by subtraction, which cannot overflow for day numbers 1 to
     * 7; the store hours write sends the days in this order.
     */
    object StoreHoursIdComparator : Comparator<StoreHours> {
        override fun compare(
            a: StoreHours,
            b: StoreHours,
        ): Int = a.day - b.day
    }


    /** Injected by the SDK component when the connection is built. */
    @JvmField
    var decoder: Decoder? = null

    @JvmField
    var fileHelper: AssetFileHelper? = null

    @JvmField
    var callbackRef: SignatureVerifier? = null

    /**
     * The name the device advertises, or coolerRename when it has none; bottlerId parses it and
     * every event carries it.
     */
    val coolerName: String = device.name ?: coolerRename
    val deviceAddress: String = device.address
    /**
     * Set from an identifiers answer (handleStateOne, track state 3) or by a successful ASSET
     * identifier write; while it is empty, a track request first reads the identifiers.
     */
    var bottlerAssetName: String = ""
        private set
    /** The model the identifiers answer names, which the status carries on as its model name. */
    private var modelName: String = ""
    /**
     * Held weakly so the connection does not keep the context alive; once it is gone, text()
     * yields empty strings.
     */
    val weakContext = WeakReference(context)
    val isAutoReconnect: Boolean = optimiseForSuccess
    /**
     * Read from the bond state on each access, so it follows pairing changes during the
     * connection.
     */
    val isPaired: Boolean get() = device.bondState == BluetoothDevice.BOND_BONDED
    /**
     * Phone clock minus cooler clock in milliseconds, set when the session reads the cooler's
     * clock; event() subtracts it so events carry cooler time. Phone 1,700,000,500,000 ms and
     * cooler 1,000,000 s give 1,699,000,500,000.
     */
    var timeOffset = 0L
        private set
    /**
     * Goes up by one each time the shared queue grants this cooler the link.
     */
    var connectionTag = 0
        private set
    /**
     * Set when the link is granted; connectionDuration is measured from it at onDeviceReady and
     * again at the clock read.
     */
    var connectionStartTime = 0L
        private set
    var connectionDuration = 0L
        private set
    /**
     * The last status byte taken from a session notification or an answer; several error texts end
     * with it.
     */
    var statusByte = 0
        private set

    /**
     * Set by the read, write and descriptor-change callbacks that reach a handler
     * (onConnectionResult sets it from its result); handlers that wait for a read or write of
     * their own check it before taking the value.
     */
    @Volatile
    private var mNextOperationComplete = false

    /** 0 closed or connecting, 2 ready and idle, 4 an operation in flight. */
    @Volatile
    private var mRequestState = 0

    /** The operation in flight: the session set-up or one request with its listener. */
    private var mWriteBeaconRequest: PendingRequest? = null
    /**
     * Set only while a track request downloads event blocks; onCharacteristicChanged uses its
     * packets-remaining count to ignore notifications after the last block.
     */
    private var trackRequest: TrackRequest? = null

    /**
     * Throws when no block download is running, so callers check trackRequest first.
     */
    private fun requireTrackRequest(): TrackRequest = trackRequest!!
    private val packetIndex = AtomicInteger(0)
    /**
     * True from sending a frame until its answer is marked as arrived; received() returns null
     * while it is set, so a write-complete callback that comes before the notification does not
     * read an old value.
     */
    private var pending = false
    /**
     * True once the key agreement and authorisation have succeeded; triggerQueue runs the session
     * set-up first while it is false, and cleanUpLocking resets it for the next link.
     */
    private var secure = false
    /**
     * Set by connect() and cleared by disconnect(); while set, an empty queue leaves the link
     * open.
     */
    private var keepConnected = false
    /**
     * True from asking the shared queue for a turn until the link is handed back, so open() never
     * asks twice.
     */
    private var queued = false
    /**
     * The id the shared queue gave with the turn, handed back through notifyStatus.
     */
    private var queueId = 0
    /**
     * At most one timeout is pending: startTimeout cancels the previous one before scheduling.
     */
    private var timeoutTask: ScheduledFuture<*>? = null
    private val sessionInfo = SessionInfo()

    /**
     * Ordered by descending priority and, within one priority, by arrival; only touched on
     * mHandler.
     */
    private val requests = ArrayList<PendingRequest>()
    /**
     * The listeners of queued requests, which hear the link-wide events through callback; a set,
     * so a listener owning several requests hears each event once. Cleared on disconnect.
     */
    private val sessionListeners = LinkedHashSet<ProtocolListener>()
    /**
     * Handover from send to the next addListener; taken and cleared there.
     */
    private var nextListener: ProtocolListener? = null

    /**
     * Found by validateServices when the link comes up and set back to null by release.
     */
    private var service: BluetoothGattService? = null
    private var beaconService: BluetoothGattService? = null
    private var dataService: BluetoothGattService? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    private var readCharacteristic: BluetoothGattCharacteristic? = null
    private var commandCharacteristic: BluetoothGattCharacteristic? = null
    private var responseCharacteristic: BluetoothGattCharacteristic? = null
    private var statusCharacteristic: BluetoothGattCharacteristic? = null
    private var indicateCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic2: BluetoothGattCharacteristic? = null
    private var setAuxCharacteristic: BluetoothGattCharacteristic? = null
    private var setRequestCharacteristic: BluetoothGattCharacteristic? = null
    private var beaconCharacteristic: BluetoothGattCharacteristic? = null
    private var otherCharacteristic: BluetoothGattCharacteristic? = null

    // Data gathered by a track request until it completes.
    private var status: CoolerStatus? = null
    /**
     * Statistics, events and blocks gather during one track request: cleared in its state 2 and
     * copied into CoolerData at the end.
     */
    private var statistics: CoolerStatisticsCollection? = null
    private val events = ArrayList<CoolerEventItem>()
    private val blocks = ArrayList<EventBlock>()

    /** How many event blocks the cooler announced with the first one. */
    private var blocksAnnounced = 0
    /**
     * Null until track state 5 reads the counts; coolerStatus uses six zeros until then.
     */
    private var lifetimeCounts: LongArray? = null
    /**
     * Set at the start of a track request; the download time sent in CoolerData is measured from
     * it.
     */
    private var downloadStart = 0L

    override val gattCallback: Callback = ScsGattCallback()

    /** Every listener of the current session hears what concerns the whole link. */
    private val callback: ProtocolListener = object : ProtocolListener {
        // Each call iterates over a copy of the set, so a listener may add or remove listeners
        // while it is being called.
        override fun onStatus(statusInfo: CoolerInfo) = sessionListeners.toList().forEach { it.onStatus(statusInfo) }
        override fun onTimestamp(coolerId: String, timestamp: Long) = sessionListeners.toList().forEach { it.onTimestamp(coolerId, timestamp) }
        override fun onResponse(response: CoolerEvent, error: ScsException) = sessionListeners.toList().forEach { it.onResponse(response, error) }
        override fun onRequest(request: CoolerEvent) = sessionListeners.toList().forEach { it.onRequest(request) }
    }

    /**
     * The event listener receives the connection as soon as it is built, before any request is
     * queued.
     */
    init {
        eventListener.onEvent(this)
    }

    /** An operation: code routes its GATT events (see ScsGattCallback), step counts its exchanges. */
    private class PendingRequest(val request: CommsMarker?, val listener: ProtocolListener?, private val code: Int) {
        /**
         * 0 before the first exchange; each handler advances it to tell its first call (send) from
         * later ones (answer).
         */
        var step = 0
        fun getCode(): Int = code
    }

    class SessionInfo {
        var address: String? = null
            private set
        /**
         * The cooler's clock in seconds, as read at the end of the session set-up.
         */
        var coolerTime = 0L

        fun updateAddress(address: String) {
            this.address = address
        }
    }

    fun getSessionInfo(): SessionInfo = sessionInfo

    override fun getName(): String = coolerName

    /**
     * True from onDeviceReady on, also while the session set-up or a request is in flight (state 2
     * or 4).
     */
    override fun isConnected(): Boolean = isGattConnected && mRequestState >= 2

    override fun connect() {
        // Posted like every queue change, so the queue state is only touched from the handler's
        // thread.
        mHandler.post {
            keepConnected = true
            open()
        }
    }

    /** Closes the link; requests not yet run are dropped. */
    override fun disconnect() {
        // Only the queue is cleared here; the link is closed when it exists or is being set up.
        mHandler.post {
            keepConnected = false
            requests.clear()
            if (mRequestState != 0 || isGattConnected) disconnectGatt()
        }
    }

    /** Registers the listener of the next request handed to [addListener]. */
    override fun send(message: ProtocolListener) {
        // The next addListener takes it and clears it, so each listener pairs with one request; a
        // second send before addListener replaces the first.
        nextListener = message
    }

    /** Queues a request; it runs once the link and session are up. */
    override fun addListener(listener: CommsMarker) {
        // Taken on the caller's thread before posting, so a send and addListener pair stays
        // together even if another send follows before the handler runs.
        val owner = nextListener
        nextListener = null
        mHandler.post {
            // The code picks the handler in triggerQueue and ScsGattCallback; store hours reads
            // and writes share 7 and handleStateEntry tells them apart by type.
            val code = when (listener) {
                is TrackRequest -> 0
                is CoolerIdsRequest -> 1
                is ModelCache -> 3
                is WriteCoolerIdRequest -> 4
                is ReadBeaconConfigurationRequest -> 5
                is WriteBeaconConfigRequest -> 6
                is WriteStoreHoursRequest, is ReadStoreHoursRequest -> 7
                is ReadDataItemRequest -> 9
                else -> -1
            }
            // Request types with no handler are not queued; only their own listener hears of it.
            if (code < 0) {
                owner?.onRequest(event(CoolerEventType.REQUEST_IGNORED, text(CoolerResources.scsc_request_ignored)))
                return@post
            }
            // Walks back from the end past lower priorities, so the new request goes after all of
            // equal or higher priority. Queue priorities [5, 0, 0] and a new 5: index moves from 3
            // to 1, giving [5, 5, 0, 0].
            val priority = (listener as? DeviceSettings)?.priority ?: 0
            var index = requests.size
            while (index > 0 && ((requests[index - 1].request as? DeviceSettings)?.priority ?: 0) < priority) index--
            requests.add(index, PendingRequest(listener, owner, code))
            if (owner != null) sessionListeners.add(owner)
            // On an idle link the queue runs at once; otherwise open() returns at once when a turn
            // is already asked for or the link is busy, and the request waits.
            if (mRequestState == 2) triggerQueue() else open()
        }
    }

    /** Asks the shared queue for the link; the GATT connection starts when it is this cooler's turn. */
    private fun open() {
        // A pending turn or an open link is not asked for again.
        if (queued || mRequestState != 0) return
        val turn = object : StatusNotifier.Callback {
            // Runs when the shared queue reaches this cooler: it records the turn id, counts and
            // times the connection, tells the session listeners and starts the GATT connection.
            override fun onResult(i: Int) {
                queueId = i
                connectionTag++
                connectionStartTime = System.currentTimeMillis()
                callback.onRequest(event(CoolerEventType.CONNECTING_TO_SCS_COOLER, "${text(CoolerResources.scsc_connecting_to)} $coolerName"))
                connectGatt()
            }
        }
        // Marked before asking, so an open() while waiting for the turn returns at once.
        queued = true
        bleConnectionManager.addCallback(turn)
    }

    /**
     * Resource texts come from the context; once the context is gone they are empty.
     */
    private fun text(id: Int): String = weakContext.get()?.getString(id) ?: ""

    /**
     * An event for the listeners. The flag (CoolerEvent.isFinished) marks a failed request: the tracking SDK logs
     * it as the event's error flag (TrackService.logCoolerEvent, sendCoolerStateEvent) and its controller reports
     * a write with it as failed (CoolerTrackingManager.applyMap), so only COOLER_ERROR carries it.
     */
    private fun event(type: CoolerEventType, description: String, finished: Boolean = false) =
        CoolerEventData(coolerName, deviceAddress, bottlerAssetName, type, description, finished, 0, false, System.currentTimeMillis() - timeOffset)

    private fun isSecure(): Boolean = secure

    private fun notifyConnected() {
        triggerQueue()
    }

    /** Starts the next operation when none is in flight: the session first, then the queued requests. */
    private fun triggerQueue() {
        // Only one operation runs at a time: nothing starts while the link is not idle or an
        // operation is in flight.
        if (mRequestState != 2 || mWriteBeaconRequest != null) return
        if (!secure) {
            // The session set-up has no request or listener; its code 10 routes the GATT events to
            // beginSession.
            start(PendingRequest(null, null, 10))
            beginSession(false)
            return
        }
        if (requests.isEmpty()) {
            // With nothing left to do the link closes, unless connect() asked to keep it open.
            if (!keepConnected) disconnectGatt()
            return
        }
        // Removed before it runs, so a request that fails is not run again.
        val next = requests.removeAt(0)
        start(next)
        // Each handler's first call sends its first exchange; later calls come from
        // ScsGattCallback with the same code.
        when (next.getCode()) {
            0 -> dispatchCharacteristic(null)
            1 -> handleStateOne()
            3 -> updateSessionStatistics(false)
            4 -> handleStateFour()
            5 -> processConfiguration()
            6 -> handleStateSix()
            7 -> handleStateEntry()
            9 -> handleStateNine()
        }
    }

    private fun start(operation: PendingRequest) {
        // Marks the link busy and forgets any answer still awaited by the operation before it.
        mWriteBeaconRequest = operation
        mRequestState = 4
        pending = false
    }

    /** Ends the operation in flight and goes on with the queue. */
    private fun complete() {
        // The next request is posted, not started here, so it begins after the current GATT
        // callback has returned.
        cancelTimeout()
        mWriteBeaconRequest = null
        trackRequest = null
        pending = false
        mRequestState = 2
        mHandler.post { triggerQueue() }
    }

    private fun clearPending() {
        pending = false
        cancelTimeout()
    }

    private fun cancelTimeout() {
        // A late timeout does no harm once no operation is in flight: timedOut finds
        // mWriteBeaconRequest null and stops.
        timeoutTask?.cancel(false)
        timeoutTask = null
    }

    /** An answer is due: GATT events before it leave the operation where it is, and a timeout guards it. */
    private fun awaitAnswer() {
        // Set before the write, so a callback that comes during the write already finds the answer
        // awaited.
        pending = true
        startTimeout()
    }

    private fun startTimeout() {
        cancelTimeout()
        // A timeout of zero or less falls back to 30 seconds.
        val millis = if (connectionTimeoutMilliseconds > 0) connectionTimeoutMilliseconds.toLong() else DEFAULT_TIMEOUT_MILLIS
        // All connections share one daemon timer thread, which does not keep the process alive.
        timeoutTask = timer.schedule(ScheduledTimeoutTask(this), millis, TimeUnit.MILLISECONDS)
    }

    private fun timedOut() {
        // Runs on the handler, like the rest of the queue; a timeout ends the whole session with
        // error 10, and a track request's ResponseHandler first hears CONNECTION_TIMEOUT.
        mHandler.post {
            if (mWriteBeaconRequest == null) return@post
            val listener = mWriteBeaconRequest?.listener
            if (listener is ResponseHandler && mWriteBeaconRequest?.request is TrackRequest) listener.onStatus(SyncResult.CONNECTION_TIMEOUT)
            reportError(ScsException(10, text(CoolerResources.scsc_connection_timeout)))
            triggerSchedule(true)
        }
    }

    /** An error goes to the listener of the request in flight, or to the whole session. */
    private fun reportError(error: ScsException) {
        // The error event carries the failed flag, as only COOLER_ERROR does.
        val failed = event(CoolerEventType.COOLER_ERROR, error.message ?: "", true)
        val listener = mWriteBeaconRequest?.listener
        // Without a request listener (the session steps), every session listener hears the error.
        if (listener != null) listener.onResponse(failed, error) else callback.onResponse(failed, error)
    }

    /** true abandons the session and closes the link; false drops only the request in flight. */
    private fun triggerSchedule(abort: Boolean) {
        // Aborting also empties the queue, so onDisconnected finds no requests and does not reopen
        // the link.
        if (abort) {
            requests.clear()
            mWriteBeaconRequest = null
            cancelTimeout()
            if (mRequestState != 0) disconnectGatt()
        } else {
            complete()
        }
    }

    private fun clearAll() {
        requests.clear()
        mWriteBeaconRequest = null
        trackRequest = null
        cancelTimeout()
    }

    /** Hands the link back to the shared queue. */
    private fun cleanUpLocking(fromOnPause: Boolean) {
        // secure goes back to false so the next link agrees a new key; pending is cleared and the
        // state goes back to closed.
        secure = false
        pending = false
        mRequestState = 0
        // When called from onPause the turn is not handed back through notifyStatus, but queued is
        // still cleared.
        if (queued && !fromOnPause) bleConnectionManager.notifyStatus(queueId)
        queued = false
    }

    override fun onDisconnected(wasConnected: Boolean) {
        // Runs the disconnect handling now, before the listeners are cleared; requests still
        // queued then ask for the link again.
        DisconnectNotifier(this, wasConnected).run()
        sessionListeners.clear()
        if (requests.isNotEmpty()) open()
    }

    /** Writes a request frame to the command characteristic, its first 16 bytes encrypted. */
    private fun sendFrame(op: Int, command: Int, payload: ByteArray) {
        // The sequence comes from the request when it is a RequestImpl, else 0.
        val request = mWriteBeaconRequest?.request as? RequestImpl
        val sequence = request?.getSequence() ?: 0
        // Little-endian sequence: op 85, command 01, sequence 0x0102 and an empty payload give 85
        // 01 02 01 00.
        val frame = byteArrayOf(op.toByte(), command.toByte(), sequence.toByte(), (sequence shr 8).toByte(), payload.size.toByte()) + payload
        // The answer is awaited and its timeout started before the write, so a fast answer finds
        // pending already set.
        awaitAnswer()
        if (!writeCharacteristic(commandCharacteristic, AesSessionCipher.instance.encrypt(frame))) {
            // A write that cannot start fails only this request, with error 8.
            reportError(ScsException(8, text(CoolerResources.scsc_characteristic_write_error) + statusByte))
            triggerSchedule(false)
        }
    }

    /** The cooler's answer: command, status, packets to come and payload; null when it does not parse. */
    private class Answer(val command: Int, val status: Int, val remaining: Int, val payload: ByteArray)

    /**
     * Decrypts the response value and checks the 5-byte header and the length byte against the
     * data; null when either fails. The clear frame 86 02 00 00 03 x y z gives command 2, status
     * 0, no packets to come and payload x y z.
     */
    private fun answer(characteristic: BluetoothGattCharacteristic?): Answer? {
        @Suppress("DEPRECATION")
        val value = characteristic?.value ?: return null
        val clear = AesSessionCipher.instance.decrypt(value) ?: return null
        if (clear.size < 5) return null
        val length = clear[4].toInt() and 0xFF
        if (clear.size < 5 + length) return null
        /**
         * The status byte is stored for error texts before the answer is returned.
         */
        statusByte = clear[2].toInt() and 0xFF
        return Answer(clear[1].toInt() and 0xFF, statusByte, clear[3].toInt() and 0xFF, clear.copyOfRange(5, 5 + length))
    }

    /** The answer to the request in flight, once it has come; reports a refused request. */
    private fun received(command: Int): Answer? {
        // Null without an error while the answer is still due; the caller waits for the next
        // callback.
        if (pending) return null
        val answer = answer(responseCharacteristic)
        // An answer that does not parse or belongs to another command fails the request with error
        // 1.
        if (answer == null || answer.command != command) {
            reportError(ScsException(1, text(CoolerResources.scsc_command_not_executed)))
            triggerSchedule(false)
            return null
        }
        return answer
    }

    private fun refused(answer: Answer, description: Int): Boolean {
        // A refusal reports the cooler's status as the error code and drops only this request.
        if (answer.status == 0) return false
        reportError(ScsException(answer.status, text(description) + answer.status))
        triggerSchedule(false)
        return true
    }

    /** Session set-up: key agreement, authorisation, notifications on the response characteristic. */
    private fun beginSession(fromWriteOrNotify: Boolean) {
        // Steps: 0 sends the challenge, 1 takes the cooler's reply and sends the authorisation, 2
        // takes its result and enables notifications, 3 runs after the descriptor write. Steps 1
        // and 2 act only on a notification, when pending has been cleared.
        val session = mWriteBeaconRequest ?: return
        when (session.step) {
            0 -> {
                // The cipher is reset to its initial key and IV before each challenge, so no key
                // from an earlier session carries over.
                AesSessionCipher.instance.setKeys(ByteArray(16), ByteArray(16))
                session.step = 1
                awaitAnswer()
                writeCharacteristic(notifyCharacteristic, byteArrayOf(0x87.toByte(), 0x10, 16) + AesSessionCipher.instance.generateChallenge())
            }
            1 -> {
                @Suppress("DEPRECATION")
                val value = notifyCharacteristic?.value
                // Only the 0x10 reply of at least 20 bytes counts: 4 header bytes and 16 bytes of
                // B.
                if (!fromWriteOrNotify || pending || value == null || value.size < 20 || value[1].toInt() != 0x10) return
                statusByte = value[2].toInt() and 0xFF
                if (statusByte != 0) {
                    reportError(ScsException(6, text(CoolerResources.scsc_authorisation_request_error) + statusByte))
                    triggerSchedule(true)
                    return
                }
                // Bytes 4 to 19 are B, from which the cipher derives the session key.
                AesSessionCipher.instance.processResponse(value.copyOfRange(4, 20))
                callback.onRequest(event(CoolerEventType.AUTH_REQUEST_SUCCESS, text(CoolerResources.scsc_write_auth_request_success)))
                // The authorisation comes from the first queued request when it is a
                // DeviceSettings; otherwise an empty level and key are sent. Level of 1 byte and
                // key of 3 give 87 11 01 03 and the 4 text bytes, 8 bytes in all.
                val authorisation = (requests.firstOrNull()?.request as? DeviceSettings)?.authorisation
                val key = String(authorisation?.input ?: CharArray(0)).toByteArray(Charsets.US_ASCII)
                val level = String(authorisation?.keyLevel ?: CharArray(0)).toByteArray(Charsets.US_ASCII)
                session.step = 2
                awaitAnswer()
                writeCharacteristic(notifyCharacteristic, AesSessionCipher.instance.encrypt(byteArrayOf(0x87.toByte(), 0x11, level.size.toByte(), key.size.toByte()) + level + key))
            }
            2 -> {
                @Suppress("DEPRECATION")
                val value = notifyCharacteristic?.value
                // Only the 0x11 reply of at least 3 bytes counts; its status byte decides the
                // authorisation.
                if (!fromWriteOrNotify || pending || value == null || value.size < 3 || value[1].toInt() != 0x11) return
                statusByte = value[2].toInt() and 0xFF
                if (statusByte != 0) {
                    reportError(ScsException(6, text(CoolerResources.scsc_authorisation_attempt_error) + statusByte))
                    triggerSchedule(true)
                    return
                }
                callback.onRequest(event(CoolerEventType.AUTHORISATION_SUCCESS, text(CoolerResources.scsc_authorisation_success)))
                session.step = 3
                // Step 3 runs when the descriptor write for these notifications completes; a
                // failure to start it ends the session with error 21.
                if (!enableNotifications(responseCharacteristic)) {
                    reportError(ScsException(21, text(CoolerResources.scsc_asset_track_tx_notification_error)))
                    triggerSchedule(true)
                }
            }
            3 -> {
                // Only the descriptor-write route (false) finishes the set-up; a notification in
                // step 3 is ignored.
                if (fromWriteOrNotify) return
                secure = true
                // secure is set and the operation becomes the clock read, code 8, whose read
                // callback goes to updateSessionInfo.
                mWriteBeaconRequest = PendingRequest(null, null, 8)
                mHandler.post(ConnectTask(this))
            }
        }
    }

    /** Reads the cooler's clock, the last step of the session set-up. */
    private fun updateSessionInfo(fromWriteOrNotify: Boolean) {
        // Only a read callback carries the clock; write and notification callbacks are ignored.
        if (fromWriteOrNotify) return
        @Suppress("DEPRECATION")
        val value = readCharacteristic?.value
        // The read answer needs 8 bytes, 86 12 00 04 and the 4-byte clock, with 0x12 as its second
        // byte.
        if (value == null || value.size < 8 || value[1].toInt() != 0x12) {
            reportError(ScsException(3, text(CoolerResources.scsc_read_scs_timestamp_error)))
            triggerSchedule(true)
            return
        }
        val seconds = ByteUtils.factory.readUnsignedInt(value, 4)
        sessionInfo.coolerTime = seconds
        // Seconds times 1000 against the phone clock; see timeOffset for a worked value.
        timeOffset = System.currentTimeMillis() - seconds * 1000
        connectionDuration = System.currentTimeMillis() - connectionStartTime
        callback.onTimestamp(coolerName, seconds)
        callback.onRequest(event(CoolerEventType.TIMESTAMP_VALUE, "${text(CoolerResources.scsc_scs_cooler_timestamp)} $seconds"))
        // secure is already true, so the next triggerQueue runs the queued requests.
        complete()
    }

    /** Cooler identifiers. */
    private fun handleStateOne() {
        // Step 0 sends command 01; the notification that follows brings the answer, read in step
        // 1.
        val operation = mWriteBeaconRequest ?: return
        if (operation.step == 0) {
            operation.step = 1
            sendFrame(READ, 0x01, ByteArray(0))
            return
        }
        val answer = received(0x01) ?: return
        if (refused(answer, CoolerResources.scsc_command_not_executed)) return
        val payload = answer.payload
        // Text fields follow the 4 bytes of product id and code revision: cooler name, oem serial,
        // bottler asset, model.
        val fields = identifiers(payload)
        bottlerAssetName = fields.getOrElse(2) { "" }
        modelName = fields.getOrElse(3) { "" }
        (operation.listener as? DetailedProtocolListener)?.onDetails(
            fields.getOrElse(0) { coolerName }, fields.getOrElse(1) { "" }, bottlerAssetName, fields.getOrElse(3) { "" },
            ByteUtils.factory.readUnsignedShort(payload, 0), ByteUtils.factory.readUnsignedShort(payload, 2),
        )
        operation.listener?.onRequest(event(CoolerEventType.GOT_PRODUCT_DETAILS, bottlerAssetName))
        complete()
    }

    /** One parameter write, allowed only for a parameter the bottler's settings open. */
    private fun updateSessionStatistics(fromWriteOrNotify: Boolean) {
        val operation = mWriteBeaconRequest ?: return
        val request = operation.request as? ModelCache ?: return
        if (operation.step == 0) {
            // Allowed only when the cooler's bottler lists the parameter as enabled and a number
            // lies within its range. A missing bound becomes NaN, and a comparison with NaN is
            // false, so it blocks nothing; texts skip the range. Range 2.0 to 8.0 and value 9.5
            // fail with error 12.
            val parameter = parameterSetting(request.parameterId)
            val value = request.floatValue
            if (parameter == null || !parameter.isEnabled ||
                (value != null && (value < (parameter.minValue ?: Double.NaN) || value > (parameter.maxValue ?: Double.NaN)))
            ) {
                reportError(ScsException(12, text(CoolerResources.scsc_write_parameter_permission_error)))
                triggerSchedule(false)
                return
            }
            operation.step = 1
            // The parameter id ends with a 0 byte, then 0 and the float's 4 bits little-endian, or
            // 1 and a 0-ended text: 1.0f has bits 0x3F800000, sent as 00 00 80 3F.
            val id = request.parameterId.toByteArray(Charsets.US_ASCII) + 0
            val payload = if (value != null) {
                id + 0 + int32(java.lang.Float.floatToIntBits(value).toLong())
            } else {
                id + 1 + (request.stringValue ?: "").toByteArray(Charsets.US_ASCII) + 0
            }
            sendFrame(WRITE, 0x03, payload)
            return
        }
        val answer = received(0x03) ?: return
        // A refused write is not reported as an error; the listener hears it through done set to
        // false.
        val done = answer.status == 0
        (operation.listener as? CoolerCallbacks)?.onConnectionChanged(coolerName, request.parameterId, done)
        if (done) operation.listener?.onRequest(event(CoolerEventType.UPDATED_PARAMETER, request.parameterId))
        complete()
    }

    private fun parameterSetting(parameterId: String): ControllerMetric? {
        // Null when no bottler has this cooler's bottler id or it is not a BottlerImpl, which
        // refuses the write.
        val bottler = bottlerSettings.bottlers.firstOrNull { it.id == bottlerId() } as? BottlerImpl ?: return null
        return bottler.parameters.firstOrNull { it.key == parameterId }
    }

    /** The bottler id, characters 13 to 15 of the cooler's name; -1 when they are not a number. */
    private fun bottlerId(): Int = coolerName.takeIf { it.length == 19 }?.substring(13, 16)?.toIntOrNull() ?: -1

    /** One identifier write. */
    private fun handleStateFour() {
        val operation = mWriteBeaconRequest ?: return
        val request = operation.request as? WriteCoolerIdRequest ?: return
        if (operation.step == 0) {
            operation.step = 1
            // Payload: the identifier code and the new value, each ending in a 0 byte.
            sendFrame(WRITE, 0x04, request.identifierType.code.toByteArray(Charsets.US_ASCII) + 0 + request.commandName.toByteArray(Charsets.US_ASCII) + 0)
            return
        }
        val answer = received(0x04) ?: return
        val done = answer.status == 0
        // A successful asset write also updates bottlerAssetName, so later events and status carry
        // the new asset.
        if (done && request.identifierType == IdentifierType.ASSET) bottlerAssetName = request.commandName
        (operation.listener as? WriteCoolerIdentifiersCallback)?.onCommandCompleted(coolerName, request.identifierType, done)
        if (done) operation.listener?.onRequest(event(CoolerEventType.IDENTIFIERS_UPDATE_COMPLETED, text(CoolerResources.scsc_update_identifiers_completed)))
        complete()
    }

    /** Beacon configuration read. */
    private fun processConfiguration() {
        val operation = mWriteBeaconRequest ?: return
        val request = operation.request as? ReadBeaconConfigurationRequest ?: return
        // Uses the request's own state: 1 starts the read; afterwards a read callback with
        // mNextOperationComplete set delivers the configuration.
        if (request.state == 1) {
            request.state = 2
            awaitAnswer()
            if (!readCharacteristic(beaconCharacteristic)) triggerSchedule(false)
            return
        }
        if (!mNextOperationComplete) return
        clearPending()
        // A value shorter than 26 bytes drops the request.
        val beacon = beaconInfo() ?: return triggerSchedule(false)
        (operation.listener as? ResponseHandler)?.onBeaconConfig(beacon)
        operation.listener?.onRequest(event(CoolerEventType.GOT_BEACON_INFO_SUCCESS, text(CoolerResources.scsc_got_beacon_info_success)))
        complete()
    }

    private fun beaconInfo(): BeaconInfo? {
        @Suppress("DEPRECATION")
        val value = beaconCharacteristic?.value
        if (value == null || value.size < 26) return null
        // The UUID's 16 bytes are read big-endian, as ByteBuffer reads by default; the fields
        // after it are little-endian. 26 bytes in all.
        val bytes = java.nio.ByteBuffer.wrap(value, 0, 16)
        return BeaconInfoBuilder(UUID(bytes.long, bytes.long).toString())
            .setCoolerName(coolerName)
            .setBottlerAssetName(bottlerAssetName)
            .setBeaconMajor(ByteUtils.factory.readUnsignedShort(value, 16))
            .setBeaconMinor(ByteUtils.factory.readUnsignedShort(value, 18))
            .setBeaconFlags(value[20].toInt() and 0xFF)
            .setTxPower(value[21])
            .setAdvertisingInterval(ByteUtils.factory.readUnsignedShort(value, 22))
            .setRotationInterval(ByteUtils.factory.readUnsignedShort(value, 24))
            .build()
    }

    /** Beacon configuration write. */
    private fun handleStateSix() {
        val operation = mWriteBeaconRequest ?: return
        val request = operation.request as? WriteBeaconConfigRequest ?: return
        if (request.state == 1) {
            val beacon = request.beaconConfig
            request.state = 2
            awaitAnswer()
            // Builds the same 26-byte layout beaconInfo reads: major 513 goes out as 01 02.
            val value = ByteUtils.factory.uuidToBytes(UUID.fromString(beacon.beaconUuid)) + int16(beacon.beaconMajor) + int16(beacon.beaconMinor) +
                beacon.beaconFlags.toByte() + beacon.txPower + int16(beacon.advertisingInterval) + int16(beacon.rotationInterval)
            if (!writeCharacteristic(beaconCharacteristic, value)) triggerSchedule(false)
            return
        }
        // The write callback alone completes the request; the cooler sends no answer to check.
        if (!mNextOperationComplete) return
        clearPending()
        operation.listener?.onRequest(event(CoolerEventType.UPDATED_BEACON_CONFIG, text(CoolerResources.scsc_updated_beacon_configuration_success)))
        complete()
    }

    /** Store hours, at the aux characteristic: written from a WriteStoreHoursRequest, read for a ReadStoreHoursRequest. */
    private fun handleStateEntry() {
        val operation = mWriteBeaconRequest ?: return
        val write = operation.request as? WriteStoreHoursRequest
        if (operation.step == 0) {
            operation.step = 1
            awaitAnswer()
            val started = if (write == null) {
                readCharacteristic(setAuxCharacteristic)
            } else {
                // Byte 0 is the open flag and byte 1 the day count, then 6 bytes per day sorted by
                // day: two days give 2 + 12 = 14 bytes. Days that are not DailyStoreHours are
                // written as open.
                var value = byteArrayOf(if (write.isOpen()) 1 else 0, write.getStoreHours().size.toByte())
                for (day in write.getStoreHours().sortedWith(StoreHoursIdComparator)) {
                    value += byteArrayOf(day.day.toByte(), day.openHour.toByte(), day.openMinute.toByte(), day.closeHour.toByte(), day.closeMinute.toByte(), if ((day as? DailyStoreHours)?.isOpen != false) 1 else 0)
                }
                writeCharacteristic(setAuxCharacteristic, value)
            }
            if (!started) {
                reportError(ScsException(3, text(CoolerResources.scsc_store_hours_not_available)))
                triggerSchedule(false)
            }
            return
        }
        // Needs both the callback and the awaited answer; clearPending then clears it, so a second
        // callback for this operation does nothing.
        if (!mNextOperationComplete || !pending) return
        clearPending()
        if (write != null) {
            (operation.listener as? BottlerObserver)?.onBottlerRemoved(coolerName)
            operation.listener?.onRequest(event(CoolerEventType.UPDATED_STORE_HOURS, coolerName))
        } else {
            @Suppress("DEPRECATION")
            val value = setAuxCharacteristic?.value ?: ByteArray(0)
            val hours = ArrayList<StoreHours>()
            // The count comes from byte 1 and each day is 6 bytes from byte 2; 14 bytes with count
            // 2 give days at 2 and 8, and a day cut short ends the list.
            for (i in 0 until (value.getOrElse(1) { 0 }.toInt() and 0xFF)) {
                val at = 2 + i * 6
                if (at + 6 > value.size) break
                val day = value[at].toInt()
                // The extra fields not on the link are 0.
                hours.add(DailyStoreHours(day, Weekday.factory.fromNumber(day).name, value[at + 1].toInt(), value[at + 2].toInt(), value[at + 3].toInt(), value[at + 4].toInt(), value[at + 5].toInt() != 0, 0, 0, 0, 0, 0, 0, 0, 0))
            }
            // A ResponseHandler gets the list as data; otherwise a BottlerObserver gets it as an
            // update.
            when (val listener = operation.listener) {
                is ResponseHandler -> listener.onDataList(coolerName, hours)
                is BottlerObserver -> listener.onBottlerUpdated(coolerName, hours)
            }
            operation.listener?.onRequest(event(CoolerEventType.GOT_STORE_HOURS, coolerName))
        }
        complete()
    }

    /** Data items, one exchange per item; items the cooler does not know are left out. */
    private fun handleStateNine() {
        val operation = mWriteBeaconRequest ?: return
        val request = operation.request as? ReadDataItemRequest ?: return
        val items = request.dataItems
        if (operation.step == 0) {
            operation.step = 1
            // itemCount doubles as the index of the item in flight; each answer moves it on and
            // sends the next item.
            request.itemCount = 0
            sendFrame(READ, 0x02, items[0].toByteArray(Charsets.US_ASCII) + 0)
            return
        }
        val answer = received(0x02) ?: return
        val id = items[request.itemCount]
        if (answer.status == 0) {
            val payload = answer.payload
            val fields = texts(payload, 3)
            var at = 0
            // Skips the three 0-ended texts to reach the two floats: texts of one character each
            // end at 1, 3 and 5, so at becomes 6.
            repeat(3) { at = zeroAt(payload, at) + 1 }
            val min = java.lang.Float.intBitsToFloat(ByteUtils.factory.readUnsignedInt(payload, at).toInt()).toDouble()
            val max = java.lang.Float.intBitsToFloat(ByteUtils.factory.readUnsignedInt(payload, at + 4).toInt()).toDouble()
            val item = DoubleParameter(id, fields[0], request.itemCount, fields[2], fields[1], min, max, false, 0f, 0f)
            // Keyed by id, so an id asked twice keeps one entry, with the later answer.
            dataItems[id] = item
        }
        request.itemCount = request.itemCount + 1
        if (request.itemCount < items.size) {
            sendFrame(READ, 0x02, items[request.itemCount].toByteArray(Charsets.US_ASCII) + 0)
            return
        }
        // Copied and cleared, so the next data item request starts with an empty map.
        val found = LinkedHashMap(dataItems)
        dataItems.clear()
        (operation.listener as? CoolerCallbacks)?.onEventsReceived(coolerName, statusByte, text(CoolerResources.scsc_command_executed), found)
        operation.listener?.onRequest(event(CoolerEventType.GOT_PARAMETER_DATA, coolerName))
        complete()
    }

    /**
     * Items gathered by handleStateNine until the last answer.
     */
    private val dataItems = LinkedHashMap<String, DataItem>()

    /**
     * Events and statistics download: the identifiers when the bottler asset is not known yet, then
     * status, lifetime counts, statistics, diagnostics (the beacon configuration) and events, each if
     * asked for, then the collected data and the sync result.
     */
    private fun dispatchCharacteristic(characteristic: BluetoothGattCharacteristic?) {
        // Each state handles the answer to its step and then nextTrackStep sends the next
        // asked-for step; state 2 starts the download.
        val operation = mWriteBeaconRequest ?: return
        val request = operation.request as? TrackRequest ?: return
        val listener = operation.listener as? ResponseHandler
        when (request.state) {
            2 -> {
                status = null
                statistics = null
                lifetimeCounts = null
                events.clear()
                blocks.clear()
                blocksAnnounced = 0
                downloadStart = System.currentTimeMillis()
                operation.listener?.onRequest(event(CoolerEventType.READING_EVENTS_AND_STATS, text(CoolerResources.scsc_reading_events_and_stats)))
                nextTrackStep(request, 3)
            }
            3 -> {
                // The identifiers answer; an empty bottler asset fails the request with
                // NO_ASSET_NUMBER.
                val answer = received(0x01) ?: return
                if (refused(answer, CoolerResources.scsc_command_not_executed)) return
                val fields = identifiers(answer.payload)
                bottlerAssetName = fields[2]
                modelName = fields[3]
                if (bottlerAssetName.isEmpty()) {
                    listener?.onStatus(SyncResult.NO_ASSET_NUMBER)
                    reportError(ScsException(3, text(CoolerResources.scsc_aborting_no_asset_number)))
                    return triggerSchedule(false)
                }
                nextTrackStep(request, 4)
            }
            4 -> {
                // Waits for the read of the status characteristic; callbacks for other
                // characteristics are ignored.
                if (characteristic == null || characteristic != statusCharacteristic || !mNextOperationComplete) return
                clearPending()
                // Fewer than 27 status bytes fail the download as incomplete.
                status = coolerStatus(characteristic) ?: return failTrack(request, CoolerResources.scsc_incorrect_status_data_error)
                listener?.onError(status!!)
                operation.listener?.onRequest(event(CoolerEventType.GOT_SCS_STATUS_SUCCESS, text(CoolerResources.scsc_got_scs_status_success)))
                nextTrackStep(request, 5)
            }
            5 -> {
                val answer = received(0x09) ?: return
                // Six 4-byte counts need 24 bytes; a refusal or short answer fails the download.
                if (answer.status != 0 || answer.payload.size < 24) return failTrack(request, CoolerResources.scsc_incorrect_lifetime_counts_1_error)
                lifetimeCounts = LongArray(6) { ByteUtils.factory.readUnsignedInt(answer.payload, it * 4) }
                // The status is rebuilt with the counts now known, only when step 4 read one;
                // otherwise it stays null.
                status = coolerStatus(statusCharacteristic.takeIf { status != null })
                status?.let { listener?.onWarning(it) }
                operation.listener?.onRequest(event(CoolerEventType.GOT_LIFETIME_COUNTS_1_SUCCESS, text(CoolerResources.scsc_got_lifetime_counts_1_success)))
                nextTrackStep(request, 6)
            }
            6 -> {
                val answer = received(0x0A) ?: return
                if (refused(answer, CoolerResources.scsc_command_not_executed)) return
                val payload = answer.payload
                val stats = ArrayList<Measurement>()
                // A 9-byte header (start, end, count), then per statistic 1 code byte, a 4-byte
                // float and a 0-ended name: a 3-character name makes a 9-byte entry.
                var at = 9
                for (i in 0 until (payload.getOrElse(8) { 0 }.toInt() and 0xFF)) {
                    val name = texts(payload.copyOfRange(at + 5, payload.size), 1)[0]
                    stats.add(CoolerStatisticImpl(name, java.lang.Float.intBitsToFloat(ByteUtils.factory.readUnsignedInt(payload, at + 1).toInt()).toDouble(), payload[at].toInt() and 0xFF))
                    at += 5 + name.length + 1
                }
                statistics = CoolerStatisticsCollection(coolerName, ByteUtils.factory.readUnsignedInt(payload, 0), ByteUtils.factory.readUnsignedInt(payload, 4), stats, 0.0)
                statistics!!.adjustStatistics()
                nextTrackStep(request, 7)
            }
            7 -> {
                // Waits for the read of the beacon characteristic.
                if (characteristic == null || characteristic != beaconCharacteristic || !mNextOperationComplete) return
                clearPending()
                beaconInfo()?.let { listener?.onBeaconConfig(it) }
                operation.listener?.onRequest(event(CoolerEventType.GOT_BEACON_INFO_SUCCESS, text(CoolerResources.scsc_got_beacon_info_success)))
                nextTrackStep(request, 8)
            }
            8 -> {
                val answer = received(0x0B) ?: return
                if (refused(answer, CoolerResources.scsc_incorrect_events_start_address_error)) return
                // The first block announces the total as packets to come plus one: remaining 4
                // means 5 blocks, and the block with 0 to come is the last.
                if (blocks.isEmpty()) blocksAnnounced = answer.remaining + 1
                if (blocks.isEmpty()) listener?.onValue(coolerName, answer.remaining + 1)
                readBlock(answer.payload, blocks.isEmpty(), answer.remaining == 0)
                operation.listener?.onRequest(event(CoolerEventType.READING_BLOCK, "${text(CoolerResources.scsc_reading_block)} ${blocks.size}"))
                // Stored so onCharacteristicChanged drops notifications once it reaches 0; while
                // blocks remain, awaitAnswer restarts the timeout for the next.
                request.setPacketsRemaining(answer.remaining)
                if (answer.remaining > 0) {
                    awaitAnswer()
                    return
                }
                nextTrackStep(request, 9)
            }
        }
    }

    /** Goes to the first asked-for step from [from]; after the last one, delivers what was read. */
    private fun nextTrackStep(request: TrackRequest, from: Int) {
        // Sets each step from `from` in turn; the first one asked for sends and returns, and its
        // answer comes back to dispatchCharacteristic in that state. With keepAlive off and
        // gpsEnabled on, from 5 the request goes to state 6 and sends 0x0A.
        for (step in from..9) {
            request.state = step
            when (step) {
                // The identifiers are read only while the bottler asset is unknown.
                3 -> if (bottlerAssetName.isEmpty()) return sendFrame(READ, 0x01, ByteArray(0))
                4 -> if (request.highPrecision) {
                    // The status read is posted and guarded by the timeout; its read callback
                    // lands in state 4.
                    awaitAnswer()
                    mHandler.post(PollTask(this))
                    return
                }
                5 -> if (request.keepAlive) return sendFrame(READ, 0x09, ByteArray(0))
                6 -> if (request.gpsEnabled) return sendFrame(READ, 0x0A, ByteArray(0))
                7 -> if (request.retry) {
                    // The beacon read is retried every 100 ms while it cannot start
                    // (checkCharacteristic).
                    awaitAnswer()
                    checkCharacteristic(this, beaconCharacteristic, false, true, 0)
                    return
                }
                8 -> if (request.continuous) {
                    trackRequest = request
                    request.setPacketsRemaining(1)
                    // timeoutMs goes out as the 4-byte start address; a negative batch size asks
                    // for everything (FFFF).
                    val count = if (request.batchSize < 0) 0xFFFF else request.batchSize
                    return sendFrame(READ, 0x0B, int32(request.timeoutMs) + int16(count))
                }
            }
        }
        val listener = mWriteBeaconRequest?.listener as? ResponseHandler
        // After state 9 the gathered data is delivered whatever steps were skipped.
        val stats = statistics?.let { listOf<CoolerStats>(it) } ?: emptyList()
        val data = CoolerData(coolerName, bottlerAssetName, bottlerId(), stats, ArrayList(events), ArrayList(blocks), System.currentTimeMillis() - timeOffset,
            connectionDuration.toString(), (System.currentTimeMillis() - downloadStart).toString(), true, status?.status ?: 0,
            status?.protocolVersion ?: 1)
        data.setBlocksAnnounced(blocksAnnounced)
        // A continuous download is delivered through onDeviceInfo, any other through
        // onDeviceReset.
        if (request.continuous) listener?.onDeviceInfo(data) else listener?.onDeviceReset(data)
        listener?.onStatus(
            if (events.isEmpty() && stats.isEmpty()) SyncResult.COMPLETE_NO_NEW_DATA else SyncResult.COMPLETE,
        )
        complete()
    }

    private fun failTrack(request: TrackRequest, description: Int) {
        (mWriteBeaconRequest?.listener as? ResponseHandler)?.onStatus(SyncResult.INCOMPLETE)
        reportError(ScsException(3, text(description)))
        // State 10 is beyond every state dispatchCharacteristic handles, so later callbacks for
        // this request do nothing.
        request.state = 10
        triggerSchedule(false)
    }

    /** One block of events; each event text comes from the decoder. */
    private fun readBlock(payload: ByteArray, first: Boolean, last: Boolean) {
        // The header is 13 bytes; a shorter payload adds nothing.
        if (payload.size < 13) return
        val address = ByteUtils.factory.readUnsignedInt(payload, 0).toInt()
        val rawTime = ByteUtils.factory.readUnsignedInt(payload, 4)
        val count = payload[12].toInt() and 0xFF
        // Each event is 7 bytes, limited to what arrived: count 3 takes bytes 13 to 33, and a
        // partial event at the end is skipped.
        val data = payload.copyOfRange(13, minOf(payload.size, 13 + count * 7))
        blocks.add(EventBlock(address, rawTime, payload[8].toInt() and 0xFF, payload[9].toInt() and 0xFF, ByteUtils.factory.readUnsignedShort(payload, 10), false, false, data, first, false, last))
        for (i in 0 until data.size / 7) {
            val time = ByteUtils.factory.readUnsignedInt(data, i * 7)
            val type = data[i * 7 + 4].toInt() and 0xFF
            val value = ByteUtils.factory.readUnsignedShort(data, i * 7 + 5)
            // Without a decoder the description is empty.
            val description = decoder?.decode(time, address.toLong(), value, type, arrayOf<Any>(), IntArray(0), coolerName, bottlerAssetName) ?: ""
            // Each event also keeps its 7 raw bytes, Base64 without line breaks.
            events.add(CoolerEventItem(coolerName, time, time, type, description, Base64.encodeToString(data.copyOfRange(i * 7, i * 7 + 7), Base64.NO_WRAP)))
        }
        // The whole list is sorted after each block, so events stay in time order across blocks.
        events.sortWith(TimestampComparator)
    }

    private fun coolerStatus(characteristic: BluetoothGattCharacteristic?): CoolerStatus? {
        @Suppress("DEPRECATION")
        val value = characteristic?.value
        // 27 bytes are needed up to the last event time; otherwise null.
        if (value == null || value.size < 27) return null
        val bytes = ByteUtils.factory
        val protocol = bytes.readUnsignedShort(value, 0)
        val code = value[12].toInt() and 0xFF
        // From protocol 13 byte 12 is the alarm code and the status is 0; before that it is the
        // status and the alarm is -1.
        val alarm = if (protocol >= 13) code else -1
        val counts = lifetimeCounts ?: LongArray(6)
        return CoolerStatus(
            deviceAddress, bytes.readShort(value, 15), coolerName, 0, if (protocol >= 13) 0 else code, alarm,
            bytes.readUnsignedInt(value, 23), connectionStartTime, downloadStart, bytes.readUnsignedShort(value, 6), bytes.readUnsignedShort(value, 8),
            bytes.readUnsignedShort(value, 10), protocol, "", bottlerAssetName, modelName, value[19].toInt(), value[20].toInt(), counts[0], counts[1],
            counts[2].toInt(), counts[3], counts[4], bytes.readShort(value, 17), counts[5], bytes.readUnsignedShort(value, 2),
            bytes.readUnsignedShort(value, 4), bytes.readShort(value, 13) / 10.0, if (value[22].toInt() != 0) "on" else "off",
            if (alarm > 0) text(ALARMS.getOrElse(alarm - 1) { CoolerResources.scsc_no_alarm_status }) else text(CoolerResources.scsc_no_alarm_status),
            value[21].toInt().toChar().toString(),
        )
    }

    /** The texts of an identifiers answer: cooler name, oem serial, bottler asset, model. */
    private fun identifiers(payload: ByteArray) = texts(payload.copyOfRange(minOf(4, payload.size), payload.size), 4)

    /**
     * Reads up to count 0-ended texts; a text without a 0 ends at the payload's end, and missing
     * ones are "", so the list always has count entries. ab 00 c with count 3 gives ab, c and "".
     */
    private fun texts(payload: ByteArray, count: Int): List<String> {
        val found = ArrayList<String>()
        var at = 0
        while (found.size < count && at < payload.size) {
            val end = zeroAt(payload, at)
            found.add(ByteUtils.factory.toAsciiStringRange(payload, at, end - at))
            at = end + 1
        }
        while (found.size < count) found.add("")
        return found
    }

    /**
     * Routes GATT events by mRequestState and the in-flight operation's code to the matching
     * handler; on an idle link they just run the queue.
     */
    inner class ScsGattCallback : Callback() {

        fun processCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {

            // Marks the read done before routing, since handlers waiting for a read check it.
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

                // Write callbacks are routed only once the session is up, so during set-up (code
                // 10) only notifications move it on; an identifier write (code 4) waits for its
                // notification.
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

        fun processDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor
        ) {

            // Descriptor changes finish the session's step 3 after notifications are enabled;
            // other operations are routed the same way as reads.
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


        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {


            // Notifications with no operation in flight are ignored.
            if (mWriteBeaconRequest == null) return

            when (mRequestState) {
                2 -> {
                    triggerQueue()
                }
                4 -> {
                    when (mWriteBeaconRequest?.getCode()) {
                        0 -> {
                            // During a block download, notifications after the last block are
                            // ignored.
                            if (trackRequest != null && requireTrackRequest().packetsRemaining() < 1) return


                            packetIndex.set(0)
                            // The answer has come: clearing pending lets received() read it and
                            // stops the timeout.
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
                        6 -> {

                            // Beacon and store hours operations keep pending here; they finish on
                            // their own read or write callbacks.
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
            if ((status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_CONNECTED)) {
                // On connection the session records the device address; the connected event is
                // posted.
                getSessionInfo().updateAddress(address)
                clearPending()
                mHandler.post(ConnectedNotifier())
            }
        }

        // Handles the outcome of a connection attempt
        override fun onConnectionResult(device: BluetoothDevice, errorCode: Int, result: Int) {

            connectionTag

            if (errorCode != BluetoothGatt.GATT_SUCCESS) {

                var error: ScsException

                // Error code 1 is reported as failed service discovery (error 3), 2 as a failed
                // connectGatt (error 2).
                if (errorCode == 1) {

                    error = ScsException(
                        3,
                        (text(CoolerResources.scsc_bluetooth_service_discovery_failed_error))
                    )

                    reportError(error)
                } else if (errorCode == 2) {

                    error = ScsException(
                        2,
                        (text(CoolerResources.scsc_connectGatt_null_error))
                    )

                    reportError(error)
                }
                // A read or write result then counts as done only when it succeeded.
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

                val error = ScsException(
                    30,
                    (text(CoolerResources.scsc_bluetooth_connection_error))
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
                // A write refused on the authorisation or admin read characteristic ends the
                // session with error 21; on other characteristics it is ignored.
                BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> {

                    // UUID.toString() is lower case, the constants below are upper case
                    val error = when (characteristic?.uuid.toString().uppercase()) {
                        "34D81C0D-A398-4828-B702-8B7F42F5BF96" -> ScsException(
                            21,
                            text(CoolerResources.scsc_auth_characteristic_missing_write_property_error)
                        )
                        "673EBC29-FB79-4FBB-8B86-C3255A12F784" -> ScsException(
                            21,
                            text(CoolerResources.scsc_admin_response_characteristic_missing_read_property_error)
                        )
                        else -> return
                    }
                    reportError(error)

                    triggerSchedule(true)
                }
                1 -> {
                    // Status 1 reports error 8 but leaves the operation in flight.
                    val errorDesc = text(CoolerResources.scsc_characteristic_write_error)+statusByte
                    val error = ScsException(8, errorDesc)
                    reportError(error)
                }
            }
        }

        override fun handleDescriptorResult(
            device: BluetoothDevice,
            status: Int,
            descriptor: BluetoothGattDescriptor
        ) {
            // Statuses 0 and 1 report descriptor errors 18 and 19 and end the session; 2 ends it
            // without a report.
            when (status) {
                0 -> {
                    val errorDesc = text(CoolerResources.scsc_descriptor_read_error)+statusByte
                    val error = ScsException(18, errorDesc)
                    reportError(error)
                    triggerSchedule(true)
                }
                1 -> {
                    val errorDesc = text(CoolerResources.scsc_descriptor_write_error)+statusByte
                    val error = ScsException(19, errorDesc)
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

        @Synchronized
        override fun validateServices(gatt: BluetoothGatt): Boolean {
            service = findService("6D90C7B0-A704-455F-92D1-9889ECAF636A")

            if (service == null) {
                val error = ScsException(
                    4,
                    text(CoolerResources.scsc_admin_service_not_found_error)
                )
                reportError(error)
                return false
            }

            beaconService = findService("E523405A-8273-407D-A8AB-F1BF20F45B19")

            if (beaconService == null) {
                val error = ScsException(
                    4,
                    text(CoolerResources.scsc_diagostic_service_not_found_error)
                )
                reportError(error)
                return false
            }

            notifyCharacteristic = service!!.getCharacteristic(UUID.fromString("34D81C0D-A398-4828-B702-8B7F42F5BF96"))
            readCharacteristic = service!!.getCharacteristic(UUID.fromString("673EBC29-FB79-4FBB-8B86-C3255A12F784"))

            dataService = findService("1DECA38D-DC21-484E-83F2-E90866AC40B1")

            if (dataService == null) {
                val error = ScsException(
                    4,
                    text(CoolerResources.scsc_asset_track_service_not_found_error)
                )
                reportError(error)
                return false
            }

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

            // Under mLock the found services and characteristics are forgotten.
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

            // Unless the adapter is reset, the queue is emptied and the turn handed back.
            if (!shouldResetBluetoothAdapter) {
                clearAll()
                cleanUpLocking(fromOnPause)
            }
        }

        override fun onDeviceReady() {
            super.onDeviceReady()
            // The device is ready: the link goes idle and triggerQueue starts the session set-up.
            connectionDuration = System.currentTimeMillis() - connectionStartTime
            mRequestState = 2
            notifyConnected()
        }

        override fun onDescriptorChanged(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor) {
            processDescriptorWrite(gatt, descriptor)
        }

        override fun collectCharacteristics(gatt: BluetoothGatt): Deque<Step> {

            // Only characteristics validateServices found are added, in the order read, notify,
            // other.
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

        // Reports the successful connection to the registered callback.
        inner class ConnectedNotifier() : Runnable {
            override fun run() {
                // getCallback is null when no session listener exists, so a link opened only by
                // connect() emits no connected event.
                getCallback(this@CoolerConnection)?.let {
                    it.onRequest(
                        CoolerEventData(
                            coolerName,
                            deviceAddress,
                            bottlerAssetName,
                            CoolerEventType.CONNECTED_TO_SCS_COOLER,
                            "${text(CoolerResources.scsc_connected_to)} $coolerName",
                            false,
                            0,
                            isPaired,
                            System.currentTimeMillis() - timeOffset,
                        ),
                    )
                }
            }
        }
    }

    /** The index of the first 0 byte from [from], or the size when there is none. */
    private fun zeroAt(payload: ByteArray, from: Int): Int {
        // ab 00 searched from 0 gives 2; with no 0 byte the payload size.
        var at = from
        while (at < payload.size && payload[at] != 0.toByte()) at++
        return at
    }

    /**
     * Little-endian low 16 bits: 0x1234 gives 34 12; higher bits are dropped.
     */
    private fun int16(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte())

    /**
     * Little-endian low 32 bits, as int16.
     */
    private fun int32(value: Long) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    companion object {
        // Op bytes of read and write requests; answers come back as 86 and acknowledgements as A8.
        private const val READ = 0x85
        private const val WRITE = 0x87
        private const val DEFAULT_TIMEOUT_MILLIS = 30_000L
        private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "cooler-request-timeout").apply { isDaemon = true } }

        /** Alarm texts by alarm code, from 1. */
        private val ALARMS = intArrayOf(
            CoolerResources.scsc_alarm_compressor_stall_status, CoolerResources.scsc_alarm_excessive_over_pressure_status,
            CoolerResources.scsc_alarm_other_sensor_fail_status, CoolerResources.scsc_alarm_refrigeration_failure_ndt_status,
            CoolerResources.scsc_alarm_too_many_short_defrost_status, CoolerResources.scsc_condensor_overtemp_status,
            CoolerResources.scsc_ntcfail_status, CoolerResources.scsc_open_circuit_status, CoolerResources.scsc_overvoltage_status,
            CoolerResources.scsc_undervoltage_status, CoolerResources.scsc_overcurrent_status, CoolerResources.scsc_s1_overcurrent_status,
            CoolerResources.scsc_s2_overcurrent_status, CoolerResources.scsc_product_oor_above_status, CoolerResources.scsc_product_oor_below_status,
            CoolerResources.scsc_returnair_undertemp_status, CoolerResources.scsc_hs_no_comm_status, CoolerResources.scsc_hs_hw_error_status,
            CoolerResources.scsc_hs_update_fail_status,
        )

        /** Turns on notifications of, or reads, a characteristic of the connection. */
        @JvmStatic
        fun checkCharacteristic(connection: CoolerConnection, characteristic: BluetoothGattCharacteristic?, notify: Boolean, read: Boolean, attempt: Int) {
            // Notifications are turned on again with each retry when asked.
            if (notify) connection.enableNotifications(characteristic)
            // A read that cannot start is retried after 100 ms; attempts count from 0, so
            // maxRetryAttempts 3 allows 4 tries.
            if (read && !connection.readCharacteristic(characteristic) && attempt < connection.maxRetryAttempts) {
                connection.mHandler.postDelayed({ checkCharacteristic(connection, characteristic, notify, read, attempt + 1) }, 100)
            }
        }

        // Returns the admin read characteristic, the one the clock is read from.
        @JvmStatic
        fun getTxCharacteristic(connection: CoolerConnection) = connection.readCharacteristic

        @JvmStatic
        fun getStatusCharacteristic(connection: CoolerConnection) = connection.statusCharacteristic

        @JvmStatic
        fun getTimeoutTask(connection: CoolerConnection) = connection.timeoutTask

        @JvmStatic
        fun onTimeout(connection: CoolerConnection) = connection.timedOut()

        // The link-wide listener, or null while no request listener is registered.
        @JvmStatic
        fun getCallback(connection: CoolerConnection): ProtocolListener? = connection.callback.takeIf { connection.sessionListeners.isNotEmpty() }

        @JvmStatic
        fun getCoolerName(connection: CoolerConnection) = connection.coolerName

        @JvmStatic
        fun getTimeOffset(connection: CoolerConnection) = connection.timeOffset
    }
}
