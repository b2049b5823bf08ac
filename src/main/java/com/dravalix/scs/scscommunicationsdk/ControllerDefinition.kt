/*
 * Turns a controller definition JSON into lookup maps that the SDK reads through the getters:
 * categories, features, event codes, register types, registers and per-weekday store-hour groups.
 * The init block parses in a fixed order. Categories come before registers because parseRegisters
 * adds unknown categories to that map, and register types come before registers because each
 * register resolves its type by name. Features and registers whose fwVer exceeds the gateway
 * firmware version are skipped, and in simulated mode each kept register is enabled and selected.
 * applyStoreHours runs for each kept register to build the timers map.
 */
package com.dravalix.scs.scscommunicationsdk

import android.annotation.SuppressLint
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * This class represents a complete value set for adapting to an
 * individual control: its registers, register types, features,
 * event codes, categories and store operation timers.
 */
@SuppressLint("UseSparseArrays")
class ControllerDefinition constructor(
    controllerDefinitionJson: JSONObject,
    private val firmwareVersion: Int,
    private val simulated: Boolean
) {
    /**
     * Register types keyed by id; parseRegisters resolves each register's type name through this
     * map, so it must be filled first.
     */
    private val registerTypes: MutableMap<String, RegisterType> =
        HashMap()
    /**
     * Registers keyed by id after firmware filtering and fwAction handling; a later array entry
     * with the same id replaces or deletes an earlier one.
     */
    private val registers: MutableMap<String, ControllerRegister> =
        HashMap()
    private val eventCodes: MutableMap<Int, EventCode> =
        HashMap()
    private val features: MutableMap<String, ControllerFeature> =
        HashMap()
    /**
     * Store-hour parameter groups keyed by Weekday.number, filled by applyStoreHours while
     * registers are parsed.
     */
    private var timers: MutableMap<Int, ParameterGroup> =
        HashMap()
    /**
     * Category id to label. Starts with the top-level categories, and parseRegisters adds any
     * missing category a register names, using the id as its own label.
     */
    private var categories: MutableMap<String, String> =
        HashMap()
    /**
     * Read once at construction, so a later locale change does not retranslate labels already
     * chosen.
     */
    private val language: String = Locale.getDefault().language

    /**
     * Creates a new ControllerDefinition from a JSONObject that conforms to the
     * definition file specification. The Controller Definition must contain the
     * version of the targeted gateway that is running in the controller. This constructor
     * will then build out the available registers and features as dictated by the
     * configuration file and applicable gateway system version.
     *
     * @param controllerDefinitionJson Definition Json
     * @param firmwareVersion The version of the gateway software.
     * @param simulated  True if this definition is being loaded for simulated mode;
     *                   every register is then enabled and selected.
     */
    init {
        // getString throws JSONException when the key is absent, so a definition without version
        // or id fails here; the value itself is not kept.
        controllerDefinitionJson.getString("version")
        controllerDefinitionJson.optString("oemId")
        controllerDefinitionJson.optString("notes")
        controllerDefinitionJson.optString("releaseStatus")
        controllerDefinitionJson.getString("id")


        val categoryJsonArray = controllerDefinitionJson.getJSONArray("categories")
        categories = parseCategories(categoryJsonArray)

        val subCategoriesJsonArray = controllerDefinitionJson.getJSONArray("subCategories")
        parseCategories(subCategoriesJsonArray)

        val featureJsonArray = controllerDefinitionJson.getJSONArray("features")
        parseFeatures(featureJsonArray)

        val eventCodeJsonArray = controllerDefinitionJson.getJSONArray("eventCodes")
        parseEventCodes(eventCodeJsonArray)

        val registerTypesJsonArray = controllerDefinitionJson.getJSONArray("registerTypes")
        parseRegisterTypes(registerTypesJsonArray)

        val registersJsonArray = controllerDefinitionJson.getJSONArray("registers")
        parseRegisters(registersJsonArray)

        // Only set up when a register with this id survived filtering; optInt gives 0 for a
        // missing celsiusValue or fahrenheitValue.
        val displayUnits = registers["temperaturedisplayunits"]
        if (displayUnits != null) {
            TemperatureUnit(controllerDefinitionJson.optInt("celsiusValue"), controllerDefinitionJson.optInt("fahrenheitValue"), displayUnits)
        }
    }

    /**
     * Only registers whose first sub-category is Store operation time, apart from the two excluded
     * ids, are grouped. The weekday is the id minus its first two characters and its open/close
     * and minute/hour suffixes: stfridayclosehour has length 17, so substring(2, 17 - 5 - 4) gives
     * friday, uppercased to FRIDAY. The day's group is reused or created with this id, one slot is
     * set, and the group is stored back.
     */
    private fun applyStoreHours(groups: MutableMap<Int, ParameterGroup>, categories: List<String>?, id: String, reg: ControllerRegister) {
        if (categories != null && categories.isNotEmpty()) {
            if (categories[0] == "Store operation time" &&
                id != "mftimeoffset" && id != "timebasedstatemachine"
            ) {
                val open = id.contains("open")
                val minute = id.contains("minute")
                val days = id.substring(2, id.length - (if (open) "open" else "close").length - (if (minute) "minute" else "hour").length).uppercase(
                    Locale.getDefault()
                )
                // valueOf throws IllegalArgumentException unless the extracted part names a
                // Weekday constant.
                val day = Weekday.valueOf(days)
                var group = groups[day.number]
                if (group == null) {
                    group = ParameterGroup(day.number, id)
                }
                // Open hour goes to the secondary min, open minute to the secondary max, close
                // hour to maxRegister and close minute to minRegister; contains matches anywhere
                // in the id.
                if (open && !minute) {
                    group.setSecondaryMinRegister(reg)
                } else if (open && minute) {
                    group.setSecondaryMaxRegister(reg)
                } else if (!open && !minute) {
                    group.maxRegister = reg
                } else if (!open && minute) {
                    group.minRegister = reg
                }

                groups[day.number] = group
            }
        }
    }

    /**
     * Keyed by the required code; a repeated code keeps the last entry, and event codes are not
     * filtered by firmware.
     */
    private fun parseEventCodes(eventCodeJsonArray: JSONArray) {
        for (index in 0 until eventCodeJsonArray.length()) {
            val jsonObject = eventCodeJsonArray.getJSONObject(index)
            val code = jsonObject.getInt("code")
            eventCodes[code] = EventCode(jsonObject)
        }
    }

    private fun parseFeatures(featureJsonArray: JSONArray) {
        for (index in 0 until featureJsonArray.length()) {
            val jsonObject = featureJsonArray.getJSONObject(index)
            // Here fwVer is required, so getInt throws without it, and only features at or below
            // the gateway firmware are kept.
            val fwVersion = jsonObject.getInt("fwVer")
            if (fwVersion <= firmwareVersion) {
                val id = jsonObject.getString("id")

                val id1 = jsonObject.getString("id")
                val titleObject = jsonObject.getJSONObject("title")
                // Title prefers the device language, then en, then an empty string from optString.
                val title = titleObject?.optString(language, titleObject.optString("en")) ?: ""
                features[id] = ControllerFeature(id1, title, fwVersion)
            }
        }
    }

    private fun parseRegisterTypes(registerTypesJsonArray: JSONArray) {
        for (index in 0 until registerTypesJsonArray.length()) {
            val jsonObject = registerTypesJsonArray.getJSONObject(index)
            val id = jsonObject.getString("id")
            registerTypes[id] = RegisterType(jsonObject)
        }
    }

    private fun parseRegisters(registersJsonArray: JSONArray) {
        for (index in 0 until registersJsonArray.length()) {
            val jsonObject = registersJsonArray.getJSONObject(index)
            // fwVer is optional and defaults to 0, so a register without it is kept for any
            // non-negative firmware version.
            val fwVer = jsonObject.optInt("fwVer")
            if (fwVer <= firmwareVersion) {
                val registerType = jsonObject.optString("registerType")
                val category = jsonObject.optString("category")
                if (categories[category] == null) {
                    categories[category] = category
                }
                val register: ControllerRegister
                val id = jsonObject.getString("id")
                // A SENSOR register needs a SENSOR entry in registerTypes, otherwise !! throws
                // NullPointerException. Any other non-empty type name must also be defined, while
                // an empty name gives a null type.
                if (registerType == "SENSOR") {
                    val sensorType = registerTypes[registerType]
                    register = RegisterImpl(jsonObject, sensorType!!)
                } else {
                    val type = if (registerType == "") {
                        null
                    } else {
                        registerTypes[registerType]!!
                    }
                    register = ControllerRegisterImpl(jsonObject, type)
                }
                var add = true
                // Entries apply in array order. Example at firmware 6: register x with fwVer 3,
                // then an x entry with fwVer 5 and fwAction delete, leaves x absent. At firmware 4
                // the delete entry is filtered out and x stays.
                when (register.fwAction) {
                    // an overlay keeps the existing entry until it is replaced below
                    "overlay" -> {
                    }
                    "delete" -> {
                        registers.remove(id)
                        add = false
                    }
                    else -> {
                        registers.remove(id)
                    }
                }
                if (add) {
                    val sa = register.subCategories
                    // The group holds this same register object, so the simulated flags set next
                    // are also visible through getTimers.
                    applyStoreHours(timers, sa, id, register)
                    if (simulated) {
                        register.isEnabled = true
                        register.isSelected = true
                    }
                    registers[id] = register
                }
            }
        }
    }

    /**
     * Maps id to the device-language label, falling back to en. getString throws if en is needed
     * and missing, and a repeated id keeps the last label.
     */
    private fun parseCategories(categoryJsonArray: JSONArray): MutableMap<String, String> {
        val cats: MutableMap<String, String> = HashMap()
        for (index in 0 until categoryJsonArray.length()) {
            val jsonObject = categoryJsonArray.getJSONObject(index)
            // Each entry must carry an id, or getString throws.
            // A missing or empty translation falls back to "en".
            var translated = jsonObject.optString(language)
            if (translated == null || translated == "") {
                translated = jsonObject.getString("en")
            }
            val id = jsonObject.getString("id")
            cats[id] = translated
        }

        return cats
    }

    fun getFeatures(): Map<String, ControllerFeature> {
        return features
    }

    fun getRegisterTypes(): Map<String, RegisterType> {
        return registerTypes
    }

    /**
     * Returns the live map under a read-only type, not a copy.
     */
    fun getRegisters(): Map<String, ControllerRegister> {
        return registers
    }
    fun getTimers(): Map<Int, ParameterGroup> {
        return timers
    }
}
