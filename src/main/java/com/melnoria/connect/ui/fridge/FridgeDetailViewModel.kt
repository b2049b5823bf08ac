/*
 * Backs one cooler's detail screen by reading data from the ScsTrack SDK and publishing it through
 * LiveData. selectFridge must run first. It stores the cooler name that the other calls depend on,
 * then loads the cooler, its product types, its latest reading and its alarm settings. After that,
 * onRecordAdded refreshes the cooler, settings and availability when the track reports that same
 * cooler. buildCandles and getTemperatureHistory query daily temperature statistics over the start
 * and end date window. The setter methods send product type and alarm changes to the SDK and
 * republish the settings it returns.
 */
package com.melnoria.connect.ui.fridge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.mikephil.charting.data.CandleEntry
import com.melnoria.connect.R
import com.melnoria.connect.model.AlarmSettings
import com.melnoria.connect.model.ExtendedProductType
import com.melnoria.connect.model.ProductType
import com.melnoria.connect.model.TemperatureHistoryItem
import com.melnoria.connect.ui.shared.BaseTrackViewModel
import com.melnoria.connect.util.Resource
import com.melnoria.connect.util.SingleLiveEvent
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.Measurements
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.ConnectionState
import com.dravalix.scs.scstracksdk.SettingValue
import com.dravalix.scs.scstracksdk.CoolerStatType
import com.dravalix.scs.scstracksdk.SettingsReader
import com.dravalix.scs.scstracksdk.SoftMode2
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import java.util.Locale

class FridgeDetailViewModel(scstTrack: ScsTrack) : BaseTrackViewModel(scstTrack) {

	/**
	 * Product types available for the cooler.
	 */
	private val productTypeList = MutableLiveData<List<ProductType>>()

	/**
	 * Candles with the lowest and highest temperature of each day.
	 */
	private val candles = MutableLiveData<List<CandleEntry>>()

	/**
	 * Latest temperature reading.
	 */
	private val latestTemperature = MutableLiveData<Pair<Double, Long>>()

	/**
	 * Contains the current cooler state.
	 */
	private val cooler = MutableLiveData<Resource<CoolerView>>()

	/**
	 * Indicates if this cooler is available.
	 */
	private val available = MutableLiveData<Boolean>()

	/**
	 * Error message when the cooler is not found.
	 */
	private val errorResId = SingleLiveEvent<Int>()

	/**
	 * Contains the alarm settings.
	 */
	private val settings = MutableLiveData<AlarmSettings>()

	/**
	 * Last alarm settings reader taken from the SDK; onRecordAdded compares its hash code with a
	 * freshly read one to decide whether to republish.
	 */
	private lateinit var trackAlarmSettings: SettingsReader

	/**
	 * Gates availability updates in onRecordAdded; while false, connection state changes are
	 * neither recorded nor published.
	 */
	private var notifyEnabled = false

	private lateinit var fridgeName: String

	/**
	 * Last connection state seen while notifications were on; selectFridge resets it to
	 * UNAVAILABLE.
	 */
	private var connectionStatus: ConnectionState = ConnectionState.UNAVAILABLE

	/**
	 * While false, onRecordAdded ignores every record.
	 */
	private var autoUpdate: Boolean = true

	/**
	 * The default window runs from 180 days ago up to today. buildCandles and
	 * getTemperatureHistory read both dates with !!, so they must stay non-null.
	 */
	private var temperatureStartDate: LocalDate? = LocalDate.now().minusDays(180L)

	private var temperatureEndDate: LocalDate? = LocalDate.now()

	init {
		// Registers for track callbacks. The matching removeListener in onCleared must run, or this model
		// keeps receiving updates after it is cleared.
		scstTrack.addListener(this)
	}


	// region METHODS


	private fun mapHistory(collection: Collection<SettingValue>): List<TemperatureHistoryItem> {
		val list = mutableListOf<TemperatureHistoryItem>()
		for (item in collection) {
			list.add(toHistoryItem(item))
		}
		return list
	}

