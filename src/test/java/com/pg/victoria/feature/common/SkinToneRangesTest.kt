/*
 * Checks the sensor-to-tone lookup inside and at both ends of its scale.
 */
package com.pg.victoria.feature.common

import com.pg.victoria.model.feature.skin_test.SkinToneType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The skin test's tone lookup from the sensor value.
 */
class SkinToneRangesTest {

    @Test
    fun sensorValueFindsItsToneAndValuesOutsideTheScaleFindNone() {
        // 15000 maps to id 1 and 4650 to id 10, so ids rise as the value falls; one step past
        // either end finds no tone.
        assertEquals(3 to SkinToneType.MEDIUM_LIGHT, SkinToneRanges.findToneForSensorValue(9000)?.let { it.id to it.type })
        assertEquals(10, SkinToneRanges.findToneForSensorValue(4650)?.id)
        assertEquals(1, SkinToneRanges.findToneForSensorValue(15000)?.id)
        assertNull(SkinToneRanges.findToneForSensorValue(4649))
        assertNull(SkinToneRanges.findToneForSensorValue(15001))
    }
}
