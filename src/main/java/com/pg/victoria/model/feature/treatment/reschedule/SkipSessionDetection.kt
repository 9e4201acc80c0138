package com.pg.victoria.model.feature.treatment.reschedule

import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import java.time.LocalDate
import java.util.UUID

/**
 * The changes a skip or reschedule makes to one plan: sessions to update (applied onto the stored
 * ones by id) and sessions to create.
 */
data class SkipSessionDetection(
    val planId: UUID,
    val deviceId: String,
    val sessionsUpdated: MutableList<SessionData> = mutableListOf(),
    val sessionsCreated: MutableList<SessionData> = mutableListOf()
)

/**
 * The sessions this detection marks as skipped.
 */
fun getSkippedSessions(detection: SkipSessionDetection): List<SessionData> =
    detection.sessionsUpdated.filter { it.sessionStatus == SessionStatus.SKIPPED }

fun getRescheduledSessionById(detection: SkipSessionDetection, sessionId: UUID): SessionData? =
    detection.sessionsUpdated.firstOrNull { it.sessionId == sessionId }

/**
 * The date of the plan's last active session once the detection is applied to [sessions], or
 * null when no active session is left.
 */
fun getNewCompletionDate(detection: SkipSessionDetection, sessions: List<SessionData>): LocalDate? {
    val updates = detection.sessionsUpdated.associateBy { it.sessionId }
    return (sessions.map { updates[it.sessionId] ?: it } + detection.sessionsCreated)
        .filter { it.sessionStatus.isActive() }
        .maxOfOrNull { it.sessionStartTime }
}
