package com.melnoria.connect.util

/** The state of an update of a screen's data. */
enum class UpdateState {
    BACKGROUND_UPDATE,
    SUCCESS,
    ERROR,
    PROCESSING
}
