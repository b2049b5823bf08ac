package com.dravalix.scs.scstracksdk

/**
 * One row of the outlet table. outletTypeId refers to an outletType row.
 */
class Outlet(
    val outletId: String,
    val outletName: String,
    val outletTypeId: Int,
    @get:JvmName("getOutletSynced") val synced: Boolean
)
