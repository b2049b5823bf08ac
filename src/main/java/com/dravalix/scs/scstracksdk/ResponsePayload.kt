package com.dravalix.scs.scstracksdk

/**
 * The answer of a backend call: the data it returned, or the message it failed with (which may
 * be null).
 */
class ResponsePayload private constructor(val isSuccessful: Boolean, val data: Map<String, Any>?, val message: String?) {

    constructor(data: Map<String, Any>?) : this(true, data, null)

    constructor(message: String?) : this(false, null, message)
}
