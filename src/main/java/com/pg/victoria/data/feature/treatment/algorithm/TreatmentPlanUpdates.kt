/*
 * Decides how a treatment plan changes after a session finishes, returning a
 * TreatmentPlanUpdateData with the changed plan, a reason, sessions to delete and sessions to
 * create, or null when nothing changes. Two FullTreatmentPlan entry points find the finished
 * session, branch on the phase derived from the plan status, and pass only active sessions to the
 * phase handlers. Startup plans either move to maintenance or get their length re-predicted
 * through a caller-supplied model function, while maintenance plans move back to startup once hair
 * density reaches 4. Every phase switch deletes the planned sessions other than the finished one
 * and generates new ones starting one default phase gap after today.
 */
package com.pg.victoria.data.feature.treatment.algorithm

import com.pg.victoria.hmm.util.interpolated
import com.pg.victoria.model.common.extensions.isAnyPlanned
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.PlanDurationPrediction
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.hmm.ModelPrediction
import com.pg.victoria.model.treatment.TreatmentPlanUpdateData
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.treatment.TreatmentPlanWeeklyExitCriteria
import com.pg.victoria.model.util.backwardCompatible
import com.pg.victoria.model.util.generateSessions
import com.pg.victoria.model.util.toTreatmentPhase

import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Returns null when the id is not among the sessions or the phase is neither STARTUP nor
 * MAINTENANCE. In startup it only applies the first-session rule of switchToMonthlyPlan and never
 * re-predicts the plan length, unlike updatePlanWithModel.
 */
fun FullTreatmentPlan.updatePlanForSession(
    lastFinishedSessionId: UUID,
    recommendation: Recommendation
): TreatmentPlanUpdateData? {
    // The lookup runs over all sessions, while the handlers below receive only the sessions whose
    // status is active.
    val sessionData = sessions.find { it.sessionId == lastFinishedSessionId }
        ?: return null
    val recommendedPlanDuration = recommendation.recommendedPlanDuration
    val modelPrediction = recommendation.initialPlanPrediction
    return when (treatmentPlan.treatmentPlanStatus.toTreatmentPhase()) {
        TreatmentPhase.STARTUP -> switchToMonthlyPlan(
            treatmentPlan,
            sessions.filter { it.sessionStatus.isActive() },
            sessionData
        )
        TreatmentPhase.MAINTENANCE -> switchToWeeklyPlan(
            treatmentPlan,
            sessions.filter { it.sessionStatus.isActive() },
            sessionData,
            recommendedPlanDuration,
            modelPrediction
        )
        else -> null
    }
}

/**
 * Has the same lookup and null cases as updatePlanForSession, but startup plans go through
 * updateWeeklyPlan, where computeModelPrediction maps a list of per-session integer densities to a
 * prediction.
 */
fun FullTreatmentPlan.updatePlanWithModel(
    lastFinishedSessionId: UUID,
    recommendation: Recommendation,
    computeModelPrediction: (List<Int>) -> ModelPrediction?
): TreatmentPlanUpdateData? {
    val sessionData = sessions.find { it.sessionId == lastFinishedSessionId }
        ?: return null
    val modelPrediction = recommendation.initialPlanPrediction
    return when (treatmentPlan.treatmentPlanStatus.toTreatmentPhase()) {
        TreatmentPhase.STARTUP -> {
            updateWeeklyPlan(
                treatmentPlan,
                sessions.filter { it.sessionStatus.isActive() },
                sessionData,
                modelPrediction,
                computeModelPrediction
            )
        }
        TreatmentPhase.MAINTENANCE -> switchToWeeklyPlan(
            treatmentPlan,
            sessions.filter { it.sessionStatus.isActive() },
            sessionData,
            recommendation.recommendedPlanDuration,
            modelPrediction
        )
        else -> null
    }
}

/**
 * Switches the plan to the maintenance phase when the finished session is the one
 * that sorts first by session number.
 */