	/**
	 * Every field except the last two reading values comes from the loaded cooler, so cooler must
	 * hold a Resource with data, or the !! calls throw NullPointerException. buildCandles reads
	 * item.minimum as epoch milliseconds and item.defaultValue as the temperature.
	 */
	private fun toHistoryItem(item: SettingValue): TemperatureHistoryItem {
		return TemperatureHistoryItem(
			cooler.value!!.data!!.bottlerName,
			cooler.value!!.data!!.tag,
			cooler.value!!.data!!.serialNumber,
			item.minimum,
			item.defaultValue,
			cooler.value!!.data!!.note
		)
	}


	/**
	 * Copies each alarm value together with its pending-update flag into an AlarmSettings, in a
	 * fixed constructor order.
	 */
	private fun toSettings(alarmSettings: SettingsReader): AlarmSettings {
		return AlarmSettings(
			alarmSettings.isTemperatureAlarmOn,
			alarmSettings.minimumAllowableTemperature,
			alarmSettings.isMinimumAllowableTemperatureUpdatePending,
			alarmSettings.maximumAllowableTemperature,
			alarmSettings.isMaximumAllowableTemperatureUpdatePending,
			alarmSettings.alarmDelayInMins,
			alarmSettings.isAlarmDelayUpdatePending
		)
	}


	/**
	 * Map all product types to a list of internal objects [ProductType] adding also
	 * if the product type is the one selected.
	 *
	 * @param list the product types read for the cooler.
	 */
	private fun toProductTypes(list: List<Measurements>): List<ProductType> {
		val productTypes = mutableListOf<ProductType>()

		// Returns an empty list when there is no cooler value, or when its Resource holds no data
		// (processing or error).
		val stats = cooler.value ?: return productTypes.toList()

		val coolerView = stats.data ?: return productTypes.toList()

		try {
			var manualProductType : SoftMode2? = null


			// The selected type comes from an entry of type "producttype" that is selected.
			// Failing that, it comes from any entry whose id is "producttypemanual". With
			// neither, no type is marked selected.
			manualProductType = coolerView.logEntries.firstOrNull { item ->
				item.softModeType.lowercase(Locale.getDefault()) == "producttype" && item.isSelected
			}

			if (manualProductType == null) {
				manualProductType = coolerView.logEntries.firstOrNull { item ->
					item.softModeId.lowercase(Locale.getDefault()) == "producttypemanual"
				}
			}

			// A description equal to "producttypemanual" in any case yields an
			// ExtendedProductType. Its limit prefers the cooler's optionalLimit and falls back to
			// totalValue, and its temperature does the same with optionalTemperature and rate; for
			// example, a null optionalLimit with a totalValue of 4.0 gives 4.0. An item is marked
			// selected when its description matches the chosen entry's softModeId, ignoring case.
			for (item in list) {

					if (item.description.lowercase(Locale.getDefault()) == "producttypemanual") {
						productTypes.add(
							ExtendedProductType(
								item.description,
								item.name,
								item.label,
								item.unit,
								item.rate,
								item.totalValue,
								item.maxValue,
								item.averageValue,
								item.description.lowercase(Locale.getDefault()) == manualProductType?.softModeId?.lowercase(Locale.getDefault()),
								item.duration,
								item.minValue,
								coolerView.optionalLimit?.toDouble() ?: item.totalValue,
								coolerView.optionalTemperature?.toDouble() ?: item.rate
							)
						)

					} else {
						productTypes.add(
							ProductType(
								item.description,
								item.name,
								item.label,
								item.unit,
								item.rate,
								item.totalValue,
								item.maxValue,
								item.averageValue,
								item.description.lowercase(Locale.getDefault()) == manualProductType?.softModeId?.lowercase(Locale.getDefault())
							)
						)
					}
				}
		} catch (e: Exception) {
			coolerView.id
			coolerView.logEntries.size
		} finally {
			// Returning from finally discards any exception thrown in the loop, so the caller gets
			// the types built before the failure.
			return productTypes.toList()
		}
	}

	/**
	 * Converts the SDK's commons-lang3 pair into a Kotlin pair, giving null when the pair or
	 * either side is null.
	 */
	private fun toLatestTemperature(result: org.apache.commons.lang3.tuple.Pair<Double, Long>?): Pair<Double, Long>? {
		if (result != null && result.left != null && result.right != null) {
			return Pair(result.left, result.right)
		}
		return null
	}

