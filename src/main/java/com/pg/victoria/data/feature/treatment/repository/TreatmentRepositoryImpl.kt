/*
 * Implements the treatment repository on top of a Room database, a bundled JSON recommendation
 * list and an AppSync GraphQL client. Reads join each plan with its sessions and the user's gender
 * into FullTreatmentPlan values, which can be given allowed start ranges and are passed to
 * algorithm functions for replanning and skip detection. Most local writes of sessions or plans
 * also queue a sync entry (INSERT, UPDATE, DELETE or INSERT_OR_UPDATE), and syncPendingChanges
 * later replays those entries to the cloud. refreshSessions works the other way: it replaces local
 * sessions with the remote list and then lays the still-queued sync entries over it, so local
 * edits that have not been sent are kept.
 */
package com.pg.victoria.data.feature.treatment.repository

import android.content.Context
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.pg.victoria.CreateSessionMutation
import com.pg.victoria.DeleteSessionMutation
import com.pg.victoria.GetSessionQuery
import com.pg.victoria.GetSessionsQuery
import com.pg.victoria.UpdateSessionMutation
import com.pg.victoria.data.R
import com.pg.victoria.data.common.Logger
import com.pg.victoria.data.common.mapper.toSessionData
import com.pg.victoria.data.common.mapper.toSessionProto
import com.pg.victoria.data.common.mapper.toSessionProtoLite
import com.pg.victoria.data.common.utils.NetworkAndUserStatusChecker
import com.pg.victoria.data.data_source.local.room.VictoriaDatabase
import com.pg.victoria.data.data_source.local.room.dao.SessionDao
import com.pg.victoria.data.data_source.local.room.dao.SessionDataDao
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanDao
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanStoreDao
import com.pg.victoria.data.data_source.local.room.dao.UserSettingsDao
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.changedFieldsOf
import com.pg.victoria.data.data_source.local.room.entities.mergeIncrements
import com.pg.victoria.data.data_source.local.room.entities.toDomain
import com.pg.victoria.data.data_source.local.room.entities.toEntity
import com.pg.victoria.data.data_source.local.room.entities.toSessionData
import com.pg.victoria.data.data_source.local.room.entities.toSessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.toSyncEntity
import com.pg.victoria.data.feature.treatment.algorithm.getRescheduleRange
import com.pg.victoria.data.feature.treatment.algorithm.getTimeFramesForPhase
import com.pg.victoria.data.feature.treatment.algorithm.skipSession
import com.pg.victoria.data.feature.treatment.algorithm.TreatmentSkipDetector
import com.pg.victoria.data.feature.treatment.algorithm.updatePlanForSession
import com.pg.victoria.data.feature.treatment.algorithm.updatePlanWithModel
import com.pg.victoria.data.feature.treatment.entity.RecommendationEntity
import com.pg.victoria.data.feature.treatment.entity.findRecommendation
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.lightyear.util.awaitResult
import com.pg.victoria.model.common.extensions.getLastActiveSession
import com.pg.victoria.model.error.Data
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.feature.synchronization.SyncStatus
import com.pg.victoria.model.feature.synchronization.TreatmentPlanSyncStatus
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.hmm.ModelPrediction
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.synchronization.UploadStatus
import com.pg.victoria.model.treatment.TreatmentPlanUpdateData
import com.pg.victoria.model.util.ignoreUnknownKeys
import com.pg.victoria.model.util.toTreatmentPhase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * The context is used only to open the raw recommendations resource. networkController is checked
 * before every cloud mutation, and iotInteractor supplies the appSyncClient used for all remote
 * queries and mutations.
 */