fun switchToMonthlyPlan(
    treatmentPlan: TreatmentPlan,
    sessions: List<SessionData>,
    lastFinishedSession: SessionData
): TreatmentPlanUpdateData? {
    // An empty list yields a null id, which cannot match the finished session's id, so the
    // function then returns null.
    val sessionId = sessions.sortedBy { it.sessionNumber }
        .firstOrNull()
        ?.sessionId
    if (sessionId != lastFinishedSession.sessionId) {
        return null
    }

    val newPlanStatus = TreatmentPlanStatus.MAINTENANCE
    val planUpdateData = TreatmentPlanUpdateData(
        treatmentPlan = treatmentPlan.copy(
            treatmentPlanStatus = newPlanStatus
        ),
        reason = TreatmentPlanUpdateReason.SwitchedToMonthly(TreatmentPlanWeeklyExitCriteria.SESSION_NUMBER_LIMIT)
    )

    // New maintenance sessions are dated from today plus the maintenance gap, not from the date of
    // the last session.
    val firstNewSessionDay = LocalDate.now()
        .plusDays(newPlanStatus.toTreatmentPhase().defaultSessionTimeGap.toLong())
    // The finished session is never deleted, even if its status still reads PLANNED.
    val plannedSessionIds = sessions.filter { session ->
        session.sessionStatus == SessionStatus.PLANNED &&
                session.sessionId != lastFinishedSession.sessionId
    }.map { it.sessionId }

    // The remaining sessions give the highest treatment number as the numbering offset, with null
    // counted as 0; for treatments 1, 2, 3 done and 4, 5 planned the offset is 3. The finished
    // session passed the first-session check, so it is in this list and maxOf has an element.
    val otherSessions = sessions.filterNot { plannedSessionIds.contains(it.sessionId) }
    return planUpdateData.copy(
        sessionsToDelete = plannedSessionIds,
        sessionsToCreate = planUpdateData.treatmentPlan.generateSessions(
            count = 11,
            fromDate = firstNewSessionDay,
            numberOffset = otherSessions.maxOf { it.treatment ?: 0 },
            deviceId = lastFinishedSession.deviceId,
            clientVersion = lastFinishedSession.clientVersion ?: ""
        )
    )
}

/**
 * Counts the finished sessions of the current phase up to the last finished one.
 * Switches to the maintenance phase after 5 such sessions with no hair or after 10 sessions,
 * otherwise recalculates the plan once at least 5 sessions are done.
 */
fun updateWeeklyPlan(
    treatmentPlan: TreatmentPlan,
    sessions: List<SessionData>,
    lastFinishedSession: SessionData,
    initialPlanPrediction: ModelPrediction?,
    computeModelPrediction: (List<Int>) -> ModelPrediction?
): TreatmentPlanUpdateData? {
    // Keeps sessions from the start while their start time is not after the finished session's, so
    // the list is expected to be ordered by start time; then, counting back from the finished one,
    // keeps the unbroken run of DONE sessions in the current phase and restores forward order. For
    // phases MAINTENANCE, STARTUP, STARTUP, STARTUP, all DONE, the count is 3.
    val finishedSessions = sessions
        .takeWhile { it.sessionStartTime <= lastFinishedSession.sessionStartTime }
        .reversed()
        .takeWhile { session ->
            session.sessionStatus == SessionStatus.DONE &&
                    session.treatmentPhase == treatmentPlan.treatmentPlanStatus.toTreatmentPhase()
        }
        .reversed()
    val doneSessionsCount = finishedSessions.size

    // The NO_HAIR case is checked first, so a no-hair session at count 5 or more yields NO_HAIR
    // even at 10 or above, and SESSION_NUMBER_LIMIT applies only from 10 onward without no hair.
    val condition = when {
        doneSessionsCount >= 5 && lastFinishedSession.hairDensity == HairDensity.NO_HAIR.value ->
            TreatmentPlanUpdateReason.SwitchedToMonthly(TreatmentPlanWeeklyExitCriteria.NO_HAIR)
        doneSessionsCount >= 10 ->
            TreatmentPlanUpdateReason.SwitchedToMonthly(TreatmentPlanWeeklyExitCriteria.SESSION_NUMBER_LIMIT)
        else -> null
    }
    if (condition != null) {
        val newPlanStatus = TreatmentPlanStatus.MAINTENANCE
        val firstNewSessionDay = LocalDate.now()
            .plusDays(newPlanStatus.toTreatmentPhase().defaultSessionTimeGap.toLong())
        val planUpdateData = TreatmentPlanUpdateData(
            treatmentPlan = treatmentPlan.copy(
                treatmentPlanStatus = newPlanStatus
            ),
            reason = condition
        )
        val plannedSessionIds = sessions.filter { session ->
            session.sessionStatus == SessionStatus.PLANNED &&
                    session.sessionId != lastFinishedSession.sessionId
        }.map { it.sessionId }

        // At least five DONE sessions are needed to reach this branch, so this list is not empty
        // when maxOf runs; null treatments count as 0.
        val otherSessions = sessions.filterNot { plannedSessionIds.contains(it.sessionId) }
        return planUpdateData.copy(
            sessionsToDelete = plannedSessionIds,
            sessionsToCreate = planUpdateData.treatmentPlan.generateSessions(
                count = 11,
                fromDate = firstNewSessionDay,
                numberOffset = otherSessions.maxOf { it.treatment ?: 0 },
                deviceId = lastFinishedSession.deviceId,
                clientVersion = lastFinishedSession.clientVersion ?: ""
            )
        )
    } else if (doneSessionsCount >= 5) {
        // Counts from 5 to 9 without no hair re-predict the plan, which can still return null.
        return recalculateStartupPlan(
            originalTreatmentPlan = treatmentPlan,
            sessions = sessions,
            lastFinishedSession = lastFinishedSession,
            initialPlanPrediction = initialPlanPrediction,
            computeModelPrediction = computeModelPrediction
        )
    }
    // Fewer than five finished sessions in the current phase leave the plan unchanged.
    return null
}

