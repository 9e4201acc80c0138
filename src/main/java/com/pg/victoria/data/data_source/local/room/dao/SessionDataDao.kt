/*
 * Accesses session_data_sync, a separate table of session rows that is observed in startTime
 * order. Both inserts replace any row with the same primary key, and deleteSync removes one row by
 * its key.
 */
package com.pg.victoria.data.data_source.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDataDao {
    @Query("SELECT * FROM session_data_sync ORDER BY startTime ASC")
    fun getAll(): Flow<List<SessionDataSyncEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(sessions: List<SessionDataSyncEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: SessionDataSyncEntity)

    @Delete
    suspend fun deleteSync(session: SessionDataSyncEntity)
}
