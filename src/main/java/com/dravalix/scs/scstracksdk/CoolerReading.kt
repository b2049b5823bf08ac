package com.dravalix.scs.scstracksdk

/**
 * One day of a cooler's store hours as the store_hours table keeps it: the cooler's row id, the
 * day and the open and close times, with the controller's further fields of that day (the
 * communication SDK's StoreHours) in the table's remaining columns.
 */
class CoolerReading(
    var coolerId: Long,
    val day: Int,
    val openHour: Int,
    val openMinute: Int,
    val closeHour: Int,
    val closeMinute: Int,
    val order: Int,
    val rank: Int,
    val count: Int,
    val level: Int,
    val capacity: Int,
    val flags: Int,
    val priority: Int,
    val weight: Int
)
