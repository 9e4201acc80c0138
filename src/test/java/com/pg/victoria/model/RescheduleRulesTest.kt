/*
 * Tests the helpers that read a SkipSessionDetection, meaning the sessions updated and created by
 * a reschedule, against a plan's own sessions. The helper session() builds sessions of one plan.
 * Each is numbered by treatment and dated 7 days per number after a fixed day, unless days is
 * given.
 */
package com.pg.victoria.model

import com.pg.victoria.model.common.extensions.getLastActiveSession
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.reschedule.getNewCompletionDate
import com.pg.victoria.model.feature.treatment.reschedule.getRescheduledSessionById
import com.pg.victoria.model.feature.treatment.reschedule.getSkippedSessions
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate
import java.util.UUID

class RescheduleRulesTest {

    private val day = LocalDate.of(2024, 5, 1)
    private val planId = UUID.randomUUID()

    private fun session(number: Int, status: SessionStatus = SessionStatus.PLANNED, days: Long = 7L * number) =
        SessionData(
            sessionId = UUID.randomUUID(), planId = planId, sessionStartTime = day.plusDays(days),
            sessionStatus = status, treatment = number, deviceId = "d"
        )

    @Test
    fun `a detection applied to a plan gives its skipped sessions, moved session and new end`() {
        val done = session(1, SessionStatus.DONE)
        val missed = session(2)
        val last = session(3)
        val detection = SkipSessionDetection(planId, "d")
        detection.sessionsUpdated += missed.copy(sessionStatus = SessionStatus.SKIPPED)
        detection.sessionsUpdated += last.copy(sessionStartTime = day.plusDays(30))
        detection.sessionsCreated += session(4, days = 37)

        // Only the update with SKIPPED status counts, so the moved session, still PLANNED, is not
        // listed.
        assertEquals(listOf(missed.sessionId), getSkippedSessions(detection).map { it.sessionId })
        assertEquals(day.plusDays(30), getRescheduledSessionById(detection, last.sessionId)?.sessionStartTime)
        // A session the detection never touched gives null.
        assertNull(getRescheduledSessionById(detection, done.sessionId))
        // The new end is the latest date across the plan and the detection. Session 4 at day 37
        // beats the moved session at day 30 and the originals at days 7, 14 and 21.
        assertEquals(day.plusDays(37), getNewCompletionDate(detection, listOf(done, missed, last)))
    }

    @Test
    fun `retired sessions neither end a plan nor count as its last active session`() {
        val sessions = listOf(session(1, SessionStatus.DONE), session(2), session(3, SessionStatus.CANCELLED, days = 90))
        // The CANCELLED session at day 90 is ignored, so session 2 at day 14 ends the plan.
        assertEquals(day.plusDays(14), getNewCompletionDate(SkipSessionDetection(planId, "d"), sessions))
        assertEquals(2, sessions.getLastActiveSession().sessionNumber)
        // A plan whose only session is SKIPPED has no end date at all.
        assertNull(getNewCompletionDate(SkipSessionDetection(planId, "d"), listOf(session(1, SessionStatus.SKIPPED))))
    }
}
