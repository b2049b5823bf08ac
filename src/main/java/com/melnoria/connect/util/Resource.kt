package com.melnoria.connect.util

/**
 * A value handed to the screens together with the state of the request that produced it; [message]
 * is a string resource id, given with ERROR and PROCESSING.
 */
data class Resource<out T>(val status: ResourceStatus, val data: T?, val message: Int?) {

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> backgroundUpdate(data: T?): Resource<T> = Resource(ResourceStatus.BACKGROUND_UPDATE, data, null)

        fun <T> error(data: T?, message: Int): Resource<T> = Resource(ResourceStatus.ERROR, data, message)

        fun <T> processing(data: T?, message: Int): Resource<T> = Resource(ResourceStatus.PROCESSING, data, message)
    }
}
