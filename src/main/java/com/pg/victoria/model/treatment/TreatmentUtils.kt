/*
 * Builds one date per session, each spaced from the start date by the phase's default gap; for
 * example, a gap of 2 with 3 sessions gives start, +2 and +4 days.
 */
package com.pg.victoria.model.treatment

import com.pg.victoria.model.feature.treatment.TreatmentPhase
import java.time.LocalDate

fun computeTreatmentDatesList(
    startDate: LocalDate,
    treatmentPlanTotalSessions: Int,
    treatmentPhase: TreatmentPhase
): List<LocalDate> {
    return (0 until treatmentPlanTotalSessions).map { sessionNo ->
        startDate.plusDays((sessionNo * treatmentPhase.defaultSessionTimeGap).toLong())
    }
}
