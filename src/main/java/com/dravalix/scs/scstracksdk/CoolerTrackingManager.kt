/*
 * Coordinates Bluetooth cooler sessions for the tracking layer: scan results enter through
 * startSession and sendCommand, which cache device info by cooler name, decide what work a cooler
 * needs and queue at most one processing item for it. clearState drains that queue one item at a
 * time while the count of enabled coolers, recounted from the repository by updateActiveCount,
 * stays below maxActiveConnections, and hands each item to the registered TrackerCallbacks through
 * applyRegister. The command methods each sign a request with the cooler's current bottler key,
 * hand a callback object to the cooler's send and then submit the request with addListener. Their
 * callbacks report connection steps and errors to the listeners, move to the next bottler key on
 * error code 6 and recount active connections on connect, on disconnect and on some errors, which
 * in turn lets the queue advance.
 */
package com.dravalix.scs.scstracksdk

import android.bluetooth.BluetoothDevice
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceInfo
import com.dravalix.scs.scscommunicationsdk.BottlerObserver
import com.dravalix.scs.scscommunicationsdk.WriteCoolerIdentifiersCallback
import com.dravalix.scs.scscommunicationsdk.CommandRequestBuilder
import com.dravalix.scs.scscommunicationsdk.CoolerBuilder
import com.dravalix.scs.scscommunicationsdk.CoolerCallbacks
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource
import com.dravalix.scs.scscommunicationsdk.CoolerEvent
import com.dravalix.scs.scscommunicationsdk.CoolerEventType
import com.dravalix.scs.scscommunicationsdk.CoolerInfo
import com.dravalix.scs.scscommunicationsdk.CoolerService
import com.dravalix.scs.scscommunicationsdk.DailyStoreHours
import com.dravalix.scs.scscommunicationsdk.BeaconInfo
import com.dravalix.scs.scscommunicationsdk.DataItemsRequestBuilder
import com.dravalix.scs.scscommunicationsdk.DetailedProtocolListener
import com.dravalix.scs.scscommunicationsdk.TrackRequestBuilder
import com.dravalix.scs.scscommunicationsdk.Connection
import com.dravalix.scs.scscommunicationsdk.Controller
import com.dravalix.scs.scscommunicationsdk.ControllerMetric
import com.dravalix.scs.scscommunicationsdk.IdentifierType
import com.dravalix.scs.scscommunicationsdk.ParameterBuilder
import com.dravalix.scs.scscommunicationsdk.ResponseHandler
import com.dravalix.scs.scscommunicationsdk.SCSAuthorisation
import com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties
import com.dravalix.scs.scscommunicationsdk.ScsException
import com.dravalix.scs.scscommunicationsdk.StoreHours
import com.dravalix.scs.scscommunicationsdk.StoreScheduleRequest
import com.dravalix.scs.scscommunicationsdk.SyncResult
import org.apache.commons.lang3.tuple.Pair
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Holds all session state in memory. storeItems must supply at least one bottler key before any
 * method that signs a request runs, because each one indexes bottlerKeys directly and an empty
 * list throws IndexOutOfBoundsException.
 */
