/*
 * Holds the user_settings row, which is read either once on the calling thread or as a Flow that
 * emits null while the table is empty.
 */
package com.pg.victoria.data.data_source.local.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserSettingsDao {
    /**
     * This call is not suspend, so it blocks the calling thread.
     */
    @Upsert
    fun insert(userSettings: UserSettingsEntity): Long

    /**
     * If the table holds more than one row, only the first row returned is emitted.
     */
    @Query("SELECT * FROM user_settings")
    fun observe(): Flow<UserSettingsEntity?>

    @Query("SELECT * FROM user_settings")
    fun get(): UserSettingsEntity?
}