/**
 * Moves a maintenance plan back to startup when the finished session's density is at least 4, for
 * example 4 switches and 3 returns null. The new sessions count comes from
 * recommendedPlanDuration.
 */
fun switchToWeeklyPlan(
    treatmentPlan: TreatmentPlan,
    sessions: List<SessionData>,
    lastFinishedSession: SessionData,
    recommendedPlanDuration: Int,
    initialPlanPrediction: ModelPrediction?
): TreatmentPlanUpdateData? {
    val density = lastFinishedSession.hairDensity ?: return null
    if (density < 4) {
        return null
    }

    val newPlanStatus = TreatmentPlanStatus.STARTUP
    val planUpdateData =
        TreatmentPlanUpdateData(
            treatmentPlan = treatmentPlan.copy(treatmentPlanStatus = newPlanStatus),
            reason = TreatmentPlanUpdateReason.SwitchedToWeekly
        )

    // Dated from today plus the startup phase gap.
    val firstNewSessionDay = LocalDate.now()
        .plusDays(newPlanStatus.toTreatmentPhase().defaultSessionTimeGap.toLong())
    val plannedSessionIds = sessions.filter { session ->
        session.sessionStatus == SessionStatus.PLANNED &&
                session.sessionId != lastFinishedSession.sessionId
    }.map { it.sessionId }

    // The remaining sessions give the numbering offset through their highest treatment, with null
    // counted as 0.
    val otherSessions = sessions.filterNot { plannedSessionIds.contains(it.sessionId) }

    // Sessions are generated from the plan before the new prediction is attached
    val newSessions = planUpdateData.treatmentPlan.generateSessions(
        count = recommendedPlanDuration,
        fromDate = firstNewSessionDay,
        numberOffset = otherSessions.maxOf { it.treatment ?: 0 },
        deviceId = lastFinishedSession.deviceId,
        clientVersion = lastFinishedSession.clientVersion ?: ""
    )

    // The stored prediction records the finished session id, the current time and the initial
    // prediction's mean and range, falling back to 0 and 0..0; recalculateStartupPlan later shifts
    // it by that session's treatment number.
    return planUpdateData.copy(
        treatmentPlan = planUpdateData.treatmentPlan.copy(
            lastPrediction = PlanDurationPrediction(
                lastFinishedSession.sessionId,
                LocalDateTime.now(),
                initialPlanPrediction?.mean ?: 0,
                initialPlanPrediction?.range ?: 0..0
            )
        ),
        sessionsToDelete = plannedSessionIds,
        sessionsToCreate = newSessions
    )
}

/**
 * Based on the session data calculates how long is recommended to treat area.
 */
