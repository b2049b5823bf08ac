/*
 * Stores cooler register values through the cooler register DAO, converting entities to
 * RegisterData models on read and back on write. Each write first looks up the row by cooler and
 * register name, then decides whether to insert, update or skip.
 */
package com.dravalix.scs.scstracksdk

import java.math.BigDecimal
import java.math.MathContext
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CoolerRegisterDataSourceImpl(database: EventsDB) : BaseSdkRecord(), ProductSettingsDao {

	private val dao = database.coolerRegisterDao()

	private fun CoolerRegisterData.toModel(): RegisterData {
		val s = this
		return RegisterData(s.registerCoolerId, "", s.registerName, s.rawRegisterValue, s.registerValue, s.registerScale, s.registerPrecision, s.updateUtc, s.syncUtc)
	}

	private fun List<CoolerRegisterData>.toModels(): List<RegisterData> {
		return map { it.toModel() }
	}

	private fun RegisterData.toEntity(): CoolerRegisterData {
		val m = this
		return CoolerRegisterData(m.id, m.registerName, m.rawRegisterValue, m.registerValue, m.scale, m.registerPrecision, m.updateUtc, m.syncUtc)
	}

	override suspend fun listCommands(coolerId: String, group: Boolean): List<RegisterData> {
		val list = if (group) dao.listByGroup(coolerId) else dao.listByOwner(coolerId)
		return list.toModels()
	}

	override suspend fun findCommand(coolerId: String, registerName: String): RegisterData? {
		return dao.findByKeys(coolerId, registerName)?.toModel()
	}

	/**
	 * Returns 0 without writing when a non-local save equals the stored row. Otherwise it returns
	 * the update result for an existing row, or the inserted row id as an Int. A non-local save
	 * keeps the stored sync time on update and sets it to 0 on insert.
	 */
	override suspend fun saveCommand(command: RegisterData, isLocal: Boolean): Int {
		val pre = dao.findByKeys(command.coolerName, command.registerName)
		val post = command.toEntity()
		pre?.toString()
		post.toString()
		if (post == pre && !isLocal) return 0
		if (pre != null) {
			if (!isLocal) command.syncUtc = pre.syncUtc
			// Converted again so the entity carries the sync time set above.
			val entity = command.toEntity()
			val result = dao.update(entity)
			return result
		} else {
			if (!isLocal) command.syncUtc = 0
			val entity = command.toEntity()
			return dao.insert(entity).toInt()
		}
	}

	override suspend fun deleteCommandsBefore(coolerId: String, registerName: String, timestamp: Long): Int {
		return dao.updateTimestamp(coolerId, registerName, timestamp)
	}

	override suspend fun updateProductSetting(coolerId: String, registerName: String, value: Double, timestamp: Long): Int {
		val find = dao.findByKeys(coolerId, registerName) ?: return 0

		// Converts the display value to a raw register value using the register's scale.
		val registerValue = BigDecimal(value.toString()).divide(BigDecimal(find.registerScale.toString()), MathContext.DECIMAL64).toInt()
		// Returns 0 when the row is missing or the scaled value equals the stored raw value. For
		// example, 25.5 at scale 0.5 gives 51, and toInt drops any fraction left after DECIMAL64
		// rounding.
		if (find.rawRegisterValue == registerValue) return 0
		// The display text keeps at most two decimals and always uses a dot separator, so 3.14159
		// is stored as 3.14.
		DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(value).also {
			return dao.updateValue(coolerId, registerName, registerValue, it, timestamp)
		}
	}

	override suspend fun updateFwRange(coolerId: String, registerName: String, rawValue: Int, timestamp: Long): Int {
		val find = dao.findByKeys(coolerId, registerName) ?: return 0
		// The display text is the raw value times the scale in its default string form, so raw 51
		// at scale 0.5 is stored as the text of 25.5.
		if (find.rawRegisterValue == rawValue) return 0
		(rawValue * find.registerScale).toString().also {
			return dao.updateValue(coolerId, registerName, rawValue, it, timestamp)
		}
	}

	/**
	 * Stores the caller's text unscaled and returns 0 when the row is missing or the raw value is
	 * unchanged.
	 */
	override suspend fun updateCommandValue(coolerId: String, registerName: String, rawValue: Int, valueText: String, timestamp: Long): Int {
		val find = dao.findByKeys(coolerId, registerName) ?: return 0
		if (find.rawRegisterValue == rawValue) return 0
		return dao.updateValue(coolerId, registerName, rawValue, valueText, timestamp)
	}

}
