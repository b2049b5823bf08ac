package com.dravalix.scs.scstracksdk

/**
 * The local and controller times of a cooler's newest statistic row.
 */
class CoolerSummary(val localTimestamp: Long, val controllerTimestamp: Long)
