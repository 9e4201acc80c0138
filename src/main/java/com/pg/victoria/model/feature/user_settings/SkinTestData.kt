/*
 * Holds one serializable skin test record: when it ran and on which body part, plus hair colour,
 * result, energy level and skin tone, each null until set.
 */
package com.pg.victoria.model.feature.user_settings

import com.pg.victoria.model.common.serializer.LocalDateTimeAsStringSerializer
import com.pg.victoria.model.feature.treatment.EnergyLevel
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class SkinTestData(
    @Serializable(LocalDateTimeAsStringSerializer::class)
    val executionDate: LocalDateTime,
    val bodyPart: BodyPart,
    val hairColor: HairColor? = null,
    val result: SkinTestResult? = null,
    val treatmentMode: EnergyLevel? = null,
    val skinTone: Int? = null
) {


    companion object {
        /**
         * A getter, so each read returns Duration.ZERO.
         */
        val defaultRemainingTime: Duration
            get() = Duration.ZERO

        const val WAITING_FOR_TEST_RESULT_IN_HOURS = 24
        const val WAITING_FOR_TEST_RESULT_IN_MINUTES = 15
    }
}
