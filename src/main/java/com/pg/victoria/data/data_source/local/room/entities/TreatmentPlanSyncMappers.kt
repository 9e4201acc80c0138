/*
 * Wraps a treatment plan entity into a sync row.
 */
package com.pg.victoria.data.data_source.local.room.entities

import com.pg.victoria.model.feature.synchronization.TreatmentPlanSyncStatus
import java.time.LocalDateTime

/**
 * id stays null so Room assigns it, and timestamp is the current local time at the call.
 */
fun TreatmentPlanEntity.toSyncEntity(syncStatus: TreatmentPlanSyncStatus): TreatmentPlanSyncEntity {
    return TreatmentPlanSyncEntity(
        syncStatus = syncStatus,
        treatmentPlanEntity = this,
        timestamp = LocalDateTime.now()
    )
}
