/*
 * Holds a serializable duration prediction: a point value plus an inclusive integer range, dated
 * and optionally tied to a session; custom serializers encode the UUID, date and range.
 */
package com.pg.victoria.model.feature.user_settings

import com.pg.victoria.model.common.serializer.ClosedRangeIntSerializer
import com.pg.victoria.model.common.serializer.LocalDateTimeAsStringSerializer
import com.pg.victoria.model.common.serializer.UUIDSerializer
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class PlanDurationPrediction(
    @Serializable(with = UUIDSerializer::class)
    val sessionId: UUID? = null,
    @Serializable(with = LocalDateTimeAsStringSerializer::class)
    val date: LocalDateTime,
    val duration: Int,
    @Serializable(with = ClosedRangeIntSerializer::class)
    val durationRange: ClosedRange<Int>
) {
    companion object {

        /**
         * A random session id and the current time make each call differ; duration 5 lies inside
         * 3..6.
         */
        fun createDummyInstance() = PlanDurationPrediction(
            sessionId = UUID.randomUUID(),
            date = LocalDateTime.now(),
            duration = 5,
            durationRange = 3..6
        )
    }
}
