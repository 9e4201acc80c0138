/*
 * Reads and writes the treatment_plan table, and for the combined calls also the session_data rows
 * linked to a plan through treatmentPlanId. Writes are upserts keyed by primary key, and savePlans
 * turns an empty or missing list into a wipe of the whole plan table. Reads filter plans by status
 * and return plain lists, Flows that re-emit on change, or maps from each plan to its sessions.
 */
package com.pg.victoria.data.data_source.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface TreatmentPlanDao {
    @Upsert
    suspend fun insertPlan(plan: TreatmentPlanEntity)

    @Query("DELETE FROM treatment_plan")
    suspend fun deleteAllPlans()

    @Upsert
    suspend fun insertSessions(sessions: List<SessionDataEntity>)

    /**
     * The plan and its sessions are written in one transaction, so a failed session upsert also
     * rolls back the plan write.
     */
    @Transaction
    suspend fun insertOrReplaceWithSessions(
        treatmentPlanEntity: TreatmentPlanEntity,
        sessions: List<SessionDataEntity>,
    ) {
        insertPlan(treatmentPlanEntity)
        insertSessions(sessions)
    }

    @Upsert
    suspend fun insertPlans(plans: List<TreatmentPlanEntity>)

    @Delete
    suspend fun deletePlans(plans: List<TreatmentPlanEntity>)

    @Query("SELECT * FROM treatment_plan WHERE status IN(:treatmentPlanStatusList)")
    fun getPlansByStatus(treatmentPlanStatusList: List<TreatmentPlanStatus>): Flow<List<TreatmentPlanEntity>>

    @Transaction
    @Query("SELECT * FROM treatment_plan WHERE status IN(:treatmentPlanStatusList)")
    fun getPlansWithSessionsByStatus(treatmentPlanStatusList: List<TreatmentPlanStatus>): Flow<Map<TreatmentPlanEntity, List<SessionDataEntity>>>

    /**
     * An id with no stored plan yields an empty map.
     */
    @Transaction
    @Query("SELECT * FROM treatment_plan WHERE id = :planId")
    suspend fun getPlanWithSessions(planId: UUID): Map<TreatmentPlanEntity, List<SessionDataEntity>>

    /**
     * The sd.status condition in WHERE drops every plan with no session in sessionStatusList,
     * including plans with no sessions at all, because the NULL status on the empty side of the
     * LEFT JOIN never satisfies IN. For example, a plan with three sessions, two of them matching,
     * maps to a two-item list.
     */
    @Query(
        """
        SELECT 
            tp.id, tp.status, tp.startTime, tp.plannedDuration, tp.userSettingsMetaData, 
            tp.chosenTreatmentStart, tp.amountOfSessions, tp.treatmentSuccess, 
            tp.lastPlanDurationPrediction, tp.sessionNotifications, tp.overrideUserSettings,
            sd.id, sd.treatmentPlanId, sd.startTime, sd.endTime, sd.status, 
            sd.location, sd.heartRate, sd.temperature, sd.sessionType, sd.deviceModel, 
            sd.sessionLocation, sd.userEvaluation, sd.sessionMetadata, sd.sessionNumber, 
            sd.heartRateAlarm, sd.temperatureAlarm, sd.sessionDisconnection
        FROM treatment_plan tp
        LEFT JOIN session_data sd ON tp.id = sd.treatmentPlanId
        WHERE tp.status IN(:treatmentPlanStatusList) AND sd.status IN(:sessionStatusList)
    """,
    )
    fun observePlansWithSessions(
        sessionStatusList: List<SessionStatus>,
        treatmentPlanStatusList: List<TreatmentPlanStatus>,
    ): Flow<Map<TreatmentPlanEntity?, List<SessionDataEntity>>>

    // A missing or empty list clears all stored plans.
    suspend fun savePlans(plans: List<TreatmentPlanEntity>?) {
        when {
            // A non-empty list only upserts, so stored plans that are missing from the list are
            // kept.
            !plans.isNullOrEmpty() -> insertPlans(plans)

            else -> deleteAllPlans()
        }
    }

    /**
     * The default argument lists every TreatmentPlanStatus value, so a call without arguments
     * returns all plans whose status is one of those values.
     */
    @Query("SELECT * FROM treatment_plan WHERE status IN(:treatmentPlanStatusList)")
    suspend fun getAll(
        treatmentPlanStatusList: List<TreatmentPlanStatus> =
            TreatmentPlanStatus.values().asList(),
    ): List<TreatmentPlanEntity>
}
