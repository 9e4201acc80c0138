/*
 * Tests TreatmentSkipDetector and the skipSession and getRescheduleRange helpers on startup-phase
 * plans whose sessions are placed relative to today. session builds SessionData for the shared
 * planId from a treatment number, a day offset and a status, and plan wraps the sessions in a
 * FullTreatmentPlan. Each test builds one plan, applies one rule and compares the ids, dates,
 * numbers and statuses of the sessions updated and created.
 */
package com.pg.victoria.data.feature.treatment.algorithm

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus.DONE
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus.PLANNED
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus.SKIPPED
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.Gender
import java.time.LocalDate
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Skip detection (missed sessions, standalone candidates) and the reschedule rules of a startup plan (gap 7, minimum 5). */
class SkipAndRescheduleRulesTest {
    /**
     * Taken once per test instance, and every offset counts from it, so results don't depend on
     * the calendar date.
     */
    private val today = LocalDate.now()
    private val planId = UUID.randomUUID()

    private fun session(number: Int, day: Long, status: SessionStatus = PLANNED) = SessionData(
        sessionId = UUID.randomUUID(), planId = planId, sessionStartTime = today.plusDays(day), sessionStatus = status,
        treatment = number, treatmentPhase = TreatmentPhase.STARTUP, deviceId = "dev-1",
    )

    private fun plan(vararg sessions: SessionData) =
        FullTreatmentPlan(TreatmentPlan.createDummyInstance(planId), sessions.toList(), Gender.FEMALE)

    private fun day(n: Long) = today.plusDays(n)

    @Test
    fun `a planned session whose window closed is skipped and replaced after the plan's last session`() {
        // At day -7 with the next session at day 1, its window closed at day -4, five days before
        // the next, so it counts as missed.
        val missed = session(2, -7)
        val upcoming = session(3, 1)
        val last = session(4, 8)
        val detection = TreatmentSkipDetector.detectSkipSessions(listOf(plan(session(1, -14, DONE), missed, upcoming, last))).single()

        assertEquals(listOf(missed.sessionId to SKIPPED), detection.sessionsUpdated.map { it.sessionId to it.sessionStatus })
        val created = detection.sessionsCreated.single()
        // The replacement goes one gap after the last session (8 + 7 = day 15) and takes the next
        // number, 5.
        assertEquals(listOf(day(15), 5, PLANNED), listOf(created.sessionStartTime, created.treatment, created.sessionStatus))
        assertEquals(planId, created.planId)
        // Inside its window (until 5 days before the next session, or 2 days after for the last one) nothing is missed.
        assertTrue(TreatmentSkipDetector.detectSkipSessions(listOf(plan(session(1, -2), session(2, 7)))).isEmpty())
        // A lone last session at day -3 is past its two-day grace, which ended at day -1, so this
        // plan yields one detection.
        assertEquals(1, TreatmentSkipDetector.detectSkipSessions(listOf(plan(session(1, -3)))).size)
    }

    @Test
    fun `sessions due by today are the standalone candidates`() {
        val due = session(1, 0)
        val overdue = session(2, -3)
        val p = plan(session(3, -10, DONE), overdue, due, session(4, 1))
        // The DONE session and tomorrow's are left out. Candidates keep plan order, so the overdue
        // one comes before today's.
        assertEquals(listOf(overdue, due), TreatmentSkipDetector.detectSessionsToSkip(listOf(p)).map { it.first })
        assertTrue(TreatmentSkipDetector.hasPlannedSessions(listOf(p)))
        // A plan whose only session is DONE has none planned.
        assertTrue(!TreatmentSkipDetector.hasPlannedSessions(listOf(plan(session(1, -1, DONE)))))
    }

    @Test
    fun `moving a session skips the following ones inside the minimum gap, the rest stay`() {
        val moved = session(1, 0)
        val tooClose = session(2, 7)
        val kept = session(3, 14)
        // Moving session 1 to day 4 leaves 3 days to session 2 at day 7, under the minimum of 5.
        // Session 2 is skipped, while session 3 at day 14, ten days away, stays.
        val detection = skipSession(plan(moved, tooClose, kept), moved.sessionId, day(4), false)

        assertEquals(
            listOf(Triple(moved.sessionId, day(4), PLANNED), Triple(tooClose.sessionId, day(7), SKIPPED)),
            detection.sessionsUpdated.map { Triple(it.sessionId, it.sessionStartTime, it.sessionStatus) },
        )
        // The skipped session is replaced one gap after the last one (14 + 7 = day 21) and
        // numbered 4.
        assertEquals(listOf(day(21) to 4), detection.sessionsCreated.map { it.sessionStartTime to it.treatment })
        // Far enough from the next session: only the moved one changes.
        assertEquals(listOf(moved.sessionId), skipSession(plan(moved, tooClose, kept), moved.sessionId, day(1), false).sessionsUpdated.map { it.sessionId })
    }

    @Test
    fun `moving a session with the following ones respaces them one default gap apart`() {
        val moved = session(1, 0)
        val jumped = session(2, 7)
        val next = session(3, 14)
        // Moving session 1 to day 10 jumps past session 2 at day 7. Session 2 is skipped and keeps
        // day 7, session 3 is respaced to 10 + 7 = 17, and a replacement goes at 17 + 7 = 24.
        val detection = skipSession(plan(moved, jumped, next), moved.sessionId, day(10), true)

        assertEquals(
            listOf(day(7), day(10), day(17)),
            detection.sessionsUpdated.map { it.sessionStartTime },
        )
        assertEquals(SKIPPED, detection.sessionsUpdated.first { it.sessionId == jumped.sessionId }.sessionStatus)
        assertEquals(listOf(day(24)), detection.sessionsCreated.map { it.sessionStartTime })
    }

    @Test
    fun `respacing moves only the planned sessions`() {
        val moved = session(1, 0)
        val next = session(2, 7)
        val cancelled = session(3, 14, SessionStatus.CANCELLED)
        // Session 2 follows the move at 1 + 7 = day 8. The CANCELLED session at day 14 keeps its
        // date and is not among the updates.
        val detection = skipSession(plan(moved, next, cancelled), moved.sessionId, day(1), true)

        assertEquals(listOf(moved.sessionId to day(1), next.sessionId to day(8)), detection.sessionsUpdated.map { it.sessionId to it.sessionStartTime })
    }

    @Test
    fun `a session can be moved between its neighbours' minimum gaps, from today on`() {
        val done = session(1, -7, DONE)
        val target = session(2, 2)
        val sessions = listOf(done, target, session(3, 9))
        // Session 2 can go no earlier than today (the DONE session at day -7 alone would allow day
        // -2) and no later than day 4, five days before session 3 at day 9.
        assertEquals(today..day(4), sessions.getRescheduleRange(target.sessionId))
        // A DONE session has no range, so the result is null.
        assertNull(sessions.getRescheduleRange(done.sessionId))
    }
}
