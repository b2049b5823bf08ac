/*
 * Builds an advertising event that differs only in its alarm code, copies it into a cooler
 * advertisement and reads the resulting status from its location, checking its code, name, level
 * and time.
 */
package com.dravalix.scs.scstracksdk

import org.junit.Assert.assertEquals
import org.junit.Test

/** How a cooler's advertised alarm code reads as a status once the facade hands the advertisement to listeners. */
class AdvertisedAlarmTest {
    private fun statusOf(alarmCode: Int): DeviceInfo {
        val event = AdvertisingEvent("ABC123456000000007", -60, 4.5, alarmCode, true, 1_000L, "asset-7")
        // The event time of 1000 comes back as lastUpdated.
        return CoolerAdvertisement(event.name, event.advertisedValue, event.alarmState, event.temperature, event.eventTime, event.assetNumber).location
    }

    @Test
    fun anAdvertisedAlarmCodeReadsAsANamedStatusWithItsLevel() {
        val overvoltage = statusOf(2)
        assertEquals(listOf<Any>(2, "scst_overvoltage_status", StatusCode.STATUS_WARNING_1, 1_000L),
            listOf(overvoltage.code, overvoltage.name, overvoltage.status, overvoltage.lastUpdated))
        assertEquals(StatusCode.STATUS_WARNING_2, statusOf(20).status)
        assertEquals(StatusCode.STATUS_ERROR, statusOf(15).status)
    }

    @Test
    fun aCodeOutsideTheLevelListsIsOkAndAnUnknownCodeHasNoAlarmName() {
        assertEquals(listOf<Any>("scst_open_circuit_status", StatusCode.STATUS_OK), statusOf(16).let { listOf(it.name, it.status) })
        assertEquals(listOf<Any>("scst_no_alarm_status", StatusCode.STATUS_OK), statusOf(99).let { listOf(it.name, it.status) })
    }
}
