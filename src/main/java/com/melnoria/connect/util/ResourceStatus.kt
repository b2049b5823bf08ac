/*
 * One status per Resource factory function; ERROR and PROCESSING carry a message id.
 */
package com.melnoria.connect.util

enum class ResourceStatus {
    SUCCESS,
    BACKGROUND_UPDATE,
    ERROR,
    PROCESSING
}
