/*
 * A store hours write request: it takes the days and open flags from its builder and joins the
 * request queue at priority 5; equality covers the base request and these values.
 */
package com.dravalix.scs.scscommunicationsdk

class WriteStoreHoursRequest(builder: StoreScheduleRequest) : RequestImpl(
    builder.authorisation,
    builder.mode,
    false,
    0L,
    0L,
    "WriteStoreHoursRequest",
),
    StoreSchedule,
    DeviceSettings {
    /**
     * The timeout is the expiry the base request holds.
     */
    override fun getTimeoutMillis(): Long = super.getExpiryMillis()

    override fun getType(): Int = 12

    /**
     * Priority 5 puts it ahead of queued requests of lower priority, after those of equal
     * priority.
     */
    override fun getPriority(): Int = 5

    private val requestStoreHours = builder.storeHours

    private val openSet = builder.isOpenSet

    private val open = builder.isOpen

    /**
     * The days as given; CoolerConnection sorts them by day before writing.
     */
    override fun getStoreHours(): List<StoreHours> = requestStoreHours

    override fun isOpen(): Boolean = open

    override fun isOpenSet(): Boolean = openSet

    val isValid: Boolean
        get() = true

    val responseType: SCSAuthorisation get() = getAuthorisation()

    @Volatile
    var cacheResult = 0

    /**
     * Equal only to the same class with an equal base request, equal days and equal flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as WriteStoreHoursRequest

        if (requestStoreHours != other.requestStoreHours) return false
        if (openSet != other.openSet) return false
        if (open != other.open) return false

        return true
    }

    /**
     * Combines the base hash with the same values as equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + requestStoreHours.hashCode()
        result = 31 * result + openSet.hashCode()
        result = 31 * result + open.hashCode()
        return result
    }
}
