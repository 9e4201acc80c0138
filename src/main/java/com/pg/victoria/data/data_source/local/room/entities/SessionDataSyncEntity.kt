/*
 * Room row that queues a session entity for synchronization, along with its sync status and a
 * timestamp.
 */
package com.pg.victoria.data.data_source.local.room.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pg.victoria.model.feature.synchronization.SyncStatus
import java.time.LocalDateTime

/**
 * A null id lets Room generate one, and each embedded column name starts with the given prefix.
 */
@Entity(tableName = "session_data_Sync_table")
data class SessionDataSyncEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val syncStatus: SyncStatus,
    val timestamp: LocalDateTime,
    @Embedded(prefix = "SessionDataSyncEnIty")
    val sessionDataEntity: SessionDataEntity // Embedded for direct storage
)