	/**
	 * A missing reading leaves the previously published temperature in place.
	 */
	private fun updateLatestTemperature(fridgeName: String) {
		val value = toLatestTemperature(track.getLastReading(fridgeName))
		if (value != null) {
			this.latestTemperature.value = value
		}
	}

	private fun findManualProductType(cooler: CoolerView) {

		var manualProductType : SoftMode2? = null


		manualProductType = cooler.logEntries.firstOrNull { item ->
			item.softModeType.lowercase(Locale.getDefault()) == "producttype" && item.isSelected
		}

		if (manualProductType == null) {
			manualProductType = cooler.logEntries.firstOrNull { item ->
				item.softModeId.lowercase(Locale.getDefault()) == "producttypemanual"
			}
		}

		val value = manualProductType?.softModeId

	}

	// endregion

	// region OVERRIDES

	override fun onCleared() {
		track.removeListener(this)
		super.onCleared()
	}

	// endregion

	fun getAvailable(): LiveData<Boolean> {
		return available
	}


	/**
	 * While disabled, onRecordAdded returns without touching the cooler, settings or availability.
	 */
	fun setUpdatesEnabled(value: Boolean) {
	 this.autoUpdate = value
	}

	// region SETTERS AND GETTERS


	fun getSettings(): LiveData<AlarmSettings> {
		return settings
	}


	// endregion
	fun getErrorResId(): SingleLiveEvent<Int> {
		return errorResId
	}

	fun getLatestTemperature(): LiveData<Pair<Double, Long>> {
		return latestTemperature
	}

	fun getProductTypes(): LiveData<List<ProductType>> {
		return productTypeList
	}

	fun getTemperatureHistory(): List<TemperatureHistoryItem> {

		// Before selectFridge there is no cooler to query, so an empty list is returned.
		if (!::fridgeName.isInitialized) return mutableListOf()

		// Both bounds are UTC midnights. from is the start date, and to is the day after the end
		// date, so the whole end date falls inside. With the defaults the window covers 181
		// calendar days.
		val from = temperatureStartDate!!.atStartOfDay().toInstant(ZoneOffset.ofHours(0))

		val to = temperatureEndDate!!.plusDays(1L).atStartOfDay().toInstant(ZoneOffset.ofHours(0))

		val collection = track.getStatisticsForTypes(
			fridgeName,
			DateTimeUtils.toDate(from),
			DateTimeUtils.toDate(to),
			arrayOf(CoolerStatType.AVERAGE_TEMP1)
		)
		// mapHistory reads the loaded cooler, so this needs selectFridge to have found it.
		return mapHistory(collection)
	}


	fun getCooler(): LiveData<Resource<CoolerView>> {
		return cooler
	}

	fun getCandles(): LiveData<List<CandleEntry>> {
		return candles
	}

	fun setNotifyEnabled(value: Boolean, delay: Boolean) {
		notifyEnabled = value
	}

	fun requestRefresh() {
		// fridgeName is lateinit, so calling this before selectFridge throws
		// UninitializedPropertyAccessException.
		track.requestCoolerParameters(fridgeName, false)
	}


	fun loadProductTypes() {
		// Requires cooler to hold a Resource with data; selectFridge calls this only after
		// publishing success.
		val cooler = cooler.value!!.data!!
		val list = track.getProductTypes(cooler.id)
		productTypeList.value = toProductTypes(list)
	}

