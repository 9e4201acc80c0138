/*
 * Declares the suspend contract for reading, changing and syncing treatment plans and their
 * sessions. Read methods hand back Flows of lists, while several write and sync methods report
 * their outcome through Result. The function parameter of updateTreatmentPlanWithPrediction has
 * the same shape as ModelPredictor.predictFromObservations, so that method can be passed in as a
 * reference. Values from skipped-session detection are then handed to rescheduleSkippedSession.
 */
package com.pg.victoria.domain.feature.treatment.repository

import com.pg.victoria.model.feature.synchronization.SyncStatus
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.hmm.ModelPrediction
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.treatment.TreatmentPlanUpdateData
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate
import java.util.UUID
import kotlin.Pair
import kotlin.ranges.ClosedRange

interface TreatmentRepository {

    suspend fun observeAllTreatmentPlans(): Flow<List<TreatmentPlan>>
    suspend fun observeTreatmentPlansByStatus(treatmentPlanStatusList: List<TreatmentPlanStatus>): Flow<List<TreatmentPlan>>

    /**
     * Only sessionStatus may be null here; the plan status list is always required.
     */
    suspend fun observeFullTreatmentPlans(
        sessionStatus: List<SessionStatus>?,
        treatmentPlanStatusList: List<TreatmentPlanStatus>,
        shouldEnhanceSessionsWithStartRange: Boolean
    ): Flow<List<FullTreatmentPlan>>

    suspend fun observeSessionsWithPlans(): Flow<List<Pair<SessionData, FullTreatmentPlan>>>

    suspend fun observeAllSessions(): Flow<List<SessionData>>
    /**
     * Because sessionStatus defaults to null, callers can omit it.
     */
    suspend fun getSessionData(sessionStatus: List<SessionStatus>? = null): Flow<List<SessionData>>

    /**
     * The second session in each pair may be null.
     */
    suspend fun observeDoneSessionPairs(
        doneSessionList: List<SessionData>
    ): Flow<List<Pair<SessionData, SessionData?>>>

    /**
     * Updates the treatment plan of a treated session, using [computeModelPrediction]
     * to obtain a prediction from the observation history.
     */
    suspend fun updateTreatmentPlanWithPrediction(
        treatedPlanId: UUID,
        treatedSessionId: UUID,
        computeModelPrediction: (List<Int>) -> ModelPrediction?,
    ): TreatmentPlanUpdateData?

    /**
     * Updates [TreatmentPlan] without prediction.
     */
    suspend fun upsertTreatmentPlanStage(
        treatedPlanId: UUID,
        treatedSessionId: UUID
    ): TreatmentPlanUpdateData?


    suspend fun getSkippedSessions(): List<SkipSessionDetection>

    /**
     * Returns the updated detection wrapped in Result rather than throwing it back bare.
     */
    suspend fun rescheduleSkippedSession(
        skipSessionDetection: SkipSessionDetection
    ): Result<SkipSessionDetection>

    suspend fun clearAllSessions(): Result<Unit>
    suspend fun replaceSessions(newData: List<SessionData>): Result<Unit>
    /**
     * New and changed sessions come in separate lists, so the caller must decide which is which.
     */
    suspend fun upsertSessions(
        sessionsToInsert: List<SessionData>,
        sessionsToUpdate: List<SessionData>
    ): Result<Unit>

    /**
     * Unlike clearAllSessions, this returns no Result.
     */
    suspend fun clearAllPlans()
    suspend fun hasPlannedSessions(): Boolean
    suspend fun syncPendingChanges(): Result<Unit>
    suspend fun refreshSessions(): Result<Unit>
    /**
     * Ids arrive as strings, not UUIDs as in the other methods.
     */
    suspend fun fetchAndStoreSessions(uuidList: List<String>): Result<Unit>

    suspend fun getFullTreatmentPlan(planId: UUID): FullTreatmentPlan?
    suspend fun getSessionById(sessionId: UUID): SessionData?
    suspend fun saveTreatmentPlanWithSessions(
        treatmentPlan: TreatmentPlan,
        sessions: List<SessionData>,
        sessionSyncStatus: SyncStatus
    )

    /**
     * The return type is non-null, so a detection always comes back.
     */
    suspend fun detectSkippedSession(
        plan: FullTreatmentPlan,
        sessionId: UUID,
        selectedEndDate: LocalDate,
        strict: Boolean
    ): SkipSessionDetection

    /**
     * Returns null when there is no range to offer.
     */
    suspend fun getAvailableDateRange(
        sessions: List<SessionData>,
        sessionId: UUID
    ): ClosedRange<LocalDate>?

    suspend fun getRecommendation(gender: Gender, bodyPart: BodyPart): Recommendation

    /**
     * Like deleteSessionsByIds, this returns no Result.
     */
    suspend fun updateTreatmentPlans(treatmentPlans: List<TreatmentPlan>)
    suspend fun deleteSessionsByIds(sessionIds: List<UUID>)
}
