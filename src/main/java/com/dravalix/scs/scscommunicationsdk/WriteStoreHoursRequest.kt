package com.dravalix.scs.scscommunicationsdk

class WriteStoreHoursRequest(builder: StoreScheduleRequest) : RequestImpl(
    builder.authorisation,
    builder.sequence,
    false,
    0L,
    0L,
    "WriteStoreHoursRequest",
),
    StoreHoursRequest,
    BeaconRequest {
    override val timestamp: Long
        get() = super.getExpiryMillis()

    override val requestType: Int
        get() = 12

    override val priority: Int
        get() = 5

    private val requestStoreHours = builder.storeHours

    private val openSet = builder.isOpen

    private val open = builder.isOpenSet

    override val storeHours: List<StoreHours> get() = requestStoreHours

    override val isOpen: Boolean
        get() = open
    override val isOpenSet: Boolean
        get() = openSet

    override val isValid: Boolean
        get() = true

    override val responseType: BeaconProtocol.BeaconParameters get() = authorisation

    /**
     * Not part of equals or hashCode, so it can change without changing the request's equality.
     */
    @Volatile
    var cacheResult = 0

    /**
     * Extends the base equality with the store hours and both flags. The exact-class check keeps
     * subclasses unequal to this type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as WriteStoreHoursRequest

        // The list equality compares elements in order using each element's own equals.
        if (requestStoreHours != other.requestStoreHours) return false
        if (openSet != other.openSet) return false
        if (open != other.open) return false

        return true
    }

    /**
     * Mixes in the same fields that equals compares, on top of the base hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + requestStoreHours.hashCode()
        result = 31 * result + openSet.hashCode()
        result = 31 * result + open.hashCode()
        return result
    }
}
