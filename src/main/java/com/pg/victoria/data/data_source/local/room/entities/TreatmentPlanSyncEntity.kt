/*
 * Room row that queues a treatment plan entity for synchronization, along with its sync status and
 * a timestamp.
 */
package com.pg.victoria.data.data_source.local.room.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pg.victoria.model.feature.synchronization.TreatmentPlanSyncStatus
import java.time.LocalDateTime

/**
 * A null id lets Room generate one, and the embedded plan's column names start with the given
 * prefix.
 */
@Entity(tableName = "treatment_plan_Sync_table")
data class TreatmentPlanSyncEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val syncStatus: TreatmentPlanSyncStatus,
    val timestamp: LocalDateTime,
    @Embedded(prefix = "SessionDataSyncEEntity")
    val treatmentPlanEntity: TreatmentPlanEntity // Embedded for direct storage
)
