/*
 * Reads and writes the session_data table of treatment sessions, and most list results come back
 * ordered by startTime ascending. The Flow queries re-emit whenever Room sees session_data change,
 * while the suspend queries read once. saveSessions runs an update of known rows and an upsert of
 * new ones in a single transaction.
 */
package com.pg.victoria.data.data_source.local.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface SessionDao {
    @Query("SELECT * FROM session_data WHERE treatmentPlanId = :planId ORDER BY startTime ASC")
    suspend fun getSessionsByPlanId(planId: UUID): List<SessionDataEntity>

    @Query("SELECT * FROM session_data WHERE id IN (:sessionIdList)")
    fun getSessionsByIds(sessionIdList: List<UUID>): Flow<List<SessionDataEntity>>

    /**
     * This query is neither suspend nor Flow, so it blocks the calling thread, and Room rejects it
     * on the main thread unless main-thread queries are allowed.
     */
    @Query("SELECT * FROM session_data WHERE id = :sessionId")
    fun getSessionById(sessionId: UUID): SessionDataEntity

    @Upsert
    suspend fun insertSessions(sessions: List<SessionDataEntity>)

    @Query("SELECT * FROM session_data WHERE status IN(:sessionStatusList) ORDER BY startTime ASC")
    fun getSessionsByStatus(sessionStatusList: List<SessionStatus>): Flow<List<SessionDataEntity>>

    @Query("SELECT * FROM session_data ORDER BY startTime ASC")
    fun getAll(): Flow<List<SessionDataEntity>>

    @Query("SELECT * FROM session_data ORDER BY startTime ASC")
    suspend fun getAllOnce(): List<SessionDataEntity>

    @Query("DELETE FROM session_data")
    suspend fun deleteAllSessions()

    @Update
    suspend fun updateSessions(sessions: List<SessionDataEntity>)

    @Query("DELETE FROM session_data WHERE id = :sessionId")
    suspend fun deleteSession(sessionId: UUID)

    @Transaction
    suspend fun saveSessions(
        updatedSessions: List<SessionDataEntity>,
        newSessions: List<SessionDataEntity>,
    ) {
        // Both calls commit or roll back together. A session that appears in both lists ends with
        // its newSessions values, because the upsert runs last.
        updateSessions(updatedSessions)
        insertSessions(newSessions)
    }
}
