/*
 * Room row pairing a full copy of user settings with the time it was recorded.
 */
package com.pg.victoria.data.data_source.local.room.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * The settings columns are embedded inline, and syncId defaults to 1.
 */
@Entity(tableName = "user_settings_sync")
data class UserSettingsSyncEntity(

    @PrimaryKey
    val syncId: Int? = 1,

    @ColumnInfo(name = "timestamp")
    val timestamp: LocalDateTime,

    @Embedded
    val userSettingsEntity: UserSettingsEntity,
)
