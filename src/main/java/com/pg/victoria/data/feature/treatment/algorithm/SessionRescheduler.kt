package com.pg.victoria.data.feature.treatment.algorithm

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.treatment.SessionTimeFrame
import com.pg.victoria.model.util.LocalDateUtils
import com.pg.victoria.model.util.toTreatmentPhase
import java.time.LocalDate
import java.util.UUID

/**
 * Moves a given session to a new date and reschedules the sessions after it.
 *
 * @param [fullTreatmentPlan] plan containing the session
 * @param [sessionId] id of the session to skip
 * @param [newDate] new date of the session
 * @param [useOldSessionIndicesForCreatedSessions] true to respace the following sessions with the phase's default session time gap
 * @return detection with all updated and created sessions
 */
fun skipSession(
    fullTreatmentPlan: FullTreatmentPlan,
    sessionId: UUID,
    newDate: LocalDate,
    useOldSessionIndicesForCreatedSessions: Boolean,
): SkipSessionDetection {
    // (1) find session to skip
    val sessionToSkip = fullTreatmentPlan.sessions.first {
        it.sessionId == sessionId
    }
    val result = SkipSessionDetection(fullTreatmentPlan.treatmentPlan.planId, sessionToSkip.deviceId)
    // (2) copy with all sessions after the session to skip
    val copyOfPlanAfterSessionToSkip = fullTreatmentPlan
        .copy(sessions = fullTreatmentPlan.sessions.filter { it.sessionStartTime.isAfter(sessionToSkip.sessionStartTime) })
    // (3) set exception for first session using the minimum session time gap of the plan
    if (copyOfPlanAfterSessionToSkip.sessions.isNotEmpty()) {
        val defaultNewSessionTimeGap = copyOfPlanAfterSessionToSkip.treatmentPlan.treatmentPlanStatus.toTreatmentPhase().minimumSessionTimeGap
        val exceptionDate = newDate.plusDays((if (useOldSessionIndicesForCreatedSessions) 0 else defaultNewSessionTimeGap - 1).toLong())
        val exception = TreatmentSkipDetector.detectSkipSessions(
            listOf(copyOfPlanAfterSessionToSkip),
            ExceptionSkipStrategy(
                startDate = newDate,
                exceptionDate = exceptionDate,
                exceptionSessionId = sessionId)
        ).firstOrNull()

        if (exception != null) {
            result.sessionsUpdated.addAll(exception.sessionsUpdated)
            result.sessionsCreated.addAll(exception.sessionsCreated)
        }
    }
    // (4) respace the following sessions with the default session time gap
    if (useOldSessionIndicesForCreatedSessions) {
        val phase = fullTreatmentPlan.treatmentPlan.treatmentPlanStatus.toTreatmentPhase()
        val sessionTimeGap = phase.defaultSessionTimeGap
        val firstDate = newDate.plusDays(phase.defaultSessionTimeGap.toLong())
        respaceSessions(result, copyOfPlanAfterSessionToSkip.sessions, sessionTimeGap, firstDate)
    }
    // add the skipped session at the new date
    result.sessionsUpdated.add(
        SessionData(
            deviceId = sessionToSkip.deviceId,
            sessionId = sessionToSkip.sessionId,
            sessionStartTime = newDate,
            sessionStatus = sessionToSkip.sessionStatus,
        )
    )
    // (last) sort sessions lists for eventual consumer
    if (result.sessionsUpdated.size > 1) {
        result.sessionsUpdated.sortBy { it.sessionStartTime }
    }
    if (result.sessionsCreated.size > 1) {
        result.sessionsCreated.sortBy { it.sessionStartTime }
    }
    return result
}

// Basis for all time frame getters
private fun List<SessionData>.buildTimeFrames(planPhase: TreatmentPhase): List<SessionTimeFrame> {
    val minSeperationGap = planPhase.minimumSessionTimeGap.toLong()
    val resultList = mutableListOf<SessionTimeFrame>()
    val originalSessions = this
    val (activeSessions, retiredSessions) = originalSessions.partition { it.sessionStatus.isActive() }
    // (1) Setup all time frames for active sessions, starting with the last one
    activeSessions.reversed().forEachIndexed { index, session ->
        // (1.a) If session is no longer planned transfer it directly with its own date
        if(session.sessionStatus != SessionStatus.PLANNED) {
            resultList.add(SessionTimeFrame(
                session = session.copy(),
                earliestStartTime = session.sessionStartTime,
                latestStartTime = session.sessionStartTime
            ))
        } else {
            // (1.b) Earliest start is the minimum gap after the previous session, if there is one
            val sessionIndex = activeSessions.lastIndex - index
            var nextSessionStartTime: LocalDate? = if (sessionIndex > 0) {
                activeSessions[sessionIndex - 1].sessionStartTime.plusDays(minSeperationGap)
            } else {
                null
            }
            // (1.c) Latest start is the minimum gap before the following session
            val previousSessionStartTime: LocalDate? = resultList.lastOrNull()?.session?.sessionStartTime?.minusDays(minSeperationGap)?.let {
                val earliestStartTime = nextSessionStartTime
                if (earliestStartTime != null && it < earliestStartTime) {
                    // Gaps cannot be kept, pin session to its current date
                    nextSessionStartTime = session.sessionStartTime
                    session.sessionStartTime
                } else {
                    it
                }
            }
            // (1.d) Store session and corresponding time frame
            resultList.add(SessionTimeFrame(
                session = session.copy(),
                earliestStartTime = nextSessionStartTime,
                latestStartTime = previousSessionStartTime
            ))
        }
    }
    // (2) Add all inactive sessions with a time frame fixed to their own date
    retiredSessions.forEach { session ->
        resultList.add(SessionTimeFrame(
            session = session.copy(),
            earliestStartTime = session.sessionStartTime,
            latestStartTime = session.sessionStartTime
        ))
    }
    // (3) Order like the input list
    val resultDictionary = resultList.associateBy { it.session.sessionId }
    return originalSessions.map { session -> resultDictionary[session.sessionId]!! }
}