class TreatmentRepositoryImpl(
    private val context: Context,
    private val networkController: NetworkController,
    private val victoriaDatabase: VictoriaDatabase,
    internal val iotInteractor: IotInteractor,
) : TreatmentRepository {

    /**
     * The DAOs are read from the database once, at construction. The two sync DAOs hold queues of
     * pending cloud changes that are kept apart from the data tables they describe.
     */
    private val userSettingsDao: UserSettingsDao = victoriaDatabase.userSettingsDao
    private val treatmentPlanDao: TreatmentPlanDao = victoriaDatabase.treatmentPlanDao
    private val treatmentPlanSyncDao: TreatmentPlanStoreDao = victoriaDatabase.treatmentPlanStoreDao
    private val sessionDao: SessionDao = victoriaDatabase.sessionDao
    private val sessionSyncDao: SessionDataDao = victoriaDatabase.sessionDataDao

    /**
     * The resource is parsed on first access and keys the entity does not declare are ignored. If
     * reading or decoding throws, the exception reaches that first caller, and a Kotlin lazy
     * retries the initializer on the next access.
     */
    val recommendations: List<RecommendationEntity> by lazy {
        val jsonString =
            context.resources.openRawResource(R.raw.recommendations).bufferedReader()
                .use { it.readText() }
        Json.ignoreUnknownKeys().decodeFromString<List<RecommendationEntity>>(jsonString)
    }

    /**
     * If no entry matches both the gender and the body part, a generic Exception is thrown. The
     * two plan-update methods below let it propagate rather than turning it into a null result.
     */
    override suspend fun getRecommendation(gender: Gender, bodyPart: BodyPart): Recommendation {
        return (recommendations?.findRecommendation(gender, bodyPart)
            ?: throw Exception("Parsing of a recommended treatment data failed."))
    }

    /**
     * computeModelPrediction is never called here. It is passed to updatePlanWithModel together
     * with the session id. A plan id with no stored plan returns null before any recommendation
     * lookup.
     */
    override suspend fun updateTreatmentPlanWithPrediction(
        treatedPlanId: UUID,
        treatedSessionId: UUID,
        computeModelPrediction: (averageAttention: List<Int>) -> ModelPrediction?,
    ): TreatmentPlanUpdateData? {
        val userSettings = victoriaDatabase.userSettingsDao.get()
        // Without stored settings the gender falls back to Gender.defaultValue and headsType stays
        // null. Owned-head hex strings that HeadType cannot map are dropped from the list.
        val gender = userSettings?.gender ?: Gender.defaultValue
        val headsType =
            userSettings?.ownedHeads?.mapNotNull { ownedHead ->
                HeadType.getHeadTypeFromHex(ownedHead)
            }
        // getPlanWithSessions returns a map keyed by plan entity, and an empty map ends the method
        // with null. Only the first key and the first list of values are read afterwards.
        val fullTreatmentPlan =
            victoriaDatabase.treatmentPlanDao.getPlanWithSessions(treatedPlanId).takeIf { it.isNotEmpty() } ?: return null
        val treatmentPlan = fullTreatmentPlan.keys.first().toDomain()
        val sessions = fullTreatmentPlan.values.first().map { s -> s.toSessionData() }
        val bodyPart = treatmentPlan.bodyPart
        val recommendedTreatmentDataEntity = getRecommendation(gender, bodyPart)
        // Unlike the observe and get methods, this input carries a sessionDuration, taken from the
        // recommendation for the plan's goal and the owned heads.
        val input = FullTreatmentPlan(
            treatmentPlan = treatmentPlan,
            sessions = sessions,
            gender = gender,
            sessionDuration = recommendedTreatmentDataEntity.getSessionDuration(
                treatmentPlan.treatmentGoal,
                headsType
            )
        )
        return input.updatePlanWithModel(
            treatedSessionId,
            recommendedTreatmentDataEntity,
            computeModelPrediction
        )

    }

    /**
     * Prepares the input exactly as updateTreatmentPlanWithPrediction does, but replans through
     * updatePlanForSession without a model prediction. Changes to the shared setup must be made in
     * both methods.
     */
    override suspend fun upsertTreatmentPlanStage(
        treatedPlanId: UUID,
        treatedSessionId: UUID
    ): TreatmentPlanUpdateData? {
        val userSettings = victoriaDatabase.userSettingsDao.get()
        val gender = userSettings?.gender ?: Gender.defaultValue
        val headsType =
            userSettings?.ownedHeads?.mapNotNull { ownedHead ->
                HeadType.getHeadTypeFromHex(ownedHead)
            }
        val fullTreatmentPlan =
            victoriaDatabase.treatmentPlanDao.getPlanWithSessions(treatedPlanId).takeIf { it.isNotEmpty() }
                ?: return null
        val treatmentPlan = fullTreatmentPlan.keys.first().toDomain()
        val sessions = fullTreatmentPlan.values.first().map { s -> s.toSessionData() }
        val bodyPart = treatmentPlan.bodyPart
        val recommendedTreatmentDataEntity = getRecommendation(gender, bodyPart)
        val input = FullTreatmentPlan(
            treatmentPlan = treatmentPlan,
            sessions = sessions,
            gender = gender,
            sessionDuration = recommendedTreatmentDataEntity.getSessionDuration(
                treatmentPlan.treatmentGoal,
                headsType
            )
        )
        return input.updatePlanForSession(
            treatedSessionId,
            recommendedTreatmentDataEntity
        )
    }

    /**
     * Gender is read once, when the method is called, and not on each emission. A settings change
     * therefore does not reach plans emitted later until the method is called again.
     */
    override suspend fun observeFullTreatmentPlans(
        sessionStatus: List<SessionStatus>?,
        treatmentPlanStatusList: List<TreatmentPlanStatus>,
        shouldEnhanceSessionsWithStartRange: Boolean,
    ): Flow<List<FullTreatmentPlan>> {
        val userSettings = userSettingsDao.get()
        val gender = userSettings?.gender ?: Gender.defaultValue
        // A non-null status list observes plans whose sessions are filtered by those statuses.
        // Null selects plans by status only, with all of their sessions.
        val fullTreatmentPlans =
            sessionStatus?.let { treatmentPlanDao.observePlansWithSessions(it, treatmentPlanStatusList) }
                ?: treatmentPlanDao.getPlansWithSessionsByStatus(treatmentPlanStatusList)
        return fullTreatmentPlans.map { plansWithSessions ->
            plansWithSessions.map { (planEntity, sessionEntities) ->
                val fullPlan = FullTreatmentPlan(
                    treatmentPlan = planEntity!!.toDomain(),
                    sessions = sessionEntities.map { s -> s.toSessionData() },
                    gender = gender
                )
                // Optionally attach the allowed start date range to every session
                if (shouldEnhanceSessionsWithStartRange) fullPlan.addSessionDateRanges() else fullPlan
            }
        }
    }

    /**
     * A null status list observes every session, and otherwise only sessions in the given
     * statuses.
     */
    override suspend fun getSessionData(sessionStatus: List<SessionStatus>?): Flow<List<SessionData>> {
        val sessions =
            sessionStatus?.let { sessionDao.getSessionsByStatus(it) }
                ?: sessionDao.getAll()
        return sessions.map { sessionEntities -> sessionEntities.map { it.toSessionData() } }
    }

    /**
     * Unlike the update methods, a missing plan here is also logged as Data.TreatmentPlanNotFound
     * before null is returned. The result always has start ranges attached.
     */
    override suspend fun getFullTreatmentPlan(planId: UUID): FullTreatmentPlan? {
        val userSettings = userSettingsDao.get()
        val gender = userSettings?.gender ?: Gender.defaultValue
        val fullTreatmentPlan = treatmentPlanDao.getPlanWithSessions(planId)
            .takeIf { it.entries.isNotEmpty() } ?: run {
            Logger.logError(
                Data.TreatmentPlanNotFound,
                IllegalArgumentException("Data is not consistent. PlanId doesn't exist! But it should. PlanId: $planId")
            )
            return null
        }

        val treatmentPlan = fullTreatmentPlan.keys.first().toDomain()
        val sessions = fullTreatmentPlan.values.first().map { s -> s.toSessionData() }
        val fullplan = FullTreatmentPlan(
            treatmentPlan = treatmentPlan,
            sessions = sessions,
            gender = gender
        )
        return fullplan.addSessionDateRanges()
    }

    /**
     * Watches STARTUP and MAINTENANCE plans without start ranges and passes every emission through
     * detectSessionsToSkip, which produces the session and plan pairs.
     */
    override suspend fun observeSessionsWithPlans(): Flow<List<Pair<SessionData, FullTreatmentPlan>>> {
        val treatmentPlanStatus =
            listOf(TreatmentPlanStatus.STARTUP, TreatmentPlanStatus.MAINTENANCE)
        return observeFullTreatmentPlans(
            null,
            treatmentPlanStatus,
            shouldEnhanceSessionsWithStartRange = false
        )
            .map { fullTreatmentPlans ->
                TreatmentSkipDetector.detectSessionsToSkip(fullTreatmentPlans)
            }
    }

    override suspend fun getSessionById(sessionId: UUID): SessionData? {
        return sessionDao.getSessionById(sessionId)?.toSessionData()
    }

    /**
     * Reads the session sync queue, not the session table, and emits one SessionData per queued
     * entry, including DELETE entries.
     */
    override suspend fun observeAllSessions(): Flow<List<SessionData>> {
        val sessionSync = sessionSyncDao.getAll()
        return sessionSync.map { syncEntities ->
            syncEntities.map { it.sessionDataEntity.toSessionData() }
        }
    }

    /**
     * Like observeAllSessions, this emits the plan payload of each queued plan sync entry rather
     * than rows of the plan table.
     */
    override suspend fun observeAllTreatmentPlans(): Flow<List<TreatmentPlan>> {
        val treatmentPlanSync = treatmentPlanSyncDao.getAll()
        return treatmentPlanSync.map { syncEntities ->
            syncEntities.map { it.treatmentPlanEntity.toDomain() }
        }
    }

    /**
     * Full entities are written for both lists, but the sync queue gets an UPDATE entry only for
     * sessions already stored locally, built from changedFieldsOf. Inserts are queued whole. For
     * example, updating sessions A and B when only A is stored saves both rows, but only A gets an
     * UPDATE entry. If changedFieldsOf yields null for A, nothing is queued for it either.
     */
    override suspend fun upsertSessions(
        sessionsToInsert: List<SessionData>,
        sessionsToUpdate: List<SessionData>
    ): Result<Unit> {
        // This snapshot is taken before saving, so the changed fields are computed against the
        // previous stored values.
        val sessionsList = sessionDao.getAllOnce()

        val updatedSessions = sessionsToUpdate.map { it.toSessionDataEntity() }

        // Logic for Updating Sessions
        val newSessionUpdatesSync =
            updatedSessions.mapNotNull { sessEntity -> // Filter current session
                val currentSession =
                    sessionsList.firstOrNull { sess -> sess.sessionId == sessEntity.sessionId }

                // Get the changed fields if changed based on current session fields
                currentSession?.let { sessEntity.changedFieldsOf(it) }
            }.map { sess ->
                // Create Session Sync Entity for Update
                sess.toSyncEntity(SyncStatus.UPDATE)
            }

        // New sessions are queued whole with INSERT, with no comparison against stored rows.
        val insertedSessionsSync =
            sessionsToInsert.map { sess ->
                sess.toSessionDataEntity().toSyncEntity(SyncStatus.INSERT)
            }

        val sessionsSync = newSessionUpdatesSync.plus(insertedSessionsSync).toList()

        val sessionUpdateEntities = sessionsToUpdate.map { sess -> sess.toSessionDataEntity() }
        val sessionInsertEntities = sessionsToInsert.map { sess -> sess.toSessionDataEntity() }

        // Upsert Session Entities
        sessionDao.saveSessions(updatedSessions = sessionUpdateEntities, newSessions = sessionInsertEntities)
        // Insert Session Sync Entity
        sessionSyncDao.insertAll(sessionsSync)

        return Result.Success(Unit)
    }

    /**
     * The containing sessions are observed, but the list of done sessions is fixed at call time.
     * Each emission pairs every DONE session that has containedIn set with its container. For
     * example, done session D with containedIn X yields (D, X) once a session with id X is
     * emitted. If X is missing, D is left out.
     */
    override suspend fun observeDoneSessionPairs(
        doneSessionList: List<SessionData>
    ): Flow<List<Pair<SessionData, SessionData>>> {
        val doneSessions = doneSessionList.filter { it.sessionStatus == SessionStatus.DONE }
        val containedSessions = doneSessions.filter { it.containedIn != null }
        // UUID.fromString throws IllegalArgumentException on a containedIn value that is not a
        // valid UUID string, which ends the whole call.
        val containedSessionsIds = containedSessions.map { UUID.fromString(it.containedIn) }
        val containingSessionsEntity = victoriaDatabase.sessionDao.getSessionsByIds(containedSessionsIds)
        val containingSessions = containingSessionsEntity.map { sessionEntities ->
            sessionEntities.map { it.toSessionData() }
        }
        return containingSessions.map { containingSessionList ->
            doneSessions.mapNotNull { doneSession ->
                containingSessionList.firstOrNull { it.sessionId.toString() == doneSession.containedIn }
                    ?.let { containingSession -> doneSession to containingSession }
            }
        }
    }

    /**
     * Takes a single snapshot of the active plans via first(). Each detection is then rescheduled
     * in sequence, and the Result of each reschedule is not inspected. Every reschedule writes
     * sessions and queues sync entries.
     */
    override suspend fun getSkippedSessions(): List<SkipSessionDetection> {
        val treatmentPlanStatus =
            listOf(TreatmentPlanStatus.STARTUP, TreatmentPlanStatus.MAINTENANCE)
        val treatmentPlans =
            observeFullTreatmentPlans(
                null,
                treatmentPlanStatus,
                shouldEnhanceSessionsWithStartRange = false
            ).first()

        val skippedSessions = TreatmentSkipDetector.detectSkipSessions(treatmentPlans)
        skippedSessions.forEach { rescheduleSkippedSession(it) }
        return skippedSessions
    }

    /**
     * The detection's updated sessions are merged onto the plan's stored rows. Updates whose id is
     * not in the plan are dropped by applySessionUpdates. The merged sessions go to upsertSessions
     * as updates and the created sessions go as inserts, so both are queued for sync. The same
     * detection is always returned wrapped in Success.
     */
    override suspend fun rescheduleSkippedSession(skipSessionDetection: SkipSessionDetection): Result<SkipSessionDetection> {
        val sessionsList = sessionDao.getSessionsByPlanId(skipSessionDetection.planId)

        val updatedSessions = skipSessionDetection.sessionsUpdated

        // Logic for Updating Sessions
        val newSessionUpdates =
            applySessionUpdates(sessionsList, updatedSessions.map { it.toSessionDataEntity() })

        val createdSessions = skipSessionDetection.sessionsCreated

        // Insert the created and updated sessions
        upsertSessions(
            createdSessions,
            newSessionUpdates.map { it.toSessionData() },
        )

        return Result.Success(skipSessionDetection)
    }

    /**
     * Existing sessions are not removed. Every item is passed as an insert, so each one gets an
     * INSERT sync entry.
     */
    override suspend fun replaceSessions(newData: List<SessionData>): Result<Unit> {
        return upsertSessions(
            sessionsToInsert = newData,
            sessionsToUpdate = emptyList()
        )
    }

    /**
     * Deletes rows one at a time and queues no DELETE sync entries, unlike clearAllSessions.
     * syncPendingChanges therefore has nothing to send for these ids.
     */
    override suspend fun deleteSessionsByIds(sessionIds: List<UUID>) {
        sessionIds.forEach { victoriaDatabase.sessionDao.deleteSession(it) }
    }

    override suspend fun getAvailableDateRange(
        sessions: List<SessionData>,
        sessionId: UUID
    ): ClosedRange<LocalDate>? {
        // Delegates to getRescheduleRange and passes on its null result unchanged.
        return sessions.getRescheduleRange(sessionId)
    }

    override suspend fun detectSkippedSession(
        fullTreatmentPlan: FullTreatmentPlan,
        sessionId: UUID,
        newSessionDate: LocalDate,
        replan: Boolean
    ): SkipSessionDetection {
        // Pure delegation. The detection is returned without being saved, and callers apply it
        // through rescheduleSkippedSession.
        return skipSession(fullTreatmentPlan, sessionId, newSessionDate, replan)
    }

    /**
     * The plan and its sessions are written through insertOrReplaceWithSessions. The plan is
     * queued as INSERT_OR_UPDATE through upsert. Sessions are queued whole with the caller's sync
     * status and are not compared against stored rows.
     */
    override suspend fun saveTreatmentPlanWithSessions(
        treatmentPlan: TreatmentPlan,
        sessions: List<SessionData>,
        sessionSyncStatus: SyncStatus,
    ) {
        val treatmentPlanEntity = treatmentPlan.toEntity()
        val sessionEntities = sessions.map { session -> session.toSessionDataEntity() }
        treatmentPlanDao.insertOrReplaceWithSessions(
            treatmentPlanEntity = treatmentPlanEntity,
            sessions = sessionEntities
        )

        treatmentPlanSyncDao.upsert(
            treatmentPlanEntity.toSyncEntity(TreatmentPlanSyncStatus.INSERT_OR_UPDATE),
        )

        sessionSyncDao.insertAll(
            sessions.map { sess ->
                sess.toSessionDataEntity().toSyncEntity(sessionSyncStatus)
            },
        )
    }

    /**
     * Saves the plans and queues an INSERT_OR_UPDATE entry for each one. Unlike
     * saveTreatmentPlanWithSessions, this path uses insertAll rather than upsert for the queue.
     */
    override suspend fun updateTreatmentPlans(treatmentPlans: List<TreatmentPlan>) {
        treatmentPlans.map { it.toEntity() }.let {
            treatmentPlanDao.savePlans(it)

            treatmentPlanSyncDao.insertAll(
                it.map { t ->
                    t.toSyncEntity(TreatmentPlanSyncStatus.INSERT_OR_UPDATE)
                }
            )
        }
    }

    override suspend fun observeTreatmentPlansByStatus(treatmentPlanStatusList: List<TreatmentPlanStatus>): Flow<List<TreatmentPlan>> {
        val treatmentPlans =
            treatmentPlanDao.getPlansByStatus(treatmentPlanStatusList)
        return treatmentPlans.map { planEntities -> planEntities.map { it.toDomain() } }
    }

    /**
     * The DELETE sync entries are built from the rows before those rows are deleted. Reversing the
     * order would find no plans and queue nothing.
     */
    override suspend fun clearAllPlans() {
        val treatmentPlanSync =
            treatmentPlanDao.getAll().map { t -> t.toSyncEntity(TreatmentPlanSyncStatus.DELETE) }

        treatmentPlanSyncDao.insertAll(treatmentPlans = treatmentPlanSync)
        treatmentPlanDao.deleteAllPlans()
    }

    override suspend fun clearAllSessions(): Result<Unit> {
        // Same order as clearAllPlans: the DELETE entries are built from the current rows first,
        // then the table is emptied.
        val sessSync = sessionDao.getAllOnce().map { it.toSyncEntity(SyncStatus.DELETE) }
        sessionSyncDao.insertAll(sessSync)
        sessionDao.deleteAllSessions()
        return Result.Success(Unit)
    }

    /**
     * Overlays queued local changes on a session list, applied in queue order. INSERT merges into
     * an existing session with the same id or adds the entity, UPDATE merges only into an existing
     * session, and DELETE removes every session with that id. Example: remote [A, B] with queue
     * [UPDATE A, DELETE B, INSERT C] gives [A merged, C], sorted by treatment.
     */
    fun updateSessionsWithSyncIncrements(
        sessions: List<SessionDataEntity>,
        sessionsSync: List<SessionDataSyncEntity>
    ): List<SessionDataEntity> {
        val newSessionList = sessions.toMutableList()
        sessionsSync.forEach { lastSync ->
            val sessionEntity =
                newSessionList.find { session -> session.sessionId == lastSync.sessionDataEntity.sessionId }

            when (lastSync.syncStatus) {
                SyncStatus.INSERT -> {
                    // MutableList.set returns the element it replaced, which is never null here.
                    // So when a match exists the entity is merged in place, and add runs only when
                    // no session with that id was found.
                    if (sessionEntity == null || newSessionList.set(
                            newSessionList.indexOf(sessionEntity),
                            sessionEntity.mergeIncrements(lastSync.sessionDataEntity)
                        ) == null
                    ) {
                        newSessionList.add(lastSync.sessionDataEntity)
                    }
                }

                SyncStatus.UPDATE -> {
                    // An UPDATE for a session absent from the list is ignored, so a queued update
                    // cannot recreate a session removed remotely.
                    if (sessionEntity != null) {
                        newSessionList.set(
                            newSessionList.indexOf(sessionEntity),
                            sessionEntity.mergeIncrements(lastSync.sessionDataEntity)
                        )
                    }
                }

                SyncStatus.DELETE -> {
                    // removeIf removes every session with the id, duplicates included.
                    newSessionList.removeIf { session ->
                        session.sessionId == lastSync.sessionDataEntity.sessionId
                    }
                }
            }
        }

        // HashSet.add returns false for an id already seen, so the filter keeps only the first
        // occurrence of each id. sortedBy is stable, so sessions with equal treatment values keep
        // their list order.
        val sessionIds = HashSet<UUID>()
        return newSessionList.filter { sessionEntity ->
            sessionIds.add(sessionEntity.sessionId)
        }.sortedBy { sessionEntity -> sessionEntity.treatment }
    }

    /**
     * Follows the order of the increments. Each one is merged into the stored session with the
     * same id, and increments with no stored match are dropped.
     */
    fun applySessionUpdates(
        sessions: List<SessionDataEntity>,
        increments: List<SessionDataEntity>
    ): List<SessionDataEntity> {
        return increments.mapNotNull {
            sessions.firstOrNull { s -> s.sessionId == it.sessionId }?.mergeIncrements(it)
        }
    }

    /**
     * Takes one snapshot of the sync queue and processes the entries one after another, in queue
     * order. Each successful cloud call deletes its entry, and a failed one leaves the entry for
     * the next run. Example: with three entries where the second fails, the first and third are
     * removed and the second stays. The method returns Success regardless, and per-entry outcomes
     * are only logged.
     */
    override suspend fun syncPendingChanges(
    ): Result<Unit> {
        val sessionsSync =
            sessionSyncDao.getAll().first().map { sessionsSync ->
                val session = sessionsSync.sessionDataEntity
                val domainSession = session.toSessionData()

                when (sessionsSync.syncStatus) {
                    SyncStatus.INSERT -> {
                        insertSessionToCloud(domainSession)
                    }

                    SyncStatus.UPDATE -> {
                        updateSessionToCloud(domainSession)
                    }

                    SyncStatus.DELETE -> {
                        deleteSessionFromCloud(domainSession)
                    }
                }.let {
                    when (it) {
                        is Result.Success -> {
                            // The entry is deleted only after the cloud call succeeds, so an entry
                            // whose status is not Success is retried on a later run.
                            sessionSyncDao.deleteSync(sessionsSync)
                            sessionsSync to UploadStatus.DONE
                        }

                        is Result.Error -> {
                            ErrorResult(errorType = it.error.errorType)
                            sessionsSync to UploadStatus.FAILED
                        }
                    }
                }
            }

        // Logs the number of processed entries, then one line per entry with its outcome, id, sync
        // status and payload.
        Timber.d("SESSION UPDATE REPORT: - ${sessionsSync.size}")
        sessionsSync.forEachIndexed { index, sessionResult ->
            Timber.d("SESSION UPDATE ${index + 1}. ${sessionResult.second} - ${sessionResult.first.id} - ${sessionResult.first.syncStatus} - ${sessionResult.first.sessionDataEntity}")
        }

        return Result.Success(Unit)
    }

    /**
     * NETWORK_ONLY bypasses the AppSync cache, and Int.MAX_VALUE is passed as the query's limit. A
     * missing sessions or items field counts as an empty remote list. Any exception thrown inside
     * the block, including one from the local DAO calls, is turned into a Network.Unknown error.
     */
    override suspend fun refreshSessions(): Result<Unit> {
        val remoteSyncError = runCatching {
            val query = GetSessionsQuery(Int.MAX_VALUE)
            val response = iotInteractor.appSyncClient
                .query(query)
                .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                .awaitResult().getOrThrow()
            val result = response.sessions()?.items()?.map {
                it.fragments().sessionFields().toSessionData()
            }?.map { sessionData ->
                sessionData.toSessionDataEntity()
            } ?: emptyList()

            // Remove all Sessions from the room database
            sessionDao.deleteAllSessions()

            // The sync queue is read after the local rows are cleared and is not emptied here. The
            // entries are only overlaid on the remote data and stay queued for syncPendingChanges.
            val lastSync = sessionSyncDao.getAll().first()
            sessionDao.insertSessions(
                sessions = updateSessionsWithSyncIncrements(result, lastSync)
            )
        }.exceptionOrNull()

        // Only the captured throwable decides the outcome: null means Success, and anything else
        // is logged and returned as Result.Error.
        return if (remoteSyncError == null) {
            Result.Success(Unit)
        } else {
            val errorResult = ErrorResult(
                Network.Unknown,
                remoteSyncError
            )
            Timber.e(errorResult.throwable, errorResult.errorType.toString())
            Result.Error(errorResult)
        }
    }

    /**
     * Checks a single snapshot of STARTUP and MAINTENANCE plans, taken via first(), not a live
     * stream.
     */
    override suspend fun hasPlannedSessions(): Boolean {
        val hasPlanned =
            observeFullTreatmentPlans(
                sessionStatus = null,
                treatmentPlanStatusList = listOf(
                    TreatmentPlanStatus.STARTUP,
                    TreatmentPlanStatus.MAINTENANCE
                ),
                shouldEnhanceSessionsWithStartRange = false
            ).first().let { plans ->
                TreatmentSkipDetector.hasPlannedSessions(plans)
            }

        return hasPlanned
    }

    override suspend fun fetchAndStoreSessions(uuidList: List<String>): Result<Unit> {
        // Fetch all sessions from Cloud
        val results = coroutineScope {
            // One query per id is started concurrently inside coroutineScope, and awaitAll waits
            // for every one of them before the rest of the method runs.
            uuidList.map { uuid ->
                async {
                    iotInteractor.appSyncClient
                        .query(GetSessionQuery(uuid, Int.MAX_VALUE))
                        .awaitResult()
                }
            }.awaitAll()
        }
        // Failed fetches are dropped without being reported, so the method still returns Success
        // when some or all of the queries fail.
        val sessionDataList = results.mapNotNull {
            it.getOrNull()
        }

        val sessionDataEntityList =
            sessionDataList
                .mapNotNull {
                    // A response with no sessions or items contributes nothing. One id may
                    // contribute several sessions, and flatten joins them into one list.
                    it.sessions()?.items()?.map { items ->
                        items.fragments().sessionFields().toSessionData()
                            .toSessionDataEntity()
                    }
                }
                .flatten()

        // Sessions fetched from the cloud are stored without queueing sync entries, and no
        // existing rows are cleared first.
        sessionDao.insertSessions(sessionDataEntityList)

        return Result.Success(Unit)
    }

    /**
     * If the network and user check fails, its error is returned as is and no mutation is sent, so
     * syncPendingChanges keeps the entry queued. The mutation's response data is not read. Only
     * success or failure matters.
     */
    private suspend fun insertSessionToCloud(session: SessionData): Result<Unit> {
        NetworkAndUserStatusChecker.checkNetworkAndUserStatus(networkController)
            .let { result ->
                when (result) {
                    is Result.Error -> return result
                    is Result.Success -> {}
                }
            }

        // A new Json instance that ignores unknown keys is built on each call and used by
        // toSessionProto.
        val input = session.toSessionProto(Json { ignoreUnknownKeys = true })
        val createSessionMutation = CreateSessionMutation(input)
        val result = iotInteractor.appSyncClient
            .mutate(createSessionMutation).awaitResult()
        return result.fold(
            onSuccess = { createdData ->
                Result.Success(Unit)
            },
            onFailure = {
                Result.Error(ErrorResult(Network.TreatmentSession.Unknown, it))
            }
        )
    }

    /**
     * Updates send the lite proto from toSessionProtoLite instead of the full proto used for
     * inserts.
     */
    private suspend fun updateSessionToCloud(session: SessionData): Result<Unit> {
        NetworkAndUserStatusChecker.checkNetworkAndUserStatus(networkController)
            .let { result ->
                when (result) {
                    is Result.Error -> return result
                    is Result.Success -> {}
                }
            }

        val sessionProtoLite = session.toSessionProtoLite()
        val createSessionMutation =
            UpdateSessionMutation(sessionProtoLite)
        val result = iotInteractor.appSyncClient
            .mutate(createSessionMutation).awaitResult()
        return result.fold(
            onSuccess = { updatedData ->
                Result.Success(Unit)
            },
            onFailure = {
                Result.Error(ErrorResult(Network.TreatmentSession.Unknown, it))
            }
        )
    }

    /**
     * Only the session id is sent. The rest of the queued payload is not used for deletes.
     */
    private suspend fun deleteSessionFromCloud(session: SessionData): Result<Unit> {
        NetworkAndUserStatusChecker.checkNetworkAndUserStatus(networkController)
            .let { result ->
                when (result) {
                    is Result.Error -> return result
                    is Result.Success -> {}
                }
            }

        val createSessionMutation =
            DeleteSessionMutation(session.sessionId.toString())
        val result = iotInteractor.appSyncClient
            .mutate(createSessionMutation).awaitResult()

        return result.fold(
            onSuccess = { deletedData ->
                Result.Success(Unit)
            },
            onFailure = {
                Result.Error(ErrorResult(Network.TreatmentSession.Unknown, it))
            }
        )
    }

    /**
     * Gives each session a startRange reaching at most two days either side of its planned start,
     * limited by the earliest and latest start times from getTimeFramesForPhase. The session list
     * becomes the list of time frames, one session per frame. The last active session, matched by
     * sessionNumber, has no upper limit.
     */
    suspend fun FullTreatmentPlan.addSessionDateRanges(): FullTreatmentPlan {
        val mostRecentActiveSession = sessions.getLastActiveSession()
        val updatedSessions =
            sessions.getTimeFramesForPhase(treatmentPlan.treatmentPlanStatus.toTreatmentPhase())
                .map { sessionTimeFrame ->
                    val sessionDaysEligible = 2L

                    // Example: start on day 10 with earliest day 9 gives min(1, 2) = 1 day, so the
                    // lower bound is day 9. A null earliest becomes LocalDate.MIN, and the huge
                    // gap is capped to 2 days. An earliest after the start gives a negative count
                    // that passes the cap unchanged.
                    val daysToMove = ChronoUnit.DAYS.between(
                        sessionTimeFrame.earliestStartTime ?: LocalDate.MIN,
                        sessionTimeFrame.session.sessionStartTime
                    ).coerceAtMost(sessionDaysEligible)

                    val nearestSessionStartDate =
                        sessionTimeFrame.session.sessionStartTime.minusDays(daysToMove)

                    // Example: start on day 10 with latest day 15 gives min(5, 2) = 2 days, so the
                    // upper bound is day 12. A null latest becomes LocalDate.MAX and is likewise
                    // capped to 2 days.
                    val furthestSessionStartDate: LocalDate =
                        if (mostRecentActiveSession.sessionNumber != sessionTimeFrame.session.sessionNumber) {
                            val nextDaysToMove =
                                ChronoUnit.DAYS.between(
                                    sessionTimeFrame.session.sessionStartTime,
                                    sessionTimeFrame.latestStartTime
                                        ?: LocalDate.MAX
                                ).coerceAtMost(sessionDaysEligible)

                            sessionTimeFrame.session.sessionStartTime
                                .plusDays(nextDaysToMove)
                        } else {
                            // The most recent active session can be moved to any later date, so
                            // its range is open upward.
                            LocalDate.MAX
                        }

                    sessionTimeFrame.session.copy(
                        startRange = nearestSessionStartDate..furthestSessionStartDate
                    )
                }
        return copy(sessions = updatedSessions)
    }
}
