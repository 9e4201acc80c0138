/*
 * Stores treatment plans in treatment_plan_sync and exposes them as a Flow that re-emits on each
 * change. Rows are written one at a time or in batches, and they are removed by primary key.
 */
package com.pg.victoria.data.data_source.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanSyncEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TreatmentPlanStoreDao {
    @Query("SELECT * FROM treatment_plan_sync")
    fun getAll(): Flow<List<TreatmentPlanSyncEntity>>
    /**
     * Upsert updates an existing row in place, while insertAll uses REPLACE and deletes the
     * conflicting row first.
     */
    @Upsert
    suspend fun upsert(treatmentPlan: TreatmentPlanSyncEntity)

    /**
     * Rows are matched by primary key, and an entity with no stored row is skipped.
     */
    @Delete
    suspend fun deleteAll(entities: List<TreatmentPlanSyncEntity>)

    /**
     * REPLACE deletes and re-inserts conflicting rows, so the given values are the ones left
     * stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(treatmentPlans: List<TreatmentPlanSyncEntity>)
}
