/*
 * Checks the argument and state rules of the request builders, a register's range parsing and the
 * statistics adjustment. Everything runs in plain JUnit with no cooler or Android runtime. Bad
 * input to a setter throws IllegalArgumentException at once; an incomplete or contradictory
 * builder throws IllegalStateException.
 */
package com.dravalix.scs.scscommunicationsdk

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The rules the request builders and the statistics adjustment apply before anything reaches a cooler. */
class RequestRulesTest {
    /**
     * None of these tests sends anything, so the key and level only need to satisfy the builders'
     * constructors.
     */
    private val auth = SCSAuthorisation("key".toCharArray(), "1".toCharArray())

    @Test
    fun aParameterWriteNeedsAnIdAndExactlyOneValue() {
        // An empty id fails in the setter itself, while a missing or doubled value fails only at
        // build.
        assertThrows(IllegalArgumentException::class.java) { ParameterBuilder(auth, 0, true, 0).setParameterId("") }
        assertThrows(IllegalStateException::class.java) { ParameterBuilder(auth, 0, true, 0).setParameterId("setpoint").build() }
        assertThrows(IllegalStateException::class.java) { ParameterBuilder(auth, 0, true, 0).setParameterId("setpoint").setFloatValue(1f).setStringValue("1").build() }
        val write = ParameterBuilder(auth, 0, true, -1).setParameterId("setpoint").setStringValue("Normal Mode").build()
        assertEquals("Normal Mode", write.stringValue)
    }

    @Test
    fun aTrackRequestNeedsSomethingToReadAndOneStartAddress() {
        assertThrows(IllegalStateException::class.java) { TrackRequestBuilder(auth, 0, false, 0).createRequest() }
        // The second start call throws straight away, before createRequest.
        assertThrows(IllegalStateException::class.java) { TrackRequestBuilder(auth, 0, false, 0).requestEvents(10, 5).requestEventsFrom(10) }
        val request = TrackRequestBuilder(auth, 0, false, 0).requestEvents(600, 20).createRequest() as TrackRequest
        // requestEvents(600, 20) shows up as timeoutMs 600 and batchSize 20, together with the two
        // flags asserted.
        assertEquals(listOf(600L, 20, true, false), listOf(request.timeoutMs, request.batchSize, request.continuous, request.gpsEnabled))
    }

    @Test
    fun dataItemAndIdentifierRequestsRejectEmptyInput() {
        val items = mutableListOf("a", "", "b")
        // Empty names are dropped and the rest keep their order. A list holding only empty names
        // fails at build.
        assertEquals(listOf("a", "b"), DataItemsRequestBuilder(auth, 0, true, 0).setDataItems(items).build().dataItems)
        assertThrows(IllegalStateException::class.java) { DataItemsRequestBuilder(auth, 0, true, 0).setDataItems(mutableListOf("")).build() }
        // A label without an identifier name fails at build; an empty label fails in setLabel.
        assertThrows(IllegalStateException::class.java) { CoolerBuilder(auth, 0, true, 0).setLabel("x").build() }
        assertThrows(IllegalArgumentException::class.java) { CoolerBuilder(auth, 0, true, 0).setLabel("") }
    }

    @Test
    fun aRegisterReadingTakesItsRangeFromTheRegistersFirstMap() {
        val register = ControllerRegisterImpl(JSONObject("""{"id": "setpoint", "map": [{"minValue": "-5", "maxValue": "12"}]}"""), null)
        // The string bounds "-5" and "12" of the first map entry come back as the floats -5 and
        // 12.
        assertEquals(-5f to 12f, RegisterReading(register).let { it.minValue to it.maxValue })
    }

    @Test
    fun businessTemperatureSentinelsTakeTheMidpointAndOtherTemperaturesTheOffset() {
        val collection = CoolerStatisticsCollection(
            "cooler", 0, 1,
            listOf(
                CoolerStatisticImpl("business", 20.5, 1), CoolerStatisticImpl("product", 3.0, 2),
                CoolerStatisticImpl("lower", 2.0, 3), CoolerStatisticImpl("upper", 5.0, 4), CoolerStatisticImpl("doors", 12.0, 9),
            ),
            -0.5,
        )
        collection.adjustStatistics()
        // The second call checks that adjusting twice gives the same values as adjusting once.
        collection.adjustStatistics()
        // Business 20.5 becomes 3.5, the midpoint of lower 2.0 and upper 5.0. Product 3.0 plus the
        // offset -0.5 gives 2.5. Lower, upper and doors keep their values.
        assertEquals(listOf(3.5, 2.5, 2.0, 5.0, 12.0), collection.getEntries().map { it.value })
    }
}
