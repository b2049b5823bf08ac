/*
 * Holds a key and a level as char arrays, compared and hashed by content rather than by identity.
 */
package com.dravalix.scs.scscommunicationsdk

/**
 * Holds the authorisation details used for requests.
 *
 * @property[key] -- authorisation key
 * @property[level] -- authorisation level
 */
class SCSAuthorisation(private val key: CharArray, private val level: CharArray) {
    /**
     * Returns the stored array itself, so writing into it changes this object and its hash.
     */
    val input: CharArray
        get() = key

    val keyLevel: CharArray
        get() = level

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SCSAuthorisation

        if (!key.contentEquals(other.key)) return false
        if (!level.contentEquals(other.level)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.contentHashCode()
        result = 31 * result + level.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Interpolating a CharArray prints its type and identity hash, not its characters.
        return "SCSAuthorisation(key=$key, level=$level)"
    }
}
