package com.pg.victoria.model.feature.treatment

import com.pg.victoria.model.common.extensions.isAnyPlanned
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * A complete service data of the TreatmentPlan and all used sessions for it.
 *
 * @param treatmentPlan - Treatment Plan information,
 * @param sessions - List of sessions for this treatment plan,
 * @param gender - User's gender,
 * @param sessionDuration - Duration of each session.
 */

@Serializable
data class FullTreatmentPlan(
    val treatmentPlan: TreatmentPlan,
    val sessions: List<SessionData>,
    val gender: Gender,
    val sessionDuration: Int? = null,
) {

    companion object {
        /**
         * All three sessions share the plan's UUID as sessionId, so findSessionData returns the
         * first of them.
         */
        fun createDummyInstance() =
            UUID.randomUUID().let { uuid ->
                FullTreatmentPlan(
                    treatmentPlan = TreatmentPlan.createDummyInstance(uuid),
                    sessions = listOf(
                        SessionData.createDummyTreatmentPlanSessionData()
                            .copy(sessionId = uuid),
                        SessionData.createDummyTreatmentPlanSessionData()
                            .copy(sessionId = uuid),
                        SessionData.createDummyTreatmentPlanSessionData()
                            .copy(sessionId = uuid)
                    ),
                    gender = Gender.FEMALE
                )
            }
    }

    /**
     * @return [TreatmentPlanNotification] if the reminder was set with `daysBefore` > 0,
     * null otherwise.
     */
    fun getDayBeforeTreatmentReminder() =
        this.treatmentPlan.reminderSettings?.firstOrNull { it.daysBefore > 0 }

    /**
     * @return [TreatmentPlanNotification] if the reminder was set with `daysBefore` == 0,
     * null otherwise.
     */
    fun getDayOfTreatmentReminder() =
        this.treatmentPlan.reminderSettings?.firstOrNull { it.daysBefore == 0 }

    /**
     * Last session of the full treatment plan.
     */
    fun findLastSessionData() = this.sessions.sortedBy { it.sessionNumber }.last()

    /**
     * Treatment 3 finds the session with treatment 2. A null treatment throws
     * IllegalStateException. If no session has treatment - 1, first{} throws
     * NoSuchElementException instead.
     */
    fun findPreviousSessionData(sessionId: UUID): SessionData {
        val activeSession = findSessionData(sessionId)
        return activeSession.treatment?.let { treatment ->
            this.sessions.first { it.treatment == treatment - 1 }
        } ?: throw IllegalStateException("There is no previous [SessionData] instance for sessionId: $sessionId")
    }

    /**
     * Search for the `SessionData` from the list in the Treatment Plan.
     *
     * @param sessionId [UUID] - UUID of requested session data
     */
    fun findSessionData(sessionId: UUID) = this.sessions.first { it.sessionId == sessionId }

    /**
     * Check if the treatment plan has any `planned` status.
     *
     * @return True if no session is planned, False otherwise.
     */
    fun hasBeenFinished() = !this.sessions.isAnyPlanned()

    /**
     * Check if the session is the last from the list.
     *
     * @param session [SessionData] - selected session
     * @return True if the selected `session` is last, False otherwise
     */
    fun isLastSession(session: SessionData) =
        session.sessionId == this.sessions.sortedBy { it.sessionNumber }.lastOrNull()?.sessionId
}
