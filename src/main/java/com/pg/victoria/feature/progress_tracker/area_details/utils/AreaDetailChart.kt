package com.pg.victoria.feature.progress_tracker.area_details.utils

import com.pg.victoria.feature.progress_tracker.area_details.AreaDetail
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * Converts completed sessions data into a list of chart values based on the specified [AreaDetail] property.
 *
 * @param completedSessions List of completed session data pairs.
 * @param areaDetail The property whose values are charted.
 * @param timeGraduations The time graduations list.
 * @return List of normalized float values ranging from 0 to 1, null where no value is available
 */
fun toChartValues(
    completedSessions: List<Pair<SessionData, SessionData?>>,
    areaDetail: AreaDetail,
    timeGraduations: List<Int>
): List<Float?> {
    // Holds one entry per session, in session order; null marks a session with no value. Other
    // AreaDetail values return an empty list.
    val values = mutableListOf<Float?>()

    when (areaDetail) {
        AreaDetail.HAIR_DENSITY -> completedSessions.forEach { sessionData ->

            val value = when (sessionData.first.hairDensity) {
                // The six density levels are spaced 0.2 apart, densest at 1. A value matching no
                // level gives null.
                HairDensity.DENSEST.value -> 1F
                HairDensity.DENSER.value -> 0.8f
                HairDensity.DENSE.value -> 0.6f
                HairDensity.SPARSE.value -> 0.4f
                HairDensity.SPARSER.value -> 0.2f
                HairDensity.NO_HAIR.value -> 0F
                else -> null
            }

            values.add(value)
        }

        // A percentage becomes a fraction and is clamped, so 75 gives 0.75 and 130 gives 1.
        AreaDetail.COVERAGE -> completedSessions.forEach { sessionData ->
            val value =
                sessionData.first.coveragePercentage?.let { coveragePercentage ->
                    (coveragePercentage.toFloat() / 100F).coerceIn(0F, 1F)
                }

            values.add(value)
        }

        AreaDetail.SKIN_COMFORT -> completedSessions.forEach { sessionData ->
            val value = when (sessionData.first.userEvaluation?.skinComfort?.value) {
                // The five evaluation levels are spaced a quarter apart, VERY_GOOD at 1.
                UserEvaluationRange.VERY_BAD.value -> 0F
                UserEvaluationRange.BAD.value -> 0.25F
                UserEvaluationRange.AVERAGE.value -> 0.5F
                UserEvaluationRange.GOOD.value -> 0.75F
                UserEvaluationRange.VERY_GOOD.value -> 1F
                else -> null
            }

            values.add(value)
        }

        AreaDetail.DEVICE_USAGE -> completedSessions.forEach { sessionData ->
            val value = when (sessionData.first.userEvaluation?.handling?.value) {
                UserEvaluationRange.VERY_BAD.value -> 0F
                UserEvaluationRange.BAD.value -> 0.25F
                UserEvaluationRange.AVERAGE.value -> 0.5F
                UserEvaluationRange.GOOD.value -> 0.75F
                UserEvaluationRange.VERY_GOOD.value -> 1F
                else -> null
            }

            values.add(value)
        }

        // Reads the second session of each pair, while density, coverage and evaluations read the
        // first.
        AreaDetail.ENERGY_SETTING -> completedSessions.forEach { sessionData ->
            val value = when (sessionData.second?.treatmentModeSelected) {
                TreatmentModeSelected.MAINTENANCE -> 0F
                TreatmentModeSelected.GENTLE -> 0.5F
                TreatmentModeSelected.STANDARD -> 1F
                else -> null
            }

            values.add(value)
        }

        AreaDetail.SESSION_TIME -> {
            // An empty list falls back to a 0 to 120 second scale.
            val max = (timeGraduations.firstOrNull() ?: 120).toFloat()
            val min = (timeGraduations.lastOrNull() ?: 0).toFloat()

            completedSessions.forEach { sessionData ->
                val duration = sessionData.second?.sessionDuration

                // Scales the duration to the graduation span, for example 90 with min 0 and max
                // 120 gives 0.75.
                val value = duration?.let {
                    (it.coerceIn(min.toInt(), max.toInt()) - min) / (max - min)
                }

                values.add(value)
            }
        }

        else -> Unit
    }

    return values
}

/**
 * Builds and returns list with graduations (Y axis)
 * @param durationsList - List of session durations
 * @return list with values presented on the Y axis
 */
fun buildTimeGraduations(durationsList: List<Int>): List<Int> {
    // Negative durations count as 0.
    val durations = durationsList.map { it.toFloat().coerceAtLeast(0f) }

    // An empty list gives highest 120, which still yields 0, 30, 60, 90, 120.
    val highest = durations.maxOrNull() ?: 120F  // 120 sec by default
    val lowest = durations.minOrNull() ?: 0F // 0 sec by default

    // Spread values from 0 min to 2min
    if (highest < 120F) {
        return (0..120 step 30).toList()
    }

    // Round highest/lowest to multiples of 30
    val roundedHighest = ceil(highest / 30f) * 30f
    val roundedLowest = floor(lowest / 30f) * 30f

    // Step between two graduations, a multiple of 30 and at least 30
    val range = max(30f, ceil((roundedHighest - roundedLowest) / 4 / 30f) * 30f)
    val center = (roundedHighest + roundedLowest) / 2
    val snappedCenter = max(
        0f, // show no negative values
        (round(center / 30f) * 30f) - (range * 2)
    )

    // Always five ascending values; the example above gives 0, 60, 120, 180, 240.
    return (snappedCenter.roundToInt()..(4 * range + snappedCenter).roundToInt() step range.roundToInt())
        .toList()
}
