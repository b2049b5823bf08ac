/*
 * Builds ProductType with only temperature and setpoint varied: displayTemperature is their sum
 * capped at 20 and rounded to the nearest half, so 3.0 + 0.25 gives 3.5 and 19.0 + 3.0 gives 20.0.
 */
package com.melnoria.connect.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The product type's displayed temperature and upper limit, rounded to halves by roundToHalf. */
class ProductTypeTest {
    private fun type(temperature: Double, setpoint: Double) =
        ProductType("id", "Soft drinks", "", "soft_drinks", temperature, setpoint, 1.0, 10.0, true)

    @Test
    fun displayTemperatureIsRoundedToTheNearestHalf() {
        assertEquals(3.0, type(3.0, 0.2).displayTemperature, 0.0)
        assertEquals(3.5, type(3.0, 0.3).displayTemperature, 0.0)
        assertEquals(3.5, type(3.0, 0.25).displayTemperature, 0.0)
        assertEquals(-1.5, type(-1.0, -0.3).displayTemperature, 0.0)
    }

    @Test
    fun displayTemperatureIsCappedAtTwentyBeforeRounding() {
        assertEquals(20.0, type(19.0, 3.0).displayTemperature, 0.0)
        assertEquals(20.0, type(19.8, 0.1).displayTemperature, 0.0)
    }

    @Test
    fun upperLimitAddsTheRoundedSetpointAndTwoDegrees() {
        // 4.0 plus 1.3 rounded to 1.5, plus 2, gives 7.5; 19.0 + 0 + 2 would be 21, capped to 20.
        assertEquals(7.5, type(4.0, 1.3).upperLimit, 0.0)
        assertEquals(20.0, type(19.0, 0.0).upperLimit, 0.0)
    }
}