	fun buildCandles() {

		if (!::fridgeName.isInitialized) return

		val from = temperatureStartDate!!.atStartOfDay().toInstant(ZoneOffset.ofHours(0))

		val to = temperatureEndDate!!.plusDays(1L).atStartOfDay().toInstant(ZoneOffset.ofHours(0))

		val items = track.getStatisticsForTypes(
			fridgeName,
			DateTimeUtils.toDate(from),
			DateTimeUtils.toDate(to),
			arrayOf(CoolerStatType.AVERAGE_TEMP1)
		)
		val entries = mutableListOf<CandleEntry>()
		// Days are split using the device's current UTC offset, not the offset in force at each
		// reading's time.
		val odt = OffsetDateTime.now()
		val zoneOffset = odt.offset
		// item.minimum is read as the reading's epoch-millisecond time, so each group holds one
		// local day's readings.
		val groups = items.groupBy { item ->
			LocalDateTime.ofInstant(Instant.ofEpochMilli(item.minimum), zoneOffset).toLocalDate()
		}

		// gclose maps each day to its lowest reading by defaultValue, and gopen maps it to its
		// highest. groupBy never creates empty groups, so the !! lookups below always find a
		// value.
		val gclose: Map<LocalDate, SettingValue?> = buildMap(groups.size) {
			groups.forEach { (k, group) ->
				val value = group.minWithOrNull { s1, s2 -> s1.defaultValue.compareTo(s2.defaultValue) }
				put(k, value)
			}
		}

		val gopen: Map<LocalDate, SettingValue?> = buildMap(groups.size) {
			groups.forEach { (k, group) ->
				val value = group.maxWithOrNull { s1, s2 -> s1.defaultValue.compareTo(s2.defaultValue) }
				put(k, value)
			}
		}

		// one candle per day, spanning its lowest and highest temperature
		for ((k, _) in groups) {
			val high = gclose[k]!!
			val low = gopen[k]!!

			// A reading on the end date itself lands at x = 0. Other days are placed by the
			// negated difference of their toEpochDay() values.
			val delta = (temperatureEndDate!!.toEpochDay() - k.toEpochDay()) * -1

			// Shadow high and close take the day's highest value, while shadow low and open take
			// its lowest. For example, an end date of epoch day 10 and a group on epoch day 8 with
			// readings 2.0 and 5.0 give x = -2, shadows 5.0 and 2.0, open 2.0 and close 5.0.
			entries.add(
				CandleEntry(
					delta.toFloat(),
					low.defaultValue.toFloat(),
					high.defaultValue.toFloat(),
					high.defaultValue.toFloat(),
					low.defaultValue.toFloat()
				)
			)
		}


		// Replaces the whole list; a window with no readings publishes an empty list.
		candles.value = entries
	}

	fun selectFridge(fridgeName: String) {

		// Once this is set, the isInitialized checks in the other methods pass and their calls
		// reach the SDK.
		this.fridgeName = fridgeName

		// Observers first see processing, which is replaced by success or error below.
		cooler.value = Resource.processing(data = null, message = R.string.empty_String)

		val cooler = track.getCooler(fridgeName)
		// A cooler whose id differs from the requested name is treated as not found.
		if (cooler != null && cooler.id == fridgeName) {
			// Success must be published before loadProductTypes, which reads the data back from
			// cooler.
			this.cooler.value = Resource.success(cooler)
			loadProductTypes()
		} else {
			this.cooler.value = Resource.error(data = null, message = R.string.empty_String)
			this.errorResId.value = R.string.coolerNotFound
		}

		// Availability starts as false and connectionStatus as UNAVAILABLE. With notifications on,
		// the next record reporting AVAILABLE then sets it to true.
		available.value = false
		connectionStatus = ConnectionState.UNAVAILABLE

		if (cooler != null) {
			findManualProductType(cooler)
		}

		updateLatestTemperature(fridgeName)

		val trackAlarmSettings = track.getTemperatureAlarmSettings(fridgeName)

		// If the SDK returns no settings, the previously published settings and the stored reader
		// are kept.
		if (trackAlarmSettings != null) {
			this.trackAlarmSettings = trackAlarmSettings
			this.settings.value = toSettings(trackAlarmSettings)
		}
	}
	/**
	 * Sends the setpoint before the temperature, as the caller gives them.
	 */
	fun setProductTarget(productTypeId: String, setpoint: Double, temperature: Double) {
		if(!::fridgeName.isInitialized) return
		track.setProductType(fridgeName, productTypeId, setpoint, temperature)
	}