class CoolerTrackingManager(
    private val scsCommunication: CoolerService,
    private val appType: AppType,
    private val coolersRepository: TrackSessionDao,
) : SyncListener
{
    // Mirrors the repository's count after each updateActiveCount and is never incremented or
    // decremented directly. It is volatile so that checks made outside the lock, as in setOptions
    // and upload, read the latest value.
    @Volatile
    private var activeConnectionCount: Int = 0
    // Set only by setRetryCount. clearState tells listeners to clear their settings once this
    // reaches 4 while no connection is active.
    private var idleCount: Int = 0
    // A plain ArrayList filled by add and emptied by remove. Every callback below walks it when
    // its event arrives, so a listener added later also receives events for requests already in
    // flight.
    private val listeners = ArrayList<TrackerCallbacks>()
    // Keyed by the address field of the BluetoothDeviceInfo that sendCommand stores, and looked up
    // by cooler name in getCooler and upload. That field is therefore what ties a scan to a cooler
    // name.
    private val scannedBluetoothDevicesMap = ConcurrentHashMap<String, BluetoothDeviceInfo>()
    // Cache of the Connection objects built by getCooler. An entry exists once a cooler has been
    // asked for, whether or not it is connected, and sendCommand drops it when the scanned entry
    // under the same key is replaced.
    private val connectedCoolersMap = ConcurrentHashMap<String, Connection>()
    // FIFO of pending work. enqueueRequest adds at the tail and clearState takes only the head,
    // one item per call.
    private val requestQueue = ConcurrentLinkedQueue<CoolerProcessingQueueItem>()
    // The default of 1 allows one enabled cooler at a time. setStatus changes it, but the new
    // limit is applied only when clearState or updateActiveCount next runs.
    private var maxActiveConnections: Int = 1
    // Guards the recount in updateActiveCount and the dequeue in clearState. Java monitors are
    // reentrant, so updateActiveCount can call clearState while it holds this lock.
    private val lock: Any = Object()
    // Per-cooler index into bottlerKeys; a missing entry means 0. Each error code 6 response moves
    // the index up by one until it points at the last key. Nothing here resets it, so a cooler
    // keeps the last key that was tried.
    private val coolerAuthKeyAttemptMap = ConcurrentHashMap<String, Int>()
    // Replaced as a whole by storeItems. Each entry supplies the bottler key and, through its
    // retryCount written as decimal characters, the producer key.
    private var bottlerKeys = listOf<BottlerSettings>()
    // Twelve-hour clock with an AM/PM marker in the device locale: 15:07:09 becomes 03:07:09 PM,
    // and the date part is dropped.
    private val timestampFormat = SimpleDateFormat("hh:mm:ss aa", Locale.getDefault())

    // Appends a processing item unless an equal one is already queued, as judged by the item's
    // equals. It returns true only when the item was added, so callers treat true as newly queued.
    // A duplicate returns false and leaves the queue unchanged.
    private fun enqueueRequest(scsCoolerName: String, processingType: Int, lastSeenInCurrentSession: Long): Boolean
    {
        val qi = CoolerProcessingQueueItem(scsCoolerName, processingType, lastSeenInCurrentSession)

        if (this.requestQueue.contains(qi))
        {
            qi.toString()
            return false
        }
        else
        {
            requestQueue.add(qi)
            return true
        }
    }

    // Copies an SDK data item into this package's DataItem. The value the cooler reported is the
    // item's value too: the facade stores it as the register's value and parses it (presets).
    private fun com.dravalix.scs.scscommunicationsdk.DataItem.toCoolerDataItem(): DataItem
    {
        return DataItem(
            dataItemId,
            dataItemDisplayName,
            displayOrder,
            displayValue,
            displayValue,
            minValue,
            maxValue,
            units
            )
    }

    // Stores the enabled flag for one cooler, then recounts enabled coolers from the repository
    // instead of adjusting the counter, so repeated connect or disconnect events for one cooler
    // cannot make the count drift. Listeners are told only when the count changes. If the recount
    // leaves room under maxActiveConnections, clearState runs at once, still inside the lock, to
    // start the next queued item. Example: with a limit of 1, a disconnect drops the count from 1
    // to 0 and the head of the queue is dequeued in the same call.
    private fun updateActiveCount(scsCoolerName: String, isCoolerEnabled: Boolean)
    {
        synchronized(lock)
        {
            coolersRepository.setEnabled(scsCoolerName, isCoolerEnabled)
            val count = coolersRepository.countItems()

            if (this.activeConnectionCount != count)
            {
                this.activeConnectionCount = count

                for (listener in this.listeners)
                {
                    listener.removeSetting(String.format("Active cooler connections count updated to %s", this.activeConnectionCount))
                }
            }

            if (this.activeConnectionCount < this.maxActiveConnections)
            {
                clearState()
            }
        }
    }

    // Returns the cached Connection if there is one. Otherwise it builds one from the scanned
    // device entry and caches it, so later calls reuse the same object. It returns null when the
    // name is in neither map and throws NullPointerException when buildCooler returns null for a
    // scanned device. Callers treat null as an unknown cooler and either log it or skip their
    // request.
    fun getCooler(scsCoolerName: String): Connection?
    {
        var foundCooler: Connection? = null

        if (this.connectedCoolersMap.containsKey(scsCoolerName))
        {
            foundCooler = this.connectedCoolersMap[scsCoolerName]
        }
        else
        {
            if (this.scannedBluetoothDevicesMap[scsCoolerName] != null)
            {
                val deviceAddress = this.scannedBluetoothDevicesMap[scsCoolerName] ?: throw NullPointerException()
                foundCooler = scsCommunication.buildCooler(deviceAddress)

                if (foundCooler != null)
                {
                    connectedCoolersMap[scsCoolerName] = foundCooler
                    foundCooler.toString()
                }
                else
                {
                    throw NullPointerException()
                }
            }
        }

        return foundCooler
    }

    // Replaces the SDK's controller list with a single controller built from controllerType and
    // bottlerName, with empty metric, peripheral and serial lists. connectionFilter and
    // coolerRename do not reach the controller. Any exception is logged and swallowed, so the
    // caller gets no sign of failure.
    override fun recordEvent(connectionFilter: String, coolerRename: String, controllerType: Int, bottlerName: String)
    {
        try
        {
            val storedControllers: MutableList<Controller> = ArrayList()
            val applianceSerials: MutableList<String> = ArrayList()
            val usbDevices: List<ControllerMetric> = ArrayList()
            val peripherals: List<String> = ArrayList()

            val controller = scsCommunication.createController(controllerType, bottlerName, peripherals, usbDevices, applianceSerials)
            storedControllers.add(controller)
            scsCommunication.setControllers(storedControllers)
        }
        catch (ex: Exception)
        {
            Timber.e(ex)
        }
    }

    // Connects or disconnects through the cooler's Connection and does nothing when getCooler
    // finds no cooler. The active count is not changed here; only the request callbacks below call
    // updateActiveCount.
    override fun setSyncEnabled(scsCoolerName: String, connect: Boolean)
    {
        val foundCooler = getCooler(scsCoolerName)

        if (foundCooler != null)
        {
            if (connect)
            {
                foundCooler.connect()
            }
            else
            {
                foundCooler.disconnect()
            }
        }
    }

    // Hands discovery to the SDK. startSession calls this directly and then again through
    // sendCommand, so discoverDevice runs twice for each startSession.
    override fun connectDevice(bdevice: BluetoothDevice, scsCoolerName: String, rssidBm: Int, lastSeenMsSinceEpoch: Long): BluetoothDeviceInfo?
    {
        return scsCommunication.discoverDevice(bdevice, scsCoolerName, rssidBm, lastSeenMsSinceEpoch)
    }

    override fun setStatus(maxActiveConnections: Int)
    {
        this.maxActiveConnections = maxActiveConnections
    }

    // Reads the cooler's identifiers. The request is signed with the cooler's current key index,
    // takes the scan time rather than the current clock as its timestamp and passes scsTimeoutMs
    // to the command builder. Identifiers arrive through onDetails and go to the given listener as
    // a CoolerIdentifiers. Errors and request events go to that listener too, except unmatched
    // error codes, which go to the registered TrackerCallbacks instead.
    override fun startGetCoolerIdentifiersProcess(scsCoolerName: String, lastSeenMsSinceEpoch: Long, scsTimeoutMs: Int, listener: TrackingListener)
    {
        val coolerKeyPairIndex = coolerAuthKeyAttemptMap[scsCoolerName] ?: 0
        // Throws IndexOutOfBoundsException when bottlerKeys is empty or the stored index for this
        // cooler is past its end.
        val bk = bottlerKeys[coolerKeyPairIndex].bottlerKey
        // The producer key is the retryCount number written in decimal: 42 gives the characters
        // '4' and '2'.
        val producerKey = bottlerKeys[coolerKeyPairIndex].retryCount.toString().toCharArray()
        val auth = SCSAuthorisation(bk, producerKey)
        val requestBuilder = CommandRequestBuilder(auth, lastSeenMsSinceEpoch, false, scsTimeoutMs)
        val foundCooler = this.getCooler(scsCoolerName)

        if (foundCooler != null)
        {
            // The callback goes to send before the request is submitted with addListener further
            // down; every command method here keeps that order.
            foundCooler.send(object : DetailedProtocolListener
            {
                override fun onResponse(event: CoolerEvent, error: ScsException)
                {
                    error.code
                    error.toString()
                    this.toString()

                    // Error code 6 moves this cooler to the next bottler key and reports nothing
                    // until the last key has failed. The request is not resent here; only the next
                    // request built for this cooler uses the new key. Example with three keys:
                    // index 0 becomes 1, then 1 becomes 2, and a third failure at index 2 reaches
                    // the listener.
                    when (error.code)
                    {
                        6 ->
                        {
                            val attempt = coolerAuthKeyAttemptMap[event.coolerName] ?: 0

                            if (attempt < bottlerKeys.size - 1)
                            {
                                coolerAuthKeyAttemptMap[event.coolerName] = attempt + 1
                            }
                            else
                            {
                                listener.handleResponse(event, error)
                            }
                        }

                        // Code 30 marks the cooler disabled before the listener is told. The
                        // recount this triggers may start the next queued item.
                        30 ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(event.coolerName, false)
                            listener.handleResponse(event, error)
                        }

                        else ->
                        {
                            // The loop variable shadows the listener parameter, so these results
                            // go to the TrackerCallbacks and not to the TrackingListener passed
                            // in.
                            for (listener in listeners)
                            {
                                listener.onResult(event, error)
                            }
                        }
                    }
                }

                override fun onStatus(scsCoolerCapabilities: CoolerInfo)
                {
                }

                override fun onTimestamp(scsCoolerName: String, timestamp: Long)
                {
                }

                override fun onDetails(scsCoolerName: String, oemSerial: String, bottlerAssetName: String, model: String, productId: Int, controllerCodeRevision: Int)
                {
                    listener.handleEvent(CoolerIdentifiers(scsCoolerName, oemSerial, bottlerAssetName, model, productId, controllerCodeRevision))
                }

                override fun onRequest(event: CoolerEvent)
                {
                    // Connection progress is stored per cooler as 0 for connecting, 1 for
                    // connected and 2 for disconnected. The connected and disconnected steps also
                    // set the enabled flag through updateActiveCount, using this method's cooler
                    // name rather than the event's.
                    when (event.eventType)
                    {
                        CoolerEventType.CONNECTING_TO_SCS_COOLER ->
                        {
                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 0)
                            }
                        }

                        CoolerEventType.CONNECTED_TO_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, true)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 1)
                            }
                        }

                        CoolerEventType.DISCONNECTED_FROM_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, false)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 2)
                                listener.saveFlag(scsCoolerName, false)
                            }
                        }

                        else ->
                        {
                        }
                    }
                    // Outside the loop, listener again means the TrackingListener parameter, which
                    // sees every request event, including the types ignored above.
                    listener.handleRequest(event)
                }
            })

            foundCooler.name
            SdkUtils.threadDescription()

            // Throughout this class the flag is false for progress and ignored-request messages
            // and true for errors and missing coolers.
            for (listener in this.listeners)
            {
                listener.saveSettingWithFlag(scsCoolerName, String.format("About to submit request to get cooler identifiers. %s", scsCoolerName), false)
            }

            // createRequest is called inside the try, so a ScsException from building the request
            // lands here as well as one from submitting it.
            try
            {
                foundCooler.addListener(requestBuilder.createRequest())
            }
            catch (e: ScsException)
            {
                Timber.e(e)

                for (listener in this.listeners)
                {
                    listener.saveSettingWithFlag(scsCoolerName, String.format("Error retrieving cooler identifiers for %s.  Error: %s", scsCoolerName, e.message), true)
                }
            }
        }
        else
        {
            // When the cooler is unknown nothing is sent and the TrackingListener is not called;
            // only the log and the TrackerCallbacks hear of it.
            Timber.d("CLAIM: startGetCoolerIdentifiersProcess foundCooler = null")

            for (listener in this.listeners)
            {
                listener.saveSettingWithFlag(scsCoolerName, "startGetCoolerIdentifiersProcess foundCooler = null", true)
            }
        }
    }

    // Passes the pair straight to the SDK's saveSetting, with no cooler lookup or connection
    // involved.
    override fun setName(connectionFilter: String, coolerRename: String)
    {
        scsCommunication.saveSetting(connectionFilter, coolerRename)
    }

    // Starts at most one queued item per call. Before it takes the lock, it tells listeners to
    // clear their settings when nothing is connected and idleCount is 4 or more. Under the lock,
    // and only below the connection limit, it looks at the head item. A non-type-3 item whose
    // cooler is missing from the repository or already processing is thrown away, not requeued,
    // and the call ends even if a later item could run. Example: limit 1, count 0, queue [A type 1
    // processing, B type 0] drops A and leaves B for the next call.
    override fun clearState()
    {
        if (this.activeConnectionCount == 0 && this.idleCount >= 4)
        {
            for (listener in this.listeners)
            {
                listener.clearSettings()
            }
        }

        synchronized(lock)
        {
            if (this.activeConnectionCount < this.maxActiveConnections)
            {
                // peek rather than poll keeps the item in the queue until it is known to be either
                // runnable or to be dropped.
                val qi = this.requestQueue.peek()

                if (qi == null)
                {
                    return
                }
                else
                {
                    val storedCooler = coolersRepository.findById(qi.coolerName)

                    //  Items of type 3 are processed even if the cooler is missing or already being processed.
                    if (qi.type != 3 && (storedCooler == null || storedCooler.isProcessing))
                    {
                        if (storedCooler != null)
                        {
                            storedCooler.scsCoolerName
                        }

                        this.requestQueue.remove(qi)
                        return
                    }

                    // Until the remove on the next line, startSession's name check still sees this
                    // cooler as queued.
                    coolersRepository.setVisible(qi.coolerName, true)
                    this.requestQueue.remove(qi)

                    qi.coolerName
                    qi.type

                    for (listener in this.listeners)
                    {
                        listener.removeSetting(String.format("Polled item from queue as about to process: %s for item %s.", qi.coolerName, qi.type))
                        // The second argument is true only when no cooler is active at dispatch
                        // time. Each listener receives the same item, so with several listeners
                        // the item is handed out more than once.
                        listener.applyRegister(qi, this.activeConnectionCount == 0)
                    }
                }
            }
        }
    }

    // Writes each register to the cooler as a separate parameter request, in list order. The key
    // index is read once before the loop, so a key change caused by an early response does not
    // alter the key used for later registers in the same call. Each request gets its own callback,
    // which captures its index i. An empty list sends nothing and clears no flag.
    override fun saveList(scsCoolerName: String, registers: List<RegisterData>, applyImmediate: Boolean)
    {
        val flags = if (applyImmediate) -1 else 0
        var coolerKeyPairIndex = coolerAuthKeyAttemptMap[scsCoolerName] ?: 0

        for (i in registers.indices)
        {
            val bottlerKey = bottlerKeys[coolerKeyPairIndex].bottlerKey
            val producerKey = bottlerKeys[coolerKeyPairIndex].retryCount.toString().toCharArray()
            val auth = SCSAuthorisation(bottlerKey, producerKey)
            // A fresh UTC timestamp is taken for each register, so registers in one call may carry
            // different times.
            val timestampMsSinceEpoch = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            val parameterBuilder = ParameterBuilder(auth, timestampMsSinceEpoch, true, flags)
            val register = registers[i]
            parameterBuilder.parameterId = register.registerName
            val note = register.note

            // Only a non-empty note becomes the legacy value; a null or empty note leaves it
            // unset.
            if (!note.isNullOrEmpty())
            {
                parameterBuilder.legacyValue = note
            }

            val registerValue = register.registerValue
            var isFloat = false

            // Kotlin's toFloat uses Java's Float.parseFloat, so "12.5", " 3 ", "1e3", "NaN" and
            // even "2f" go out as floats, while "abc" or an empty value go out as strings.
            try
            {
                registerValue.toFloat()
                isFloat = true
            }
            catch (ex: NumberFormatException)
            {
            }

            if (isFloat)
            {
                parameterBuilder.floatValue = registerValue.toFloat()
            }
            else
            {
                parameterBuilder.stringValue = registerValue
            }

            // The cooler is looked up on every pass. If it vanishes partway through, the earlier
            // registers have already been submitted and the method returns without sending the
            // rest.
            val foundCooler = getCooler(scsCoolerName)

            if (foundCooler == null)
            {
                for (listener in this.listeners)
                {
                    listener.saveSettingWithFlag(scsCoolerName, "SCSCooler not found.", true)
                }

                return
            }
            else
            {
                foundCooler.send(object : CoolerCallbacks
                {
                    override fun onResponse(event: CoolerEvent, error: ScsException)
                    {
                        error.code
                        error.toString()
                        this.toString()

                        // Every error response is first logged to the listeners as a failure and
                        // then handled by code. Every path except a code 6 key change with keys
                        // left ends in onResult.
                        for (listener in this@CoolerTrackingManager.listeners)
                        {
                            listener.saveSettingWithFlag(scsCoolerName, String.format("coolerError", error.message), true)
                        }

                        when (error.code)
                        {
                            6 ->
                            {
                                val attempt = coolerAuthKeyAttemptMap[event.coolerName] ?: 0

                                if (attempt < bottlerKeys.size - 1)
                                {
                                    coolerAuthKeyAttemptMap[event.coolerName] = attempt + 1
                                }
                                else
                                {
                                    for (another in listeners)
                                    {
                                        another.onResult(event, error)
                                    }
                                }
                            }
                            30 ->
                            {
                                this@CoolerTrackingManager.updateActiveCount(event.coolerName, false)
                                for (any in listeners)
                                {
                                    any.onResult(event, error)
                                }
                            }

                            else ->
                            {
                                for (listener in this@CoolerTrackingManager.listeners)
                                {
                                    listener.onResult(event, error)
                                }
                            }
                        }
                    }

                    override fun onStatus(scsCoolerCapabilities: CoolerInfo)
                    {
                    }

                    // Each change reported for a register is saved as a setting under the
                    // parameter name. Because i is this callback's own register index, only the
                    // callback for the last register clears the flag; with three registers, that
                    // is the callback for index 2.
                    override fun onConnectionChanged(scsCoolerName: String, parameterName: String, connected: Boolean)
                    {
                        for (listener in this@CoolerTrackingManager.listeners)
                        {
                            listener.saveSetting(scsCoolerName, parameterName)
                        }

                        if (i + 1 >= registers.size)
                        {
                            for (listener in this@CoolerTrackingManager.listeners)
                            {
                                listener.saveFlag(scsCoolerName, false)
                            }
                        }
                    }

                    override fun onTimestamp(scsCoolerName: String, timestamp: Long)
                    {
                    }

                    override fun onRequest(event: CoolerEvent)
                    {
                        when (event.eventType)
                        {
                            CoolerEventType.CONNECTING_TO_SCS_COOLER ->
                            {
                                for (listener in listeners)
                                {
                                    listener.saveNumber(event.coolerName, 0)
                                }
                            }

                            CoolerEventType.CONNECTED_TO_SCS_COOLER ->
                            {
                                this@CoolerTrackingManager.updateActiveCount(scsCoolerName, true)

                                for (listener in listeners)
                                {
                                    listener.saveNumber(event.coolerName, 1)
                                }
                            }

                            CoolerEventType.DISCONNECTED_FROM_SCS_COOLER ->
                            {
                                this@CoolerTrackingManager.updateActiveCount(scsCoolerName, false)

                                for (listener in listeners)
                                {
                                    listener.saveNumber(event.coolerName, 2)
                                    listener.saveFlag(scsCoolerName, false)
                                }
                            }

                            // An ignored request is logged with the SDK's description and is not
                            // marked as a failure.
                            CoolerEventType.REQUEST_IGNORED ->
                            {
                                for (listener in listeners)
                                {
                                    listener.saveSettingWithFlag(event.coolerName, event.description, false)
                                }
                            }

                            else ->
                            {
                            }
                        }
                    }

                    override fun onEventsReceived(scsCoolerName: String, statusByte: Int, statusDescription: String, readResponseMap: Map<String, com.dravalix.scs.scscommunicationsdk.DataItem>)
                    {
                    }
                })
            }

            try
            {
                foundCooler.toString()
                registers[i].registerName
                registers[i].registerValue

                for (listener in this.listeners)
                {
                    listener.saveSettingWithFlag(scsCoolerName, String.format("About to submit write request to: %s %s for param %s, value %s", scsCoolerName, foundCooler.toString(), registers[i].registerName, registers[i].registerValue), false)
                }

                foundCooler.addListener(parameterBuilder.build())
            }
            catch (e: ScsException)
            {
                Timber.e(e)

                for (listener in this.listeners)
                {
                    listener.saveSettingWithFlag(scsCoolerName, String.format("Error for: %s %s for param %s, value %s.  Ex: %s", scsCoolerName, foundCooler.toString(), registers[i].registerName, registers[i].registerValue, e.message), true)
                }
            }
        }
    }

    // Switches the cooler between standby and normal mode by writing the setsmstate parameter as
    // the text Standby or Normal Mode. The request is built first and then dropped, silently and
    // without queueing, when the cooler is not connected and the connection limit is already
    // reached. After any error response every listener's flag override is set to false. After a
    // connection change the flag is cleared and the override is set to true.
    override fun setOptions(scsCoolerName: String, standbyMode: Boolean, applyImmediate: Boolean)
    {
        val foundCooler = this.getCooler(scsCoolerName)

        if (foundCooler != null)
        {
            val flags = if (applyImmediate) -1 else 0
            val mode = if (standbyMode) "Standby" else "Normal Mode"
            val coolerKeyPairIndex = coolerAuthKeyAttemptMap[scsCoolerName] ?: 0
            val bottlerKey = bottlerKeys[coolerKeyPairIndex].bottlerKey
            val producerKey = bottlerKeys[coolerKeyPairIndex].retryCount.toString().toCharArray()
            val auth = SCSAuthorisation(bottlerKey, producerKey)
            val timestampMsSinceEpoch = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            val requestBuilder = ParameterBuilder(auth, timestampMsSinceEpoch, true, flags)
            requestBuilder.parameterId = "setsmstate"
            requestBuilder.stringValue = mode
            val request = requestBuilder.build()

            if (!foundCooler.isConnected && this.activeConnectionCount >= this.maxActiveConnections)
            {
                return
            }

            foundCooler.send(object : CoolerCallbacks
            {
                override fun onResponse(event: CoolerEvent, error: ScsException)
                {
                    error.code
                    error.toString()
                    this.toString()

                    when (error.code)
                    {
                        6 ->
                        {
                            val attempt = coolerAuthKeyAttemptMap[event.coolerName] ?: 0

                            if (attempt < bottlerKeys!!.size - 1)
                            {
                                coolerAuthKeyAttemptMap[event.coolerName] = attempt + 1
                            }
                            else
                            {
                                for (another in listeners)
                                {
                                    another.onResult(event, error)
                                }
                            }
                        }
                        30 ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, false)
                            for (aStore in listeners)
                            {
                                aStore.onResult(event, error)
                            }
                        }
                        else ->
                        {
                            for (aStore in listeners)
                            {
                                aStore.onResult(event, error)
                            }
                        }
                    }

                    // Runs after the code-specific handling for every error, including a code 6
                    // key change that reports nothing else.
                    for (aStore in listeners)
                    {
                        aStore.setFlagOverride(event.coolerName, false)
                    }
                }

                override fun onStatus(scsCoolerCapabilities: CoolerInfo)
                {
                }

                override fun onConnectionChanged(scsCoolerName: String, parameterName: String, connected: Boolean)
                {
                    for (listener in listeners)
                    {
                        listener.saveFlag(scsCoolerName, false)
                    }

                    for (listener in listeners)
                    {
                        listener.setFlagOverride(scsCoolerName, true)
                    }
                }

                override fun onTimestamp(scsCoolerName: String, timestamp: Long)
                {
                }

                override fun onRequest(event: CoolerEvent)
                {
                    when (event.eventType)
                    {
                        CoolerEventType.CONNECTING_TO_SCS_COOLER ->
                        {
                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 0)
                            }
                        }

                        CoolerEventType.CONNECTED_TO_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, true)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 1)
                            }
                        }

                        CoolerEventType.DISCONNECTED_FROM_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, false)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 2)
                                listener.saveFlag(scsCoolerName, false)
                            }
                        }

                        else ->
                        {
                        }
                    }
                }

                override fun onEventsReceived(scsCoolerName: String, statusByte: Int, statusDescription: String, readResponseMap: Map<String, com.dravalix.scs.scscommunicationsdk.DataItem>)
                {
                }
            })

            try
            {
                foundCooler.toString()
                foundCooler.addListener(request)
            }
            catch (e: ScsException)
            {
                Timber.e(e)
            }
        }
        else
        {
            Timber.d("setCoolerStandbyMode: cooler null")
        }
    }

    // Reads data items from the cooler within the connection budget. The request lists the given
    // item names, passes endAddress to the builder, is marked strict and is stamped with the
    // current UTC time. It is sent only when the cooler is connected or a connection slot is free;
    // otherwise listeners get a non-failure message and nothing is submitted. An unknown cooler
    // does nothing and tells no one. Results reach the TrackSyncListener through onTracksReceived
    // and errors through onResponse.
    override fun upload(scsCoolerName: String, items: List<String?>, endAddress: Int, listener: TrackSyncListener)
    {
        val foundCooler = this.getCooler(scsCoolerName)

        if (foundCooler != null)
        {
            val coolerKeyPairIndex = coolerAuthKeyAttemptMap[scsCoolerName] ?: 0
            val bottlerKey = bottlerKeys[coolerKeyPairIndex].bottlerKey
            val producerKey = bottlerKeys[coolerKeyPairIndex].retryCount.toString().toCharArray()
            val auth = SCSAuthorisation(bottlerKey, producerKey)
            val timestampMsSinceEpoch = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            val requestBuilder = DataItemsRequestBuilder(auth, timestampMsSinceEpoch, true, endAddress)
            requestBuilder.dataItems = items.toMutableList()
            requestBuilder.setStrict(true)
            val requestItem = requestBuilder.build()

            if (foundCooler.isConnected || this.activeConnectionCount < this.maxActiveConnections)
            {
                val connection = this
                val bluetoothDevice = connection.scannedBluetoothDevicesMap[scsCoolerName]


                // Throws CoolerException code 4 when the cooler has no scanned-device entry, even
                // though a cached Connection exists.
                if (bluetoothDevice == null)
                {
                    throw CoolerException(4, String.format("%s not in range", scsCoolerName))
                }
                else
                {
                    foundCooler.send(object : CoolerCallbacks
                    {
                        override fun onStatus(scsCoolerCapabilities: CoolerInfo)
                        {
                        }

                        override fun onConnectionChanged(scsCoolerName: String, parameterName: String, connected: Boolean)
                        {
                        }

                        override fun onTimestamp(scsCoolerName: String, timestamp: Long)
                        {
                        }

                        override fun onRequest(event: CoolerEvent)
                        {
                            when (event.eventType)
                            {
                                CoolerEventType.CONNECTING_TO_SCS_COOLER ->
                                {
                                    for (listener in listeners)
                                    {
                                        listener.saveNumber(event.coolerName, 0)
                                    }
                                }

                                CoolerEventType.CONNECTED_TO_SCS_COOLER ->
                                {
                                    this@CoolerTrackingManager.updateActiveCount(event.coolerName, true)

                                    for (listener in listeners)
                                    {
                                        listener.saveNumber(event.coolerName, 1)
                                    }
                                }

                                CoolerEventType.DISCONNECTED_FROM_SCS_COOLER ->
                                {
                                    this@CoolerTrackingManager.updateActiveCount(event.coolerName, false)

                                    for (listener in listeners)
                                    {
                                        listener.saveNumber(event.coolerName, 2)
                                        listener.saveFlag(scsCoolerName, false)
                                    }
                                }

                                CoolerEventType.REQUEST_IGNORED ->
                                {
                                    for (listener in listeners)
                                    {
                                        listener.saveSettingWithFlag(scsCoolerName, String.format("%s %s", event.description, scsCoolerName), false)
                                    }
                                }

                                else ->
                                {
                                }
                            }
                        }

                        override fun onEventsReceived(scsCoolerName: String, statusByte: Int, statusDescription: String, readResponseMap: Map<String, com.dravalix.scs.scscommunicationsdk.DataItem>)
                        {
                            val dataItemKeyItemList: MutableList<com.dravalix.scs.scstracksdk.DataItem> = ArrayList()

                            // Walks the requested names rather than the response, so results keep
                            // request order and any name missing from the response is skipped.
                            // Example: a request for a, b and c with a response holding a and c
                            // gives [a, c]; extra names in the response are ignored.
                            for (di in requestItem.dataItems)
                            {
                                if (readResponseMap.containsKey(di))
                                {
                                    val readResponseItem = readResponseMap[di]
                                    val utItem = readResponseItem?.toCoolerDataItem()

                                    if (utItem != null)
                                    {
                                        dataItemKeyItemList.add(utItem)
                                    }
                                }
                            }

                            listener.onTracksReceived(scsCoolerName, dataItemKeyItemList, statusByte)
                        }

                        override fun onResponse(event: CoolerEvent, error: ScsException)
                        {
                            error.code
                            error.toString()
                            this.toString()

                            for (listener in this@CoolerTrackingManager.listeners)
                            {
                                listener.saveSettingWithFlag(scsCoolerName, String.format("getParameters: onCoolerError: %s , %s", scsCoolerName, error.toString()), true)
                            }

                            // A code 6 with keys left changes the key and returns early, so the
                            // TrackSyncListener never hears of it; with no keys left it falls
                            // through to onResponse. Codes 30, 32, 17 and 10 mark the cooler
                            // disabled before the listener is called. Every other code goes
                            // straight to onResponse.
                            when (error.code)
                            {

                                6 ->
                                {
                                    val attempt = coolerAuthKeyAttemptMap[event.coolerName] ?: 0

                                    if (attempt < bottlerKeys!!.size - 1)
                                    {
                                        coolerAuthKeyAttemptMap[event.coolerName] = attempt + 1
                                        return
                                    }
                                }

                                30, 32, 17, 10 ->
                                {
                                    this@CoolerTrackingManager.updateActiveCount(scsCoolerName, false)
                                }
                            }

                            listener.onResponse(event, error)
                        }
                    })
                }
            }
            else
            {
                for (listener in this.listeners)
                {
                    listener.saveSettingWithFlag(scsCoolerName, String.format("Get Parameters request ignored as too many activeConnections: %s", scsCoolerName), false)
                }

                return
            }

            // Reached only when the budget check above passed. A submission failure is logged and
            // reported to the TrackerCallbacks, not to the TrackSyncListener.
            try
            {
                foundCooler.toString()
                requestItem.toString()

                for (listener in this.listeners)
                {
                    listener.saveSettingWithFlag(scsCoolerName, String.format("About to submit read data items request to: %s , %s, %s", scsCoolerName, foundCooler.toString(), requestItem.toString()), false)
                }

                foundCooler.addListener(requestItem)
            }
            catch (e: ScsException)
            {
                Timber.e(e)

                for (listener in this.listeners)
                {
                    listener.saveSettingWithFlag(scsCoolerName, String.format("Failed submitting read data items request to: %s , %s, %s, %s", scsCoolerName, foundCooler.toString(), requestItem.toString(), e.message), true)
                }
            }
        }
    }

    // flags is 5 for immediate application, otherwise 0. Throws a NullPointerException when
    // identifier.left maps to no IdentifierType, and sends nothing when the cooler is unknown.
    override fun applyMap(scsCoolerName: String, identifier: Pair<String, String>, applyImmediate: Boolean, listener: EnabledListener)
    {
        val flags = if (applyImmediate) 5 else 0
        val coolerKeyPairIndex = coolerAuthKeyAttemptMap[scsCoolerName] ?: 0
        val bottlerKey = bottlerKeys[coolerKeyPairIndex].bottlerKey
        val producerKey = bottlerKeys[coolerKeyPairIndex].retryCount.toString().toCharArray()
        val auth = SCSAuthorisation(bottlerKey, producerKey)
        val timestampMsSinceEpoch = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        val requestBuilder = CoolerBuilder(auth, timestampMsSinceEpoch, true, flags)

        // identifier.left is the code looked up through IdentifierType.FACTORY, and
        // identifier.right is the label. The key lookup and this conversion both run before the
        // cooler lookup, so an unknown code throws even for an unknown cooler.
        requestBuilder.identifierName = IdentifierType.FACTORY.fromCode(identifier.left) ?: throw NullPointerException()

        requestBuilder.label = identifier.right

        val foundCooler = this.getCooler(scsCoolerName)

        if (foundCooler != null)
        {
            foundCooler.send(object : WriteCoolerIdentifiersCallback
            {
                override fun onResponse(event: CoolerEvent, error: ScsException)
                {
                    error.code
                    error.toString()
                    this.toString()

                    when (error.code)
                    {
                        6 ->
                        {
                            val attempt = coolerAuthKeyAttemptMap[event.coolerName] ?: 0

                            if (attempt < bottlerKeys!!.size - 1)
                            {
                                coolerAuthKeyAttemptMap[event.coolerName] = attempt + 1
                            }
                            else
                            {
                                for (another in listeners)
                                {
                                    another.onResult(event, error)
                                }
                            }
                        }
                        30 ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(event.coolerName, false)
                            for (aStore in listeners)
                            {
                                aStore.onResult(event, error)
                            }
                        }
                        else ->
                        {
                            for (aStore in listeners)
                            {
                                aStore.onResult(event, error)
                            }
                        }
                    }
                }

                override fun onStatus(scsCoolerCapabilities: CoolerInfo)
                {
                }

                // The SDK's completion value is passed to the EnabledListener unchanged.
                override fun onCommandCompleted(scsCoolerName: String, identifierName: IdentifierType, value: Boolean)
                {
                    listener.onEnabledChanged(value)
                }

                override fun onRequest(event: CoolerEvent)
                {
                    when (event.eventType)
                    {
                        CoolerEventType.CONNECTING_TO_SCS_COOLER ->
                        {
                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 0)
                            }
                        }

                        CoolerEventType.CONNECTED_TO_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(event.coolerName, true)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 1)
                            }
                        }

                        CoolerEventType.DISCONNECTED_FROM_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(event.coolerName, false)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 2)
                                listener.saveFlag(scsCoolerName, false)
                            }
                        }

                        CoolerEventType.REQUEST_IGNORED ->
                        {
                            for (listener in listeners)
                            {
                                listener.saveSettingWithFlag(event.coolerName, event.description, false)
                            }
                        }

                        else ->
                        {
                        }
                    }

                    // A request event marked finished reports false to the EnabledListener,
                    // whatever onCommandCompleted reported.
                    if (event.isFinished)
                    {
                        listener.onEnabledChanged(false)
                    }
                }

                override fun onTimestamp(scsCoolerName: String, timestamp: Long)
                {
                }
            })

            try
            {
                foundCooler.toString()
                identifier.left
                foundCooler.addListener(requestBuilder.build())
            }
            catch (e: ScsException)
            {
                Timber.e(e)
            }
        }
    }

    // Removing the last listener clears both cooler caches, so later calls find no cooler until
    // sendCommand stores a fresh scan entry.
    override fun remove(listener: TrackerCallbacks)
    {
        this.listeners.remove(listener)

        if (this.listeners.isEmpty())
        {
            this.connectedCoolersMap.clear()
            this.scannedBluetoothDevicesMap.clear()
        }
    }

    // Updates the cached cooler from a scan result and queues at most one processing item for it.
    // The priority is: first look at a storekeeper cooler (type 3), then pending store hours (type
    // 2), then expired registers (type 1), then the data sync (type 0).
    override fun startSession(bdevice: BluetoothDevice, scsCoolerName: String?, rssidBm: Int, inRange: Boolean, lastSeenMsSinceEpochUtc: Long, cachedCooler: CoolerEntity, completedTimeUtc: Long, isOffByInterrupt: Boolean, isOffByScreenOff: Boolean)
    {
        // The device's advertised name wins. The passed name is used only when the device has
        // none, and an empty string when both are null.
        val resolvedCoolerName = if (bdevice.name == null)
        {
            scsCoolerName ?: ""
        }
        else
        {
            bdevice.name
        }

        // When the SDK returns no device info for this scan, the method stops here before touching
        // the cooler entity.
        val deviceAddress = this.connectDevice(bdevice, resolvedCoolerName, rssidBm, lastSeenMsSinceEpochUtc)
            ?: return

        //  Nothing to do if this cooler is already queued.
        for (qi in this.requestQueue)
        {
            if (qi.coolerName.compareTo(resolvedCoolerName) == 0)
            {
                return
            }
        }

        cachedCooler.rssi = rssidBm

        val inRangeStartTimeTzOffset = SdkUtils.getTimeZoneOffset(lastSeenMsSinceEpochUtc)

        // The visit start is recorded once per visit; later scans update only the scan time and
        // its offset.
        if (!cachedCooler.isVisitStarted)
        {
            cachedCooler.isVisitStarted = true
            cachedCooler.inRangeStartTimeUtc = lastSeenMsSinceEpochUtc
            cachedCooler.inRangeStartTimeTzOffset = inRangeStartTimeTzOffset
        }

        cachedCooler.scanTimeUtc = lastSeenMsSinceEpochUtc
        // Both offsets come from the current scan time, so scanTimeTzOffset always matches this
        // scan.
        val utcDateDiff = inRangeStartTimeTzOffset
        cachedCooler.scanTimeTzOffset = utcDateDiff

        for (listener in this@CoolerTrackingManager.listeners)
        {
            listener.onStateChanged(cachedCooler)
        }

        // Both checks skip a cooler that is already processing. The register check looks for any
        // register that still has an update pending.
        val needToSyncCurrentData = !cachedCooler.isProcessing && cachedCooler.isSyncRequired

        var needToProcessRegisters = false

        //  if not processing and have queued registers and any have expired, need processing
        if (!cachedCooler.isProcessing && cachedCooler.coolerRegisters.isNotEmpty())
        {
            val registers = cachedCooler.coolerRegisters.values

            val regDataToSync = registers.find { it.isUpdatePending }

            if (regDataToSync != null)
            {
                regDataToSync.registerName
                needToProcessRegisters = true
            }
        }

        // The scanned-device map is updated before queueing, so a queued item can already find
        // this cooler through getCooler.
        this.sendCommand(deviceAddress.device, deviceAddress.address, rssidBm, lastSeenMsSinceEpochUtc)

        if (!cachedCooler.isProcessing)
        {
            // Storekeeper builds queue the first look only for a cooler that has not been tracked
            // and has no model id, and only when the entity's name matches the resolved scan name.
            // A mismatch returns before clearState.
            if (this@CoolerTrackingManager.appType == AppType.STOREKEEPER && !cachedCooler.isCoolerHasBeenTracked && cachedCooler.modelId.isEmpty())
            {
                if (cachedCooler.scsCoolerName != resolvedCoolerName)
                {
                    return
                }

                // enqueueRequest returns true when the item was added, so alreadyQueued is true
                // for a new item, and listeners then store the address against the name.
                val alreadyQueued = this@CoolerTrackingManager.enqueueRequest(cachedCooler.scsCoolerName, 3, lastSeenMsSinceEpochUtc)

                if (alreadyQueued)
                {
                    cachedCooler.scsCoolerName

                    for (listener in this@CoolerTrackingManager.listeners)
                    {
                        listener.saveText(deviceAddress.address, resolvedCoolerName)
                    }
                }
            }
            else if (needToSyncCurrentData)
            {
                val alreadyQueued = this@CoolerTrackingManager.enqueueRequest(cachedCooler.scsCoolerName, 2, lastSeenMsSinceEpochUtc)

                if (alreadyQueued)
                {
                    cachedCooler.scsCoolerName

                    for (listener in this@CoolerTrackingManager.listeners)
                    {
                        listener.saveText(deviceAddress.address, resolvedCoolerName)
                    }
                }
            }
            //  else if have expired registers to sync to cooler, then add to queue
            else if (needToProcessRegisters)
            {
                val alreadyQueued = this@CoolerTrackingManager.enqueueRequest(cachedCooler.scsCoolerName, 1, lastSeenMsSinceEpochUtc)

                if (alreadyQueued)
                {
                    cachedCooler.scsCoolerName

                    for (listener in this@CoolerTrackingManager.listeners)
                    {
                        listener.saveText(deviceAddress.address, resolvedCoolerName)
                    }
                }
            }
            else
            {
                // The data sync is queued only when isOffByInterrupt and isOffByScreenOff are both
                // true and the cooler is not connected. Any other combination returns without
                // queueing or starting work.
                if (!isOffByInterrupt || !isOffByScreenOff || cachedCooler.isConnected)
                {
                    return
                }

                val timeString = timestampFormat.format(cachedCooler.completedTimeUtc)
                deviceAddress.address

                val alreadyQueued = this@CoolerTrackingManager.enqueueRequest(cachedCooler.scsCoolerName, 0, lastSeenMsSinceEpochUtc)

                if (alreadyQueued)
                {
                    cachedCooler.scsCoolerName

                    for (listener in this@CoolerTrackingManager.listeners)
                    {
                        listener.saveText(deviceAddress.address, resolvedCoolerName)
                    }
                }

                // An out-of-range cooler stays queued but does not start processing from this
                // call.
                if (!inRange)
                {
                    return
                }
            }

            // Reached after a queueing branch or after an in-range data sync. It tries to start
            // the head of the queue, which may be another cooler's item.
            this@CoolerTrackingManager.clearState()
        }
    }

    // Sends the cooler's stored store hours as a schedule request. With no store-hours entity the
    // flag is cleared and nothing is sent, while a null list inside the entity sends an empty
    // schedule. The key index is read before the hours are checked. For an unknown cooler, the
    // null-checked send and submit calls both do nothing, silently.
    override fun saveCooler(cachedCooler: CoolerEntity, applyImmediate: Boolean)
    {
        val flags = if (applyImmediate) -1 else 0
        val coolerName = cachedCooler.scsCoolerName
        val keyIndex = coolerAuthKeyAttemptMap[coolerName] ?: 0

        if (cachedCooler.storeHours == null)
        {
            for (listener in listeners)
            {
                listener.setFlag(coolerName, false)
            }

            return
        }

        val storeHours = cachedCooler.storeHours ?: throw NullPointerException()

        val hoursList: MutableList<DailyStoreHours?> = ArrayList()
        val hours = storeHours.storeHours ?: ArrayList()

        for (data in hours)
        {
            // The day name is always "". The store_hours row keeps no open flag, so every stored
            // day goes out as open.
            val item = DailyStoreHours(
                data.day,
                "",
                data.openHour,
                data.openMinute,
                data.closeHour,
                data.closeMinute,
                true,
                data.order,
                data.capacity,
                data.rank,
                data.flags,
                data.count,
                data.priority,
                data.level,
                data.weight,
            )
            hoursList.add(item)
        }

        val bottlerKey = bottlerKeys[keyIndex].bottlerKey
        val producerKey = bottlerKeys[keyIndex].retryCount.toString().toCharArray()
        val auth = SCSAuthorisation(bottlerKey, producerKey)
        val timestampMsSinceEpoch = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        // The schedule as a whole is marked open, with flags -1 for immediate application or 0
        // otherwise.
        val requestBuilder = StoreScheduleRequest(auth, timestampMsSinceEpoch, true, flags)
        requestBuilder.storeHours = hoursList
        requestBuilder.isOpen = true
        val foundCooler = this.getCooler(cachedCooler.scsCoolerName)

        foundCooler?.send(object : BottlerObserver
        {
            override fun onResponse(event: CoolerEvent, error: ScsException)
            {
                error.code
                error.toString()
                this.toString()

                when (error.code)
                {
                    6 ->
                    {
                        val attempt = coolerAuthKeyAttemptMap[event.coolerName] ?: 0

                        if (attempt < bottlerKeys!!.size - 1)
                        {
                            coolerAuthKeyAttemptMap[event.coolerName] = attempt + 1
                        }
                        else
                        {
                            for (another in listeners)
                            {
                                another.onResult(event, error)
                            }
                        }
                    }
                    30 ->
                    {
                        this@CoolerTrackingManager.updateActiveCount(coolerName, false)
                        for (aStore in listeners)
                        {
                            aStore.onResult(event, error)
                        }
                    }
                    else ->
                    {
                        for (listener in listeners)
                        {
                            listener.onResult(event, error)
                        }
                    }
                }
            }

            override fun onStatus(scsCoolerCapabilities: CoolerInfo)
            {
            }

            override fun onRequest(event: CoolerEvent)
            {
                when (event.eventType)
                {
                    CoolerEventType.CONNECTING_TO_SCS_COOLER ->
                    {
                        for (listener in listeners)
                        {
                            listener.saveNumber(event.coolerName, 0)
                        }
                    }

                    CoolerEventType.CONNECTED_TO_SCS_COOLER ->
                    {
                        this@CoolerTrackingManager.updateActiveCount(event.coolerName, true)

                        for (listener in listeners)
                        {
                            listener.saveNumber(event.coolerName, 1)
                        }
                    }

                    CoolerEventType.DISCONNECTED_FROM_SCS_COOLER ->
                    {
                        this@CoolerTrackingManager.updateActiveCount(event.coolerName, false)

                        for (listener in listeners)
                        {
                            listener.saveNumber(event.coolerName, 2)
                            listener.saveFlag(coolerName, false)
                        }
                    }

                    else ->
                    {
                    }
                }
            }

            override fun onTimestamp(scsCoolerName: String, timestamp: Long)
            {
            }

            override fun onBottlerUpdated(scsCoolerName: String, scsStoreHours: List<StoreHours>)
            {
            }

            // A removal report clears the flag for that cooler and then sets its other flag to
            // true.
            override fun onBottlerRemoved(scsCoolerName: String)
            {
                for (listener in listeners)
                {
                    listener.saveFlag(scsCoolerName, false)
                }

                for (listener in listeners)
                {
                    listener.setFlag(scsCoolerName, true)
                }
            }
        })

        try
        {
            cachedCooler.scsCoolerName
            foundCooler?.addListener(requestBuilder.build())
        }
        catch (e: ScsException)
        {
            Timber.e(e)
        }
    }

    override fun setRetryCount(attempts: Int)
    {
        this.idleCount = attempts
    }

    // Builds a tracking read that always asks for lifetime counts, status, statistics and
    // diagnostics, and adds events unless minsAgo is true. Storekeeper builds ask for events with
    // both secondsAgoSinceEpoch and endAddress and request diagnostics a second time; other builds
    // ask for events from secondsAgoSinceEpoch only. The request uses the last-seen time as its
    // timestamp, and eSteps goes to the builder. Every SDK callback is passed on to the
    // ScsListener.
    override fun scheduleRetry(scsCoolerName: String, lastSeenMsSinceEpochUtc: Long, secondsAgoSinceEpoch: Long, endAddress: Int, minsAgo: Boolean, eSteps: Int, listener: ScsListener)
    {
        val coolerKeyPairIndex = coolerAuthKeyAttemptMap[scsCoolerName] ?: 0
        val bottlerKey = bottlerKeys[coolerKeyPairIndex].bottlerKey
        val producerKey = bottlerKeys[coolerKeyPairIndex].retryCount.toString().toCharArray()
        val auth = SCSAuthorisation(bottlerKey, producerKey)
        val requestBuilder = TrackRequestBuilder(auth, lastSeenMsSinceEpochUtc, false, eSteps)
        requestBuilder.requestLifetimeCounts()
        requestBuilder.requestStatus()
        requestBuilder.requestStats()
        requestBuilder.requestDiagnostics()

        if (!minsAgo)
        {
            if (this.appType == AppType.STOREKEEPER)
            {
                requestBuilder.requestEvents(secondsAgoSinceEpoch, endAddress)
                requestBuilder.requestDiagnostics()
            }
            else
            {
                requestBuilder.requestEventsFrom(secondsAgoSinceEpoch)
            }
        }

        val foundCooler = this.getCooler(scsCoolerName)

        if (foundCooler != null)
        {
            foundCooler.send(object : ResponseHandler
            {
                override fun onResponse(event: CoolerEvent, error: ScsException)
                {
                    error.code
                    error.toString()
                    this.toString()

                    // Handled as in upload: a code 6 with keys left changes the key silently,
                    // codes 30, 32, 17 and 10 disable the cooler, and everything else reaches
                    // onError.
                    when (error.code)
                    {
                        6 ->
                        {
                            val intValue = coolerAuthKeyAttemptMap[event.coolerName] ?: 0

                            if (intValue < bottlerKeys!!.size - 1)
                            {
                                coolerAuthKeyAttemptMap[event.coolerName] = intValue + 1
                                return
                            }
                        }

                        30, 32, 17, 10 ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, false)
                        }
                    }
                    listener.onError(event, error)
                }

                override fun onStatus(scsCoolerCapabilities: CoolerInfo)
                {
                }

                override fun onTimestamp(scsCoolerName: String, timestamp: Long)
                {
                    listener.onTimestamp(timestamp)
                }

                override fun onRequest(event: CoolerEvent)
                {
                    when (event.eventType)
                    {
                        CoolerEventType.CONNECTING_TO_SCS_COOLER ->
                        {
                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 0)
                            }
                        }

                        CoolerEventType.CONNECTED_TO_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, true)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 1)
                            }
                        }

                        // Unlike the other methods, a disconnect here does not clear the
                        // listeners' flag.
                        CoolerEventType.DISCONNECTED_FROM_SCS_COOLER ->
                        {
                            this@CoolerTrackingManager.updateActiveCount(scsCoolerName, false)

                            for (listener in listeners)
                            {
                                listener.saveNumber(event.coolerName, 2)
                            }
                        }

                        else ->
                        {
                        }
                    }

                    listener.onEvent(event)
                }

                override fun onDataList(coolerName: String, scsStoreHours: List<StoreHours>)
                {
                    listener.onStoreHours(scsStoreHours)
                }

                override fun onValue(coolerName: String, storageType: Int)
                {
                    listener.onBlockCount(storageType)
                }

                // The forwarding does not follow the names: onDeviceReset goes to onDataComplete,
                // onDeviceInfo to onData, onError to onDeviceInfo and onWarning to
                // onDeviceProperties.
                override fun onDeviceReset(scsCoolerEventsAndStatistics: CoolerDataSource)
                {
                    listener.onDataComplete(scsCoolerEventsAndStatistics)
                }

                override fun onDeviceInfo(scsCoolerEventsAndStatistics: CoolerDataSource)
                {
                    listener.onData(scsCoolerEventsAndStatistics)
                }

                override fun onStatus(scsRequestStatus: SyncResult)
                {
                    listener.onResult(scsRequestStatus)
                }

                override fun onError(scsCoolerInfo: ScsDeviceProperties)
                {
                    listener.onDeviceInfo(scsCoolerInfo)
                }

                override fun onWarning(scsCoolerInfo: ScsDeviceProperties)
                {
                    listener.onDeviceProperties(scsCoolerInfo)
                }

                override fun onBeaconConfig(scsBeaconConfiguration: BeaconInfo)
                {
                    listener.onBeacon(scsBeaconConfiguration)
                }
            })

            foundCooler.name
            SdkUtils.threadDescription()

            try
            {
                foundCooler.addListener(requestBuilder.createRequest())
            }
            catch (e: ScsException)
            {
                Timber.e(e)
            }
        }
        else
        {
            Timber.d("CLAIM: startTrackProcess foundCooler = null")
        }
    }

    // The same listener can be added twice and then receives every callback twice.
    override fun add(listener: TrackerCallbacks)
    {
        this.listeners.add(listener)
    }

    // Queues a type 3 item for the cooler. Only a newly added item sets the flag and signals
    // onDisconnected. clearState runs either way, so a duplicate call still tries to advance the
    // queue.
    override fun markSynced(scsCoolerName: String, lastSeenMsSinceEpoch: Long)
    {
        val success = this.enqueueRequest(scsCoolerName, 3, lastSeenMsSinceEpoch)

        if (success)
        {
            for (listener in this.listeners)
            {
                listener.saveFlag(scsCoolerName, true)
            }

            for (listener in this.listeners)
            {
                listener.onDisconnected()
            }
        }

        this.clearState()
    }

    // Records the latest scan of a device under its info's address key. Any older entry with the
    // same hardware address under a different key, or with the same key and a different hardware
    // address, is removed along with its cached Connection, so getCooler later builds a new
    // Connection from the fresh scan. Example: hardware H1 stored under X and now scanned as Y
    // loses entry X and gains entry Y. ConcurrentHashMap iteration allows these removals while it
    // runs.
    override fun sendCommand(bdevice: BluetoothDevice, scsCoolerName: String?, rssidBm: Int, lastSeenMsSinceEpoch: Long)
    {
        val resolvedCoolerName = if (bdevice.name == null) scsCoolerName ?: "" else bdevice.name
        val bluetoothDeviceInfo = connectDevice(bdevice, resolvedCoolerName, rssidBm, lastSeenMsSinceEpoch)

        if (bluetoothDeviceInfo != null)
        {
            for ((key, value) in this.scannedBluetoothDevicesMap.entries)
            {
                if (value.device.address == bluetoothDeviceInfo.device.address && key != bluetoothDeviceInfo.address || value.device.address != bluetoothDeviceInfo.device.address && key == bluetoothDeviceInfo.address)
                {
                    this.scannedBluetoothDevicesMap.remove(key)
                    this.connectedCoolersMap.remove(key)
                }
            }

            // Stored even when the key is unchanged, replacing the previous info. In that case the
            // cached Connection is kept.
            this.scannedBluetoothDevicesMap[bluetoothDeviceInfo.address] = bluetoothDeviceInfo
        }
    }

    // Indexes already in coolerAuthKeyAttemptMap are kept, so each must stay below the new list's
    // size for signing to succeed.
    override fun storeItems(keys: List<BottlerSettings>)
    {
        this.bottlerKeys = keys
    }

}
