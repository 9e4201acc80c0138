package com.pg.victoria.data.feature.treatment.algorithm

import com.pg.victoria.model.common.extensions.isAnyPlanned
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.treatment.SessionTimeFrame
import com.pg.victoria.model.util.LocalDateUtils
import com.pg.victoria.model.util.toTreatmentPhase
import java.time.LocalDate
import java.util.UUID

/**
 * Decides which planned sessions of a plan are skipped.
 */
interface SkipStrategy {
    /** The sessions created for the skipped ones follow no earlier than this date */
    val startDate: LocalDate

    fun isSkipped(timeFrame: SessionTimeFrame): Boolean
}

/**
 * Skips the planned sessions whose time frame closed before [startDate] (today): they were missed.
 */
class MissedSessionSkipStrategy(override val startDate: LocalDate = LocalDate.now()) : SkipStrategy {
    override fun isSkipped(timeFrame: SessionTimeFrame) = timeFrame.latestStartTime?.isBefore(startDate) == true
}

/**
 * Skips the planned sessions dated up to [exceptionDate], except [exceptionSessionId], the session moved to [startDate].
 */
class ExceptionSkipStrategy(
    override val startDate: LocalDate,
    private val exceptionDate: LocalDate,
    private val exceptionSessionId: UUID,
) : SkipStrategy {
    override fun isSkipped(timeFrame: SessionTimeFrame) =
        timeFrame.session.sessionId != exceptionSessionId && !timeFrame.session.sessionStartTime.isAfter(exceptionDate)
}

object TreatmentSkipDetector {

    /**
     * One detection for each plan with skipped sessions: each skipped session is updated to SKIPPED and a new
     * planned session is created for it after the plan's last remaining session, one default phase gap apart.
     */
    fun detectSkipSessions(
        fullTreatmentPlans: List<FullTreatmentPlan>,
        strategy: SkipStrategy = MissedSessionSkipStrategy(),
    ): List<SkipSessionDetection> = fullTreatmentPlans.mapNotNull { plan ->
        val sessions = plan.sessions.sortedBy { it.sessionStartTime }
        val phase = plan.treatmentPlan.treatmentPlanStatus.toTreatmentPhase()
        val skipped = sessions.getTimeFramesWithLatestStart(phase)
            .filter { it.session.sessionStatus == SessionStatus.PLANNED && strategy.isSkipped(it) }
            .map { it.session }
        if (skipped.isEmpty()) return@mapNotNull null
        val lastKeptDate = sessions.filter { it.sessionStatus.isActive() && it !in skipped }
            .maxOfOrNull { it.sessionStartTime } ?: strategy.startDate
        val firstNewDate = LocalDateUtils.max(strategy.startDate, lastKeptDate)
        val lastNumber = sessions.maxOf { it.sessionNumber }
        val detection = SkipSessionDetection(plan.treatmentPlan.planId, sessions.last().deviceId)
        skipped.forEachIndexed { index, session ->
            detection.sessionsUpdated.add(
                SessionData(
                    deviceId = session.deviceId,
                    sessionId = session.sessionId,
                    sessionStartTime = session.sessionStartTime,
                    sessionStatus = SessionStatus.SKIPPED,
                )
            )
            detection.sessionsCreated.add(
                session.copy(
                    sessionId = UUID.randomUUID(),
                    sessionStartTime = firstNewDate.plusDays(((index + 1) * phase.defaultSessionTimeGap).toLong()),
                    treatment = lastNumber + index + 1,
                )
            )
        }
        detection
    }

    /**
     * The planned sessions due by today, each with its plan: a treatment done now stands in for them.
     */
    fun detectSkipSessions(sessions: List<Pair<SessionData, FullTreatmentPlan>>): List<Pair<SessionData, FullTreatmentPlan>> {
        val today = LocalDate.now()
        return sessions.filter { (session, _) ->
            session.sessionStatus == SessionStatus.PLANNED && !session.sessionStartTime.isAfter(today)
        }
    }

    fun detectSessionsToSkip(fullTreatmentPlans: List<FullTreatmentPlan>): List<Pair<SessionData, FullTreatmentPlan>> =
        detectSkipSessions(fullTreatmentPlans.flatMap { plan -> plan.sessions.map { it to plan } })

    fun hasPlannedSessions(fullTreatmentPlans: List<FullTreatmentPlan>): Boolean =
        fullTreatmentPlans.any { it.sessions.isAnyPlanned() }
}