/**
 * [buildTimeFrames] for the phase assigned to the plan sessions
 */
fun List<SessionData>.getTimeFrames(planPhase: TreatmentPhase): List<SessionTimeFrame> {
    return buildTimeFrames(planPhase)
}

/**
 * [buildTimeFrames] for any given phase
 */
fun List<SessionData>.getTimeFramesForPhase(planPhase: TreatmentPhase): List<SessionTimeFrame> {
    return buildTimeFrames(planPhase)
}

/**
 * [buildTimeFrames] but gives the last session, if it has no latest start time, one of two days after its start
 */
fun List<SessionData>.getTimeFramesWithLatestStart(planPhase: TreatmentPhase): List<SessionTimeFrame> {
    // get basic time frames
    val timeFrames = this.buildTimeFrames(planPhase)
    // make time frames list in place mutuable
    val mutableTimeFrames = timeFrames.toMutableList()
    val lastSessionFrame = mutableTimeFrames.lastOrNull()
    // set the last session frame latestStartTime to two days after its start
    if (lastSessionFrame != null && lastSessionFrame.latestStartTime == null) {
        val updatedFrame = lastSessionFrame.copy(latestStartTime = lastSessionFrame.session.sessionStartTime.plusDays(2))
        mutableTimeFrames[mutableTimeFrames.size - 1] = updatedFrame
    }
    return mutableTimeFrames
}

/**
 * Range of dates from today on to which the session can be moved, or null if there is none
 */
fun List<SessionData>.getRescheduleRange(sessionId: UUID): ClosedRange<LocalDate>? {
    val session = firstOrNull { it.sessionId == sessionId }
    val planSessions = filter {
        it.planId == (session?.planId
            ?: throw IllegalArgumentException("Nullable treatment plan ID for session with ID: $sessionId"))
    }
    val treatmentPhase = planSessions.first().treatmentPhase ?: return null
    val timeframes = planSessions.getTimeFrames(treatmentPhase)
    val now = LocalDate.now()
    return timeframes.firstOrNull { it.session.sessionId == sessionId }?.timeRange
        ?.takeIf { it.endInclusive > now }
        ?.let { LocalDateUtils.max(now, it.start)..it.endInclusive }
}

// Places the planned sessions one time gap apart starting at firstDate, then appends the created sessions
private fun respaceSessions(
    detection: SkipSessionDetection,
    sessions: List<SessionData>,
    sessionTimeGap: Int,
    firstDate: LocalDate,
) {
    var position = 0
    for (session in sessions) {
        val updatedIndex = detection.sessionsUpdated.indexOfFirst { it.sessionId == session.sessionId }
        val date = firstDate.plusDays((position * sessionTimeGap).toLong())
        if (updatedIndex >= 0) {
            // only planned sessions are moved
            if (detection.sessionsUpdated[updatedIndex].sessionStatus != SessionStatus.PLANNED) {
                continue
            }
            detection.sessionsUpdated[updatedIndex] =
                detection.sessionsUpdated[updatedIndex].copy(sessionStartTime = date)
        } else {
            if (session.sessionStatus != SessionStatus.PLANNED) {
                continue
            }
            detection.sessionsUpdated.add(
                SessionData(
                    deviceId = session.deviceId,
                    sessionId = session.sessionId,
                    sessionStartTime = date,
                    sessionStatus = session.sessionStatus,
                )
            )
        }
        position++
    }
    val createdCount = detection.sessionsCreated.size
    for (createdIndex in 0 until createdCount) {
        detection.sessionsCreated[createdIndex] = detection.sessionsCreated[createdIndex]
            .copy(sessionStartTime = firstDate.plusDays(((position + createdIndex) * sessionTimeGap).toLong()))
    }
}
