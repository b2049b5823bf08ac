package com.dravalix.scs.scstracksdk

import org.threeten.bp.LocalDateTime

/**
 * One related-info item of a lookup object: itemName and itemValue under the object's id, model,
 * product type and type, with the object's last update time (UTC). From Java the item reads as
 * getKey/getValue.
 */
class RelatedInfoEntity(
    val objectId: String,
    val modelName: String?,
    val productId: Int,
    val updatedUtc: LocalDateTime,
    val type: String,
    @get:JvmName("getKey") val itemName: String,
    @get:JvmName("getValue") val itemValue: String
)