fun recalculateStartupPlan(
    originalTreatmentPlan: TreatmentPlan,
    sessions: List<SessionData>,
    lastFinishedSession: SessionData,
    initialPlanPrediction: ModelPrediction?,
    computeModelPrediction: (List<Int>) -> ModelPrediction?
): TreatmentPlanUpdateData? {
    // Returns null unless the adapted plan is in STARTUP status, has a lastPrediction and the
    // model yields a prediction.
    val treatmentPlan = originalTreatmentPlan
        .backwardCompatible(initialPlanPrediction)
    if (treatmentPlan.treatmentPlanStatus != TreatmentPlanStatus.STARTUP) {
        return null
    }

    val lastPrediction = treatmentPlan.lastPrediction
        ?: return null
    val prediction = treatmentPlan.predictPlanDuration(
        sessions,
        computeModelPrediction
    ) ?: return null

    // Argument range is treatment
    val predictedTreatment = prediction.mean + (lastFinishedSession.treatment ?: 0)

    // Shift the last prediction by the treatment of the session it was based on, if that session is found.
    var predictionTreatmentRange = IntRange(
        lastPrediction.durationRange.start,
        lastPrediction.durationRange.endInclusive
    ).toList()
    var predictionTreatment = lastPrediction.duration
    lastPrediction.sessionId?.let { predictionSessionId ->
        sessions.find { it.sessionId == predictionSessionId }
            ?.treatment
            ?.let { sessionTreatment ->
                predictionTreatmentRange = predictionTreatmentRange.map { it + sessionTreatment }
                predictionTreatment += sessionTreatment
            }
    }

    // If current prediction is a part of prediction treatment range, we check if we already covered it.
    // If not, we do nothing
    if (predictionTreatmentRange.contains(predictedTreatment)) {
        if ((lastFinishedSession.treatment ?: 0) < predictionTreatment) {
            return null
        }
    }

    // We'll update last prediction assuming the plan changes in any way
    var planUpdate = TreatmentPlanUpdateData(
        treatmentPlan = treatmentPlan.copy(
            lastPrediction = PlanDurationPrediction(
                lastFinishedSession.sessionId,
                LocalDateTime.now(),
                prediction.mean,
                prediction.range
            )
        ),
        reason = TreatmentPlanUpdateReason.Extended
    )

    // The reason passed to the constructor is always overwritten by one of the two branches below.
    return when {
        // Below the range the plan is reduced: with predictedTreatment 4 and range 5..8, sessions
        // with treatment 5 or above are deleted; sessions with null treatment count as 0 and are
        // kept.
        predictedTreatment < predictionTreatmentRange.first() -> {
            planUpdate.copy(
                reason = TreatmentPlanUpdateReason.Reduced,
                sessionsToDelete = sessions.filter { (it.treatment ?: 0) > predictedTreatment }.map { it.sessionId }
            )
        }
        else -> {
            // New sessions follow the latest start time among all given sessions plus the startup
            // gap, and today only when the list is empty.
            val lastDay = sessions.maxOfOrNull { it.sessionStartTime } ?: LocalDate.now()
            val firstNewSessionDay = lastDay.plusDays(
                planUpdate.treatmentPlan.treatmentPlanStatus.toTreatmentPhase()
                    .defaultSessionTimeGap.toLong()
            )
            planUpdate.copy(
                // sessions cover the treatment between the last prediction and the new one
                sessionsToCreate = planUpdate.treatmentPlan.generateSessions(
                    count = predictedTreatment - predictionTreatment,
                    fromDate = firstNewSessionDay,
                    numberOffset = sessions.filter { it.sessionStatus.isActive() }.maxOfOrNull { it.treatment ?: 0 } ?: 0,
                    deviceId = lastFinishedSession.deviceId,
                    clientVersion = lastFinishedSession.clientVersion ?: ""
                ),
                reason = TreatmentPlanUpdateReason.Extended
            )
        }
    }
}

/**
 * Takes the trailing run of sessions in the plan's phase, keeps the DONE ones sorted by start
 * time, fills a density if none exists, interpolates missing densities and rounds them before
 * calling the model. Returns null when the model does.
 */
fun TreatmentPlan.predictPlanDuration(
    sessions: List<SessionData>,
    computeModelPrediction: (List<Int>) -> ModelPrediction?
): ModelPrediction? {
    val phaseSessions = sessions
        .reversed()
        .takeWhile { it.treatmentPhase == treatmentPlanStatus.toTreatmentPhase() }
        .reversed()
    val doneSessions = phaseSessions
        .filter { it.sessionStatus == SessionStatus.DONE }
        .sortedBy { it.sessionStartTime }
    val sessionsWithHairDensity = doneSessions.fillMissingHairDensity(sessions)

    val density = sessionsWithHairDensity.map { it.hairDensity?.toDouble() }
        .interpolated()
        .map { it.roundToInt() }
    var prediction = computeModelPrediction(density) ?: return null

    // We don't want to predict plans longer than 10
    if (prediction.mean + density.size > 10) {
        val difference = prediction.mean + density.size - 10
        val durationPrediction = prediction.mean - difference
        prediction = ModelPrediction(
            max(0, prediction.min - difference),
            durationPrediction,
            durationPrediction
        )
    }
    return prediction
}

/**
 * Seeds a SPARSER density into the first session only when no session of the whole plan is planned
 * and none in the receiver has a density, so the list given to interpolation contains at least one
 * value; otherwise the receiver is returned as is.
 */
fun List<SessionData>.fillMissingHairDensity(
    allPlanSessions: List<SessionData>
): List<SessionData> = if (!allPlanSessions.isAnyPlanned()
    && all { it.hairDensity == null }
) {
    // first() needs a non-empty receiver whenever no session is planned and none has a density.
    // The result keeps the order with the first session replaced by the filled copy.
    val newSession = first().copy(hairDensity = HairDensity.SPARSER.value)
    // The change is made on a copy, so the receiver list is left unchanged.
    toMutableList()
        .also { list -> list[0] = newSession }
} else this
