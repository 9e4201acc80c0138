/*
 * Wraps a session entity into a sync row.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.synchronization.SyncStatus
import java.time.LocalDateTime

/**
 * id stays null so Room assigns it, and timestamp is the current local time at the call.
 */
fun SessionDataEntity.toSyncEntity(syncStatus: SyncStatus): SessionDataSyncEntity {
    return SessionDataSyncEntity(
        syncStatus = syncStatus,
        sessionDataEntity = this,
        timestamp = LocalDateTime.now()
    )
}
