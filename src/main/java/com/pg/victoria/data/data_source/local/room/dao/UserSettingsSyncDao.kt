/*
 * Keeps the user settings sync record in user_settings_sync, and both reads take at most one row.
 * saveSettingsSync combines a new entity with the stored one through mergeSyncEntity and writes
 * the result back with REPLACE.
 */
package com.pg.victoria.data.data_source.local.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsSyncEntity
import com.pg.victoria.data.data_source.local.room.entities.mergeSyncEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserSettingsSyncDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSettingsSync(userSettingsSyncEntity: UserSettingsSyncEntity)

    @Delete
    suspend fun deleteSettingsSync(userSettingsSyncEntity: UserSettingsSyncEntity)

    @Query("SELECT * FROM user_settings_sync LIMIT 1")
    fun observeSync(): Flow<UserSettingsSyncEntity?>

    @Query("SELECT * FROM user_settings_sync LIMIT 1")
    fun getSync(): UserSettingsSyncEntity?

    @Transaction
    suspend fun saveSettingsSync(entity: UserSettingsSyncEntity) {
        val current = getSync()
        // When no row is stored, the new entity is written unchanged.
        val merged = current?.mergeSyncEntity(entity) ?: entity
        insertSettingsSync(merged)
    }
}
