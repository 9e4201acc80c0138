/*
 * Extends TreatmentPlan with two helpers that build results without modifying the receiver.
 * backwardCompatible fills a missing lastPrediction from an optional model prediction.
 * generateSessions builds evenly spaced PLAN sessions, taking their spacing and phase from the
 * plan status's treatment phase.
 */
package com.pg.victoria.model.util

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment.session_data.SessionType
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.PlanDurationPrediction
import com.pg.victoria.model.hmm.ModelPrediction
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID

fun TreatmentPlan.backwardCompatible(prediction: ModelPrediction?): TreatmentPlan {
    // Only a plan without lastPrediction gets one. With a null prediction it is stamped now, with
    // duration 0 and range 0..0.
    return if (lastPrediction == null) {
        copy(
            lastPrediction = PlanDurationPrediction(
                null,
                date = LocalDateTime.now(),
                duration = prediction?.mean ?: 0,
                durationRange = prediction?.range ?: 0..0,
            )
        )
    } else {
        this
    }
}

fun TreatmentPlan.generateSessions(
    count: Int,
    fromDate: LocalDate = LocalDate.now(),
    numberOffset: Int = 0,
    deviceId: String,
    clientVersion: String
): List<SessionData> {
    if (count <= 0) return emptyList()

    // The gap counts days because it feeds plusDays. For example, gap 7, count 3 and numberOffset
    // 2 give sessions on days 0, 7 and 14, numbered 3, 4 and 5.
    val timeGap = treatmentPlanStatus.toTreatmentPhase().defaultSessionTimeGap

    return (0 until count).map {
        SessionData(
            sessionId = UUID.randomUUID(),
            planId = planId,
            sessionStartTime = fromDate.plusDays((timeGap * it).toLong()),
            sessionType = SessionType.PLAN,
            sessionStatus = SessionStatus.PLANNED,
            treatment = it + 1 + numberOffset,
            treatmentPhase = treatmentPlanStatus.toTreatmentPhase(),
            deviceId = deviceId,
            clientVersion = clientVersion
        )
    }
}
