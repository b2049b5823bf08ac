/*
 * Base class for requests. It holds authorisation, sequence, retry flag, timeout, expiry and a
 * name, and returns fixed zero or true defaults for type, retry count, enabled state, priority and
 * retry delay. Equality and hashCode use only sequence, authorisation, retryable and name, so two
 * requests that differ only in timeout or expiry are equal.
 */
package com.dravalix.scs.scscommunicationsdk

abstract class RequestImpl(
    private var authorisation: SCSAuthorisation,
    private val sequence: Int,
    private val retryable: Boolean,
    private val timeoutMillis: Long,
    private val expiryMillis: Long,
    private val requestName: String
) : CommsMarker, DeviceSettings {

    open fun getExpiryMillis(): Long {
        return expiryMillis
    }

    override fun getTimeoutMillis(): Long {
        return timeoutMillis
    }

    fun getSequence(): Int {
        return sequence
    }

    override fun getAuthorisation(): SCSAuthorisation {
        return authorisation
    }

    override fun isRetryable(): Boolean {
        return retryable
    }

    override fun getType(): Int = 0

    override fun getRetryCount(): Int = 0

    override fun isEnabled(): Boolean = true

    override fun getPriority(): Int = 0

    override fun getRetryDelay(): Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so different subclasses with equal fields are never
        // equal.
        if (javaClass != other?.javaClass) return false
        other as RequestImpl
        return (
            sequence == other.sequence &&
                authorisation == other.authorisation &&
                retryable == other.retryable && requestName == other.requestName
            )
    }

    override fun hashCode(): Int {
        var result = authorisation.hashCode()
        result = 31 * result + sequence
        result = 31 * result + (if (retryable) 1 else 0)
        result = 31 * result + requestName.hashCode()
        return result
    }
}