	/**
	 * Keeps the current alarm switch and both limits and changes only the delay. settings must
	 * already be published, or the !! throws. The reader returned by the SDK becomes the newly
	 * published settings.
	 */
	fun setAlarmDelay(alertDelayMins: Int?) {
		if(!::fridgeName.isInitialized) return

		val temperatureAlarmOn = settings.value!!.isTemperatureAlarmOn
		val minAllowableTemp = settings.value!!.minAllowableTemp
		val maxAllowableTemp = settings.value!!.maxAllowableTemp

		val result = track.setTemperatureAlarms(fridgeName, temperatureAlarmOn, minAllowableTemp, maxAllowableTemp, alertDelayMins)

		settings.value = toSettings(result)
	}

	/**
	 * Nothing is sent until product types are loaded, and the current alarm delay is kept.
	 */
	fun updateSettings(enabled: Boolean, min: Double?, max: Double?) {

		if(!::fridgeName.isInitialized) return

		val productTypes = productTypeList.value
		if (productTypes != null) {
				val result = track.setTemperatureAlarms(fridgeName, enabled, min, max, settings.value!!.alarmDelay)
				settings.value = toSettings(result)
		}
	}

	fun applyProductType(productTypeId: String) {

		if(!::fridgeName.isInitialized) return

		// Looks the id up in the loaded list, which must exist and contain a match. It sends that
		// type's temperature first and its setpoint second.
		val productType = productTypeList.value!!.find { it.productTypeId == productTypeId }
		track.setProductType(fridgeName, productTypeId, productType!!.temperature, productType.setpoint)

	}

	override fun onRecordAdded(cooler: CoolerView) {

		//  return if this item is not the one selected or if auto update is not allowed.
		if (!::fridgeName.isInitialized || cooler.id != fridgeName || !autoUpdate) return

		// Update the cooler with the new values.
		val currentItem = this.cooler.value!!.data
		// Once fridgeName is set, selectFridge has already given cooler a value, so the !! above
		// holds. Existing data is replaced only when the comparator returns 1. A cooler with no
		// data, such as after an error, takes the record directly.
		if (currentItem != null) {


			val comparison = HashCoolerComparators.instance.compare(currentItem, cooler)

			if (comparison == 1) {
				this.cooler.value = Resource.backgroundUpdate(cooler)
				cooler.id
				toString()
				findManualProductType(cooler)
				updateLatestTemperature(fridgeName)
			}
		} else {
			this.cooler.value = Resource.backgroundUpdate(cooler)
		}

		// Settings are rechecked only after some have been published. A fresh reader whose hash
		// code differs from the stored one replaces it and is republished. If the SDK returns
		// null, its hash is taken as 0 and the stored reader is republished unchanged.
		if (this.settings.value != null) {
			val trackSettings = track.getTemperatureAlarmSettings(fridgeName)
			if (::trackAlarmSettings.isInitialized) {
				val prevHashcode = trackSettings?.hashCode() ?: 0
				val currHashcode = trackAlarmSettings.hashCode()
				if (prevHashcode != currHashcode) {
					if (trackSettings != null) {
						trackAlarmSettings = trackSettings
					}
					this.settings.value = toSettings(trackAlarmSettings)
				}
			} else if (trackSettings != null) {
				trackAlarmSettings = trackSettings
				this.settings.value = toSettings(trackAlarmSettings)
			}
		}

		// Reports only a change of raState while notifications are on. connectionStatus is updated
		// first, so a state not listed below is recorded but leaves available as it was.
		if (notifyEnabled && cooler.raState != connectionStatus) {
			connectionStatus = cooler.raState
			when (connectionStatus) {
				ConnectionState.UNAVAILABLE,
				ConnectionState.BUSY,
				ConnectionState.CONNECTED -> {
					available.value = false
				}
				ConnectionState.AVAILABLE -> {
					available.value = true
				}
				else -> {
					return
				}
			}
		}
	}

	/**
	 * Publishes the given reader's values without replacing trackAlarmSettings, so the next hash
	 * comparison in onRecordAdded still uses the stored reader.
	 */
	override fun onItemRemoved(alarmSettings: SettingsReader) {
		settings.value = toSettings(alarmSettings)
	}
}
